package com.eltenix.analytics.internal.domain

import com.eltenix.analytics.internal.storage.EventParam

/**
 * A model kept as one table row: its id key, its column types and its fields as named params.
 */
abstract class DbModel {
    abstract fun getIdKey(): Long

    abstract fun setIdKey(idKey: Long)

    abstract fun getModelColumnsTypes(): List<String>

    abstract fun toList(): List<EventParam>

    abstract fun updateData(eventParams: List<EventParam>)
}
