package com.eltenix.analytics.internal.storage

/**
 * One named field of a stored model; value is a param such as params.LongParam.
 */
data class EventParam(val name: String, var value: Any)

/**
 * The param of that name, or null.
 */
fun List<EventParam>.containsName(name: String): EventParam? = find { it.name == name }
