/*
 * Holds one session's timestamp, id, level and optional list of in-progress names as an immutable
 * value. It renders that value two ways: as a tab-indented text block through toString, or as a
 * JSON object string through getJson, both tagged with the fixed code from getCode.
 */
package app.session.events

import reporting.SerializableEvent

import org.json.JSONArray
import org.json.JSONObject

data class SessionEvent(val timestamp:Long, val sessionId:Long, val level:Int,  val inProgress: List<String>?) : SerializableEvent {
    override fun getCode(): String {
        return "ss"
    }

    override fun toString(): String {
        val sb = StringBuffer("\n")
        sb.append("\t code: "+getCode()+"\n")
        sb.append("\t timestamp: $timestamp"+"\n")
                .append("\t sessionId: $sessionId\n")
                .append("\t level: $level\n")
        // A null list and an empty list both add no line, so the two cases print identically.
        inProgress?.let {
            if (inProgress.isNotEmpty()) {
                sb.append("\t inProgress: $inProgress\n")
            }
        }
        return sb.toString()
    }

    override fun getJson() : String {
        val json = JSONObject()
        json.accumulate("code", getCode())
        json.accumulate("timestamp", timestamp)
        json.accumulate("sessionId", sessionId)
        json.accumulate("level", level)

        // As in toString, the inProgress key is left out entirely for a null or empty list rather
        // than written as null or an empty array.
        inProgress?.let {
            if (inProgress.isNotEmpty()) {
                val inProgressJSON = JSONArray()
                for (each in inProgress) {
                    inProgressJSON.put(each)
                }
                json.accumulate("inProgress", inProgressJSON)
            }
        }


        return json.toString()
    }



}
