/*
 * Runs a query with no parameters and turns every result row into a SyncedTag, keeping the order
 * in which the rows arrive. A query with no rows gives an empty list rather than null. The
 * statement is closed even if a column lookup fails partway.
 */
package cn.draratix.todo.logic.database

import androidx.room3.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

internal fun syncTagsRows(connection: SQLiteConnection, sql: String): List<SyncedTag> {
    val stmt = connection.prepare(sql)
    try {
        val _columnIndexOfId = getColumnIndexOrThrow(stmt, "id")
        val _columnIndexOfName = getColumnIndexOrThrow(stmt, "name")
        val _columnIndexOfColor = getColumnIndexOrThrow(stmt, "color")
        val _columnIndexOfDeleted = getColumnIndexOrThrow(stmt, "deleted")
        val _columnIndexOfIcon = getColumnIndexOrThrow(stmt, "icon")
        val _result = mutableListOf<SyncedTag>()
        while (stmt.step()) {
            val _item: SyncedTag
            val _tmpId: String
            _tmpId = stmt.getText(_columnIndexOfId)
            val _tmpName: String
            _tmpName = stmt.getText(_columnIndexOfName)
            val _tmpColor: Int
            // The stored integer is narrowed to Int, so a value above Int.MAX_VALUE wraps around.
            // For example, 4294901760 becomes -65536.
            _tmpColor = stmt.getLong(_columnIndexOfColor).toInt()
            val _tmpDeleted: Boolean
            // Any non-zero value marks the tag as deleted.
            _tmpDeleted = stmt.getLong(_columnIndexOfDeleted).toInt() != 0
            val _tmpIcon: String
            _tmpIcon = stmt.getText(_columnIndexOfIcon)
            _item = SyncedTag(_tmpId,_tmpName,_tmpColor,_tmpDeleted,_tmpIcon)
            _result.add(_item)
        }
        return _result
    } finally {
        stmt.close()
    }
}
