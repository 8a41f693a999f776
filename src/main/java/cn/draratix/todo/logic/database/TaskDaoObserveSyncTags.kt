/*
 * Runs a query and maps every result row to a SyncedTag. The id, name, color, deleted and icon
 * columns are found by name once, before the loop. The statement is closed when the function
 * finishes, including when an error is thrown.
 */
package cn.draratix.todo.logic.database

import androidx.room3.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

public suspend fun observeSyncTags(connection: SQLiteConnection, _sql: String): List<SyncedTag> {
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
        // Each lookup throws if its column is absent, so a query missing one fails before any row
        // is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfDeleted: Int = getColumnIndexOrThrow(_stmt, "deleted")
        val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
        // An empty result returns this empty list rather than null.
        val _result: MutableList<SyncedTag> = mutableListOf<SyncedTag>()
        while (_stmt.step()) {
            val _item: SyncedTag
            val _tmpId: String
            _tmpId = _stmt.getText(_columnIndexOfId)
            val _tmpName: String
            _tmpName = _stmt.getText(_columnIndexOfName)
            val _tmpColor: Int
            // toInt keeps the low 32 bits of the stored integer.
            _tmpColor = _stmt.getLong(_columnIndexOfColor).toInt()
            val _tmpDeleted: Boolean
            // Any nonzero stored value marks the tag as deleted.
            _tmpDeleted = _stmt.getLong(_columnIndexOfDeleted).toInt() != 0
            val _tmpIcon: String
            _tmpIcon = _stmt.getText(_columnIndexOfIcon)
            _item = SyncedTag(_tmpId,_tmpName,_tmpColor,_tmpDeleted,_tmpIcon)
            _result.add(_item)
        }
        return _result
    } finally {
        _stmt.close()
    }
}
