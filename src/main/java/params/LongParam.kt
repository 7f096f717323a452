/*
 * Wraps one Long as a parameter value, equal by value.
 */
package params

data class LongParam(val value: Long)
