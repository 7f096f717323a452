/*
 * Represents a subscription purchase as a serializable event with a fixed code, its creation
 * timestamp and the buying context. getJson produces the wire form as one JSON object, while
 * toString gives a tab-indented listing for logs. Both methods draw on the same read-only fields.
 */
package app.purchase.events

import core.SerializableEvent

import org.json.JSONArray

internal class SubscriptionEvent(
    private val sessionId: Long,
    private val level: Int,
    private val price: Double,
    private val orderId: String,
    private val productId: String,
    private val currencyCode: String,
    private val inProgress: List<String>?
) : SerializableEvent {

    override val code = "sbs"
    /**
     * Set at construction, not at serialization, so an event that is queued and sent later still
     * carries the moment it was created.
     */
    private val timestamp: Long = System.currentTimeMillis()

    override fun getJson(): String {
        return org.json.JSONObject().apply {
            accumulate("code", code)
            accumulate("timestamp", timestamp)
            accumulate("sessionId", sessionId)
            accumulate("level", level)
            accumulate("price", price)
            accumulate("orderId", orderId)
            accumulate("productId", productId)
            accumulate("currencyCode", currencyCode)
            // An inProgress list that is null or has zero size adds no key at all; otherwise each
            // entry is put into a JSON array as a string.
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
                    "\t price: ${price}\n"
        )
        sb.append(
            "\t orderId: ${orderId}\n" +
                    "\t productId: ${productId}\n" +
                    "\t currencyCode: ${currencyCode}\n"
        )
        // Printed through the list's own toString, so entries a and b appear as "inProgress: [a,
        // b]".
        inProgress?.takeIf { it.isNotEmpty() }?.let {
            sb.append(
                "\t inProgress: $it\n"
            )
        }
        return sb.toString()
    }


}
