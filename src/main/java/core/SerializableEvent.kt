package core

/**
 * An event that is sent under its code as the JSON of getJson.
 */
interface SerializableEvent {
    val code: String

    fun getJson(): String
}
