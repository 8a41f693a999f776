/*
 * Runs a single-column query and returns the first row's value as a Long, or null both when there
 * is no row and when that value is SQL NULL.
 */
package cn.draratix.todo.logic.database

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

public suspend fun observeSyncRevision(
    connection: SQLiteConnection,
    _sql: String,
): Long? {
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
        val _result: Long? = if (_stmt.step()) {
            if (_stmt.isNull(0)) null else _stmt.getLong(0)
        } else {
            null
        }
        return _result
    } finally {
        _stmt.close()
    }
}
