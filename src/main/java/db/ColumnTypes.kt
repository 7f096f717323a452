package db

/**
 * The SQLite column types of a model's table: the id key first, then one column per field.
 */
class ColumnTypes(private val columns: Int) {
    fun types(): List<String> = listOf("INTEGER PRIMARY KEY") + List(columns - 1) { "INTEGER" }
}
