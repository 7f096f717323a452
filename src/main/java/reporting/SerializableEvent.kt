package reporting

/**
 * The same idea as core.SerializableEvent, for the events that give their code through a function.
 */
interface SerializableEvent {
    fun getCode(): String

    fun getJson(): String
}
