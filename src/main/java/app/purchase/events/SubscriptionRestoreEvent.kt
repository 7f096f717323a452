/*
 * Reports the subscriptions found during a restore as a session id plus a list of Transaction
 * entries. Each entry pairs a product id with its JSON array of transaction ids. getJson nests
 * them as an array of objects, and toString prints them as an indented tree.
 */
package app.purchase.events

import core.SerializableEvent

import org.json.JSONArray
import org.json.JSONObject

internal class SubscriptionRestoreEvent(
    private val sessionId: Long,
    private val transactions: List<Transaction>
) : SerializableEvent {

    override val code = "sbsr"
    private val timestamp: Long

    init {
        timestamp = System.currentTimeMillis()
    }

    override fun getJson(): String {
        return org.json.JSONObject().apply {
            accumulate("code", code)
            accumulate("timestamp", timestamp)
            accumulate("sessionId", sessionId)
            // Written even when the list is empty, unlike the optional lists in the other events.
            // Each entry uses the key productID.
            accumulate("transactions", JSONArray().apply {
                transactions.forEach {
                    put(JSONObject().apply {
                        accumulate("productID", it.productId)
                        accumulate("transactionIds", it.transactionIds)
                    })
                }
            })
        }.toString()
    }


    override fun toString(): String {
        val sb = StringBuffer()
        sb.append(
            "\n\t code: ${code}\n" +
                    "\t timestamp: ${timestamp}\n" +
                    "\t sessionId: ${sessionId}\n"
        )
        // Headers appear only when there is something under them. For one transaction with ids t1
        // and t2, the output adds a transactions line, a productID line, a transactionIds line and
        // two more-indented id lines.
        if (transactions.isNotEmpty()) {
            sb.append(
                "\t transactions: \n"
            )
        }
        transactions.forEach {
            sb.append(
                "\t\t productID: ${it.productId}\n"
            )
            if (it.transactionIds.length() != 0) {
                sb.append(
                    "\t\t transactionIds: \n"
                )
            }
            for (i in 0 until it.transactionIds.length()) {
                sb.append(
                    "\t\t\t ${it.transactionIds[i]}\n"
                )
            }
        }
        return sb.toString()
    }


}
