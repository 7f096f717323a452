/*
 * Pairs a product id with the JSON array of its transaction ids, and compares instances by both
 * fields.
 */
package app.purchase.events

import org.json.JSONArray

class Transaction(
    var productId: String,
    var transactionIds: JSONArray
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Transaction) return false

        if (productId != other.productId) return false
        if (transactionIds != other.transactionIds) return false

        return true
    }

    /**
     * Uses the same two fields as equals, so equal instances hash alike. Both fields are var, so
     * changing one changes the hash.
     */
    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = 31 * result + transactionIds.hashCode()
        return result
    }

    override fun toString(): String {
        return "Transaction(productID=$productId, transactionIds=$transactionIds)"
    }

}
