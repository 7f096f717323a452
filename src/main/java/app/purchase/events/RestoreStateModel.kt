/*
 * Holds a project's persisted restore flag as a database model. toList exposes projectId and
 * alreadySendRestoreEvent as typed EventParam entries, and updateData merges incoming entries back
 * into those fields by name.
 */
package app.purchase.events

import db.ColumnTypes

import params.BooleanParam
import params.LongParam

import com.eltenix.analytics.internal.domain.DbModel
import com.eltenix.analytics.internal.storage.EventParam
import com.eltenix.analytics.internal.storage.containsName

class RestoreStateModel(
    private var idKey: Long,
    private var projectId: Long,
    private var alreadySendRestoreEvent: Boolean
) : DbModel() {
    override fun getIdKey(): Long {
        return idKey
    }

    override fun getModelColumnsTypes() = columnTypes.types()

    override fun setIdKey(idKey: Long) {
        this.idKey = idKey
    }

    override fun toList(): List<EventParam> {
        return listOf(
            EventParam(
                "projectId",
                LongParam(this.projectId)
            ),
            EventParam(
                "alreadySendRestoreEvent",
                BooleanParam(this.alreadySendRestoreEvent)
            )
        )
    }

    override fun updateData(eventParams: List<EventParam>) {
        // Works on a fresh copy from toList, so the fields change only through the explicit reads
        // below. Incoming names that match neither field are ignored, and a value that is already
        // equal is left alone.
        val event = toList()
        eventParams.forEach { newParam ->
            event.find { it.name == newParam.name && it.value != newParam.value }
                ?.apply { value = newParam.value }
        }
        if (event.containsName("projectId") != null) {
            // The cast assumes the value for this name is a LongParam; a value of any other type
            // throws ClassCastException.
            projectId = (event.containsName("projectId")!!.value as LongParam).value
        }
        if (event.containsName("alreadySendRestoreEvent") != null) {
            alreadySendRestoreEvent =
                (event.containsName("alreadySendRestoreEvent")!!.value as BooleanParam).value
        }
    }

    companion object {
        /**
         * Shared by every instance, and exposed to Java as a static field.
         */
        @JvmField
        val columnTypes = ColumnTypes(3)
    }
}
