/*
 * Carries a session id, length, level and optional in-progress list, and stamps its own creation
 * time. It produces the same text and JSON shapes as SessionEvent, plus a length field, under its
 * own code from getCode.
 */
package app.session.events

import reporting.SerializableEvent

import org.json.JSONArray
import org.json.JSONObject

data class SessionEventWithLength(val sessionId: Long, val length:Long, val level: Int, val inProgress: List<String>?) : SerializableEvent {
    // Creation time; not part of equals/hashCode
    val timestamp: Long = System.currentTimeMillis()
    override fun getCode(): String {
        return "ue"
    }

    override fun toString(): String {
        val sb = StringBuffer("\n")
        sb.append("\t code: "+getCode()+"\n")
        sb.append("\t timestamp: $timestamp"+"\n")
            .append("\t sessionId: $sessionId\n")
            .append("\t level: $level\n")
            .append("\t length: $length"+"\n")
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
        json.accumulate("length", length)

        // Null and empty lists both omit the inProgress key, so readers must treat a missing key
        // as no entries.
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
