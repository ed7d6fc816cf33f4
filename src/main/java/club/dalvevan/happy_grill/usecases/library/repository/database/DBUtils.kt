package club.dalvevan.happy_grill.usecases.library.repository.database

import androidx.sqlite.db.SimpleSQLiteQuery

// Builds "SELECT * FROM table WHERE a = ? AND b = ?" with the map values bound as arguments
fun sqlWhere(table: String, params: Map<String, String>): SimpleSQLiteQuery {
    var baseSQL = "SELECT * FROM $table"

    // Keys go into the SQL text as written and only the values are bound. An empty map adds no
    // WHERE and selects every row.
    for ((index, name) in params.keys.withIndex()) {
        val condition = if (index == 0) " WHERE" else " AND"
        baseSQL = "$baseSQL$condition $name = ?"
    }

    return SimpleSQLiteQuery(baseSQL, params.values.toTypedArray())
}
