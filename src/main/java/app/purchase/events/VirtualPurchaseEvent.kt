/*
 * Describes a purchase made with in-app currency: its amount, price set, type and id, plus the
 * level, the session and an optional in-progress list. getJson writes a JSON object and toString
 * writes a tab-indented dump. equals and hashCode let two events holding the same data compare as
 * one.
 */
package app.purchase.events

import util.JsonUtils
import core.PurchasePrices
import core.SerializableEvent

import org.json.JSONArray

internal class VirtualPurchaseEvent(
    private val level: Int,
    private val sessionId: Long,
    private val purchaseAmount: Long,
    private val purchasePrice: PurchasePrices,
    private val purchaseType: String,
    private val purchaseId: String,
    private val inProgress: List<String>?
) : SerializableEvent {

    override val code = "vp"
    /**
     * Assigned once in init at construction. equals and hashCode skip it, so two events built at
     * different moments from the same data are equal.
     */
    private val timestamp: Long

    init {
        timestamp = System.currentTimeMillis()
    }

    override fun getJson(): String {
        return org.json.JSONObject().apply {
            accumulate("code", code)
            accumulate("timestamp", timestamp)
            accumulate("level", level)
            accumulate("sessionId", sessionId)
            accumulate("purchaseAmount", purchaseAmount)
            // Hands the JSONObject under construction to JsonUtils.putPrices, so the price set is
            // written under the key purchasePrice.
            JsonUtils.putPrices("purchasePrice", purchasePrice, this)
            accumulate("purchaseType", purchaseType)
            accumulate("purchaseId", purchaseId)
            inProgress?.takeIf { it.isNotEmpty() }?.let {
                accumulate("inProgress", JSONArray().apply {
                    it.forEach {
                        put(it.toString())
                    }
                }
                )
            }

        }.toString()
    }

    override fun toString(): String {
        val sb = StringBuffer()
        sb.append(
            "\n\t code: ${code}\n" +
                    "\t timestamp: ${timestamp}\n" +
                    "\t level: ${level}\n"
        )
        sb.append(
            "\t sessionId: ${sessionId}\n" +
                    "\t purchaseAmount: ${purchaseAmount}\n"
        )
        // Skips the section when the price map is empty; otherwise it prints one line per entry.
        // For example, a key gold with value 10 prints as "parameter key: gold value: 10".
        if (purchasePrice.prices.isNotEmpty()) {
            sb.append(
                "\t purchasePrice: \n"
            )
            purchasePrice.prices.forEach {
                sb.append(
                    "\t\t parameter key: ${it.key} value: ${it.value}\n"
                )
            }
        }
        sb.append(
            "\t purchaseType: ${purchaseType}\n" +
                    "\t purchaseId: ${purchaseId}\n"
        )
        inProgress?.takeIf { it.isNotEmpty() }?.let {
            sb.append(
                "\t inProgress: $it\n"
            )
        }
        return sb.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VirtualPurchaseEvent) return false

        if (level != other.level) return false
        if (sessionId != other.sessionId) return false
        if (purchaseAmount != other.purchaseAmount) return false
        if (purchasePrice != other.purchasePrice) return false
        if (purchaseType != other.purchaseType) return false
        if (purchaseId != other.purchaseId) return false
        // Compared with List equality, so a null list and an empty one differ here, even though
        // getJson and toString omit both alike.
        if (inProgress != other.inProgress) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds in each field with the usual multiply-by-31 step and skips timestamp, as equals
        // does. A null inProgress contributes 0.
        var result = level.hashCode()
        result = 31 * result + sessionId.hashCode()
        result = 31 * result + purchaseAmount.hashCode()
        result = 31 * result + purchasePrice.prices.hashCode()
        result = 31 * result + purchaseType.hashCode()
        result = 31 * result + purchaseId.hashCode()
        result = 31 * result + (inProgress?.hashCode() ?: 0)
        return result
    }


}
