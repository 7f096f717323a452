/*
 * Wraps one Boolean as a parameter value, equal by value.
 */
package params

data class BooleanParam(val value: Boolean)
