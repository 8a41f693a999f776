/*
 * Stores a task's tags and category together in one statement. The encoded tags go to placeholder
 * 1, the category to 2 and the task id to 3, so the SQL must use that order.
 */
package cn.draratix.todo.logic.database

import androidx.sqlite.SQLiteConnection

internal fun updateTagsRow(connection: SQLiteConnection, sql: String, taskConverters: TaskConverters, tags: List<String>, category: String, taskId: Int): Unit {
    val stmt = connection.prepare(sql)
    var _argIndex = 1
    try {
        stmt.bindText(_argIndex, taskConverters.encodeTags(tags))
        _argIndex = 2
        stmt.bindText(_argIndex, category)
        _argIndex = 3
        stmt.bindLong(_argIndex, taskId.toLong())
        stmt.step()
    } finally {
        stmt.close()
    }
}
