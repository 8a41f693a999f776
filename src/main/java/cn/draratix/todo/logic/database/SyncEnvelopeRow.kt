/*
 * Runs a query with no parameters and maps its first row to a SyncEnvelope, returning null when
 * the query yields nothing. Columns are found by name, the tagsImported integer becomes a Boolean,
 * and the statement is closed on every path.
 */
package cn.draratix.todo.logic.database

import androidx.room3.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

internal fun syncEnvelopeRow(connection: SQLiteConnection, sql: String): SyncEnvelope? {
    val stmt = connection.prepare(sql)
    try {
        val _columnIndexOfId = getColumnIndexOrThrow(stmt, "id")
        val _columnIndexOfRevision = getColumnIndexOrThrow(stmt, "revision")
        val _columnIndexOfJournal = getColumnIndexOrThrow(stmt, "journal")
        val _columnIndexOfTagsImported = getColumnIndexOrThrow(stmt, "tagsImported")
        val _columnIndexOfSourceId = getColumnIndexOrThrow(stmt, "sourceId")
        val _result: SyncEnvelope?
        if (stmt.step()) {
            val _tmpId: Int
            _tmpId = stmt.getLong(_columnIndexOfId).toInt()
            val _tmpRevision: Long
            _tmpRevision = stmt.getLong(_columnIndexOfRevision)
            val _tmpJournal: String
            _tmpJournal = stmt.getText(_columnIndexOfJournal)
            val _tmpTagsImported: Boolean
            // Any non-zero stored value means the tags count as imported.
            _tmpTagsImported = stmt.getLong(_columnIndexOfTagsImported).toInt() != 0
            val _tmpSourceId: String
            _tmpSourceId = stmt.getText(_columnIndexOfSourceId)
            _result = SyncEnvelope(_tmpId,_tmpRevision,_tmpJournal,_tmpTagsImported,_tmpSourceId)
        } else {
            _result = null
        }
        return _result
    } finally {
        stmt.close()
    }
}
