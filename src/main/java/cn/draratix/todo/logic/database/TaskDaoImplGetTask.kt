/*
 * Looks up one task by its numeric id and returns it as a TaskEntity, or null when nothing
 * matches. read() prepares the query supplied by the caller, binds taskId as its first
 * parameter and resolves every expected column name to an index. It then reads at most one row.
 * Nullable columns are read only after an isNull check. The tags, subtasks and images text is
 * decoded by the converters of the TaskDao_Impl passed in, and the prepared statement is closed in
 * finally on every exit.
 */
package cn.draratix.todo.logic.database

import androidx.room3.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import studio.beldavan.vervetwodo.integration.TaskImage

/**
 * taskId is fixed at construction, so each instance answers for a single id. Only parameter index
 * 1 is bound, so the query's first placeholder must stand for the id.
 */
internal class TaskDaoImplGetTask(
    private val sql: String, private val taskId: Int, private val dao: TaskDao_Impl,
) {
    // Returns null when no row matches the given id.
    fun read(connection: SQLiteConnection): TaskEntity? {
        val stmt = connection.prepare(sql)
        // SQLite parameter indexes start at 1, so index 1 is the first placeholder in the query.
        var _argIndex: Int = 1
        try {
            // The id is bound before step() is called, because a statement's arguments have to be
            // in place before it runs.
            stmt.bindLong(_argIndex, taskId.toLong())
            // Lookup is by name and throws if the result lacks a column; a query without, for
            // example, sync_retracted fails before any row is read.
            val _columnIndexOfContent: Int = getColumnIndexOrThrow(stmt, "content")
            val _columnIndexOfCategory: Int = getColumnIndexOrThrow(stmt, "category")
            val _columnIndexOfIsCompleted: Int = getColumnIndexOrThrow(stmt, "completed")
            val _columnIndexOfPriority: Int = getColumnIndexOrThrow(stmt, "priority")
            val _columnIndexOfDueDateMillis: Int = getColumnIndexOrThrow(stmt, "due_date")
            val _columnIndexOfId: Int = getColumnIndexOrThrow(stmt, "id")
            val _columnIndexOfCreatedAtMillis: Int = getColumnIndexOrThrow(stmt, "created_at")
            val _columnIndexOfDetails: Int = getColumnIndexOrThrow(stmt, "details")
            val _columnIndexOfTags: Int = getColumnIndexOrThrow(stmt, "tags")
            val _columnIndexOfDueTimeMinutes: Int = getColumnIndexOrThrow(stmt, "due_time")
            val _columnIndexOfSubtasks: Int = getColumnIndexOrThrow(stmt, "subtasks")
            val _columnIndexOfRollover: Int = getColumnIndexOrThrow(stmt, "rollover")
            val _columnIndexOfRecurrence: Int = getColumnIndexOrThrow(stmt, "recurrence")
            val _columnIndexOfRecurrenceParentId: Int = getColumnIndexOrThrow(stmt, "recurrence_parent_id")
            val _columnIndexOfSyncId: Int = getColumnIndexOrThrow(stmt, "sync_id")
            val _columnIndexOfCalendarDate: Int = getColumnIndexOrThrow(stmt, "calendar_date")
            val _columnIndexOfTimeZone: Int = getColumnIndexOrThrow(stmt, "time_zone")
            val _columnIndexOfSyncParent: Int = getColumnIndexOrThrow(stmt, "sync_parent")
            val _columnIndexOfSyncDeleted: Int = getColumnIndexOrThrow(stmt, "sync_deleted")
            val _columnIndexOfImages: Int = getColumnIndexOrThrow(stmt, "images")
            val _columnIndexOfSyncRetracted: Int = getColumnIndexOrThrow(stmt, "sync_retracted")
            val _result: TaskEntity?
            if (stmt.step()) {
                val _tmpContent: String
                _tmpContent = stmt.getText(_columnIndexOfContent)
                val _tmpCategory: String
                _tmpCategory = stmt.getText(_columnIndexOfCategory)
                val _tmpIsCompleted: Boolean
                // The integer is compared with 0, so 0 gives false and 1 or any other nonzero
                // value gives true.
                _tmpIsCompleted = stmt.getLong(_columnIndexOfIsCompleted).toInt() != 0
                val _tmpPriority: Float
                // The value is stored as a double and narrowed to Float, so precision beyond a
                // Float's range is lost.
                _tmpPriority = stmt.getDouble(_columnIndexOfPriority).toFloat()
                val _tmpDueDateMillis: Long?
                if (stmt.isNull(_columnIndexOfDueDateMillis)) {
                    _tmpDueDateMillis = null
                } else {
                    _tmpDueDateMillis = stmt.getLong(_columnIndexOfDueDateMillis)
                }
                val _tmpId: Int
                // toInt keeps the low 32 bits: a stored 5 becomes 5, but a value above
                // Int.MAX_VALUE would wrap to a different number.
                _tmpId = stmt.getLong(_columnIndexOfId).toInt()
                val _tmpCreatedAtMillis: Long?
                if (stmt.isNull(_columnIndexOfCreatedAtMillis)) {
                    _tmpCreatedAtMillis = null
                } else {
                    _tmpCreatedAtMillis = stmt.getLong(_columnIndexOfCreatedAtMillis)
                }
                val _tmpDetails: String
                _tmpDetails = stmt.getText(_columnIndexOfDetails)
                val _tmpTags: List<String>
                // The list-valued columns are kept as text and rebuilt by the DAO's converters. An
                // exception thrown by any decoder propagates to the caller after finally closes
                // the statement.
                _tmpTags = dao.__taskConverters.decodeTags(stmt.getText(_columnIndexOfTags))
                val _tmpDueTimeMinutes: Int?
                if (stmt.isNull(_columnIndexOfDueTimeMinutes)) {
                    _tmpDueTimeMinutes = null
                } else {
                    _tmpDueTimeMinutes = stmt.getLong(_columnIndexOfDueTimeMinutes).toInt()
                }
                val _tmpSubtasks: List<Subtask>
                _tmpSubtasks = dao.__taskConverters.decodeSubtasks(stmt.getText(_columnIndexOfSubtasks))
                val _tmpRollover: Boolean
                _tmpRollover = stmt.getLong(_columnIndexOfRollover).toInt() != 0
                val _tmpRecurrence: String?
                if (stmt.isNull(_columnIndexOfRecurrence)) {
                    _tmpRecurrence = null
                } else {
                    _tmpRecurrence = stmt.getText(_columnIndexOfRecurrence)
                }
                val _tmpRecurrenceParentId: Int?
                if (stmt.isNull(_columnIndexOfRecurrenceParentId)) {
                    _tmpRecurrenceParentId = null
                } else {
                    _tmpRecurrenceParentId = stmt.getLong(_columnIndexOfRecurrenceParentId).toInt()
                }
                val _tmpSyncId: String
                // These text columns skip the isNull check because TaskEntity takes them as
                // non-null Strings.
                _tmpSyncId = stmt.getText(_columnIndexOfSyncId)
                val _tmpCalendarDate: String
                _tmpCalendarDate = stmt.getText(_columnIndexOfCalendarDate)
                val _tmpTimeZone: String
                _tmpTimeZone = stmt.getText(_columnIndexOfTimeZone)
                val _tmpSyncParent: String
                _tmpSyncParent = stmt.getText(_columnIndexOfSyncParent)
                val _tmpSyncDeleted: Boolean
                _tmpSyncDeleted = stmt.getLong(_columnIndexOfSyncDeleted).toInt() != 0
                val _tmpImages: List<TaskImage>
                _tmpImages = dao.__taskConverters.decodeImages(stmt.getText(_columnIndexOfImages))
                val _tmpSyncRetracted: Boolean
                _tmpSyncRetracted = stmt.getLong(_columnIndexOfSyncRetracted).toInt() != 0
                // Named arguments let this call list the values in any order, independent of the
                // column and constructor order.
                _result = TaskEntity(content = _tmpContent, category = _tmpCategory,
                    isCompleted = _tmpIsCompleted, priority = _tmpPriority,
                    dueDateMillis = _tmpDueDateMillis, id = _tmpId, createdAtMillis =
                        _tmpCreatedAtMillis, details = _tmpDetails, tags = _tmpTags,
                    dueTimeMinutes = _tmpDueTimeMinutes, subtasks = _tmpSubtasks,
                    rollover = _tmpRollover, recurrence = _tmpRecurrence, recurrenceParentId =
                        _tmpRecurrenceParentId, syncId = _tmpSyncId, calendarDate =
                        _tmpCalendarDate, timeZone = _tmpTimeZone, syncParent = _tmpSyncParent,
                    syncDeleted = _tmpSyncDeleted, images = _tmpImages, syncRetracted =
                        _tmpSyncRetracted)
            } else {
                _result = null
            }
            return _result
        } finally {
            // The statement is released here whether a task, null or an exception leaves the
            // method.
            stmt.close()
        }
    }
}
