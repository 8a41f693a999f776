/*
 * Runs a query supplied by the caller on an open SQLite connection and turns every returned row
 * into a TaskEntity, keeping the rows in the order the query returns them. read() prepares
 * the statement and resolves each expected column name to its index once. It then steps through
 * the rows, reading plain columns directly and nullable columns after an isNull check. The text of
 * the tags, subtasks and images columns goes to the converters held by the TaskDao_Impl passed in.
 * The prepared statement is closed whether the method returns or throws.
 */
package cn.draratix.todo.logic.database

import androidx.room3.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import studio.beldavan.vervetwodo.integration.TaskImage

/**
 * Both the query text and the DAO are fixed at construction, so one instance always runs the same
 * query and decodes list columns through that DAO's __taskConverters.
 */
internal class TaskDaoImplGetSyncTasks(
    private val sql: String, private val dao: TaskDao_Impl,
) {
    /**
     * When the query yields no rows the loop never runs and an empty list is returned. Only the
     * prepared statement is closed here; the connection stays open for the caller.
     */
    fun read(connection: SQLiteConnection): List<TaskEntity> {
        val stmt = connection.prepare(sql)
        try {
            // Indexes are resolved by name before the first step, so the column order in the SQL
            // does not matter. A result missing any of these names throws here, before any row is
            // read.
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
            val _result: MutableList<TaskEntity> = mutableListOf()
            // step() moves to the next row and returns false after the last one, so each pass of
            // the loop adds exactly one entity.
            while (stmt.step()) {
                val _tmpContent: String
                _tmpContent = stmt.getText(_columnIndexOfContent)
                val _tmpCategory: String
                _tmpCategory = stmt.getText(_columnIndexOfCategory)
                val _tmpIsCompleted: Boolean
                // Flags are stored as integers: 0 reads as false, and 1 or any other nonzero value
                // reads as true.
                _tmpIsCompleted = stmt.getLong(_columnIndexOfIsCompleted).toInt() != 0
                val _tmpPriority: Float
                // The stored value is read as a double and narrowed to Float, so any precision
                // beyond what a Float holds is dropped.
                _tmpPriority = stmt.getDouble(_columnIndexOfPriority).toFloat()
                val _tmpDueDateMillis: Long?
                if (stmt.isNull(_columnIndexOfDueDateMillis)) {
                    _tmpDueDateMillis = null
                } else {
                    _tmpDueDateMillis = stmt.getLong(_columnIndexOfDueDateMillis)
                }
                val _tmpId: Int
                // toInt keeps only the low 32 bits, so a stored id outside the Int range would not
                // come back unchanged.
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
                // Tags, subtasks and images are each stored as one text value and rebuilt into
                // lists by the DAO's converters. An exception from a decoder ends the loop, and
                // finally still closes the statement.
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
                // These text columns are read with no isNull check because the entity takes them
                // as non-null Strings.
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
                // Arguments are passed by name, so their order here need not match the column
                // order or the TaskEntity parameter order.
                _result.add(element = TaskEntity(content = _tmpContent, category = _tmpCategory, isCompleted = _tmpIsCompleted, priority = _tmpPriority, dueDateMillis = _tmpDueDateMillis, id = _tmpId, createdAtMillis = _tmpCreatedAtMillis, details = _tmpDetails, tags = _tmpTags, dueTimeMinutes = _tmpDueTimeMinutes, subtasks = _tmpSubtasks, rollover = _tmpRollover, recurrence = _tmpRecurrence, recurrenceParentId = _tmpRecurrenceParentId, syncId = _tmpSyncId, calendarDate = _tmpCalendarDate, timeZone = _tmpTimeZone, syncParent = _tmpSyncParent, syncDeleted = _tmpSyncDeleted, images = _tmpImages, syncRetracted = _tmpSyncRetracted))
            }
            return _result
        } finally {
            // Closing in finally releases the statement on every exit, including a failed column
            // lookup or a decoder exception.
            stmt.close()
        }
    }
}
