/*
 * Runs a SELECT on a Room SQLite connection with one task id bound, and turns the first row it
 * returns into a TaskEntity, or returns null when no row matches. Column positions are looked up
 * by name once, before the row is read. The SELECT may therefore list columns in any order, but it
 * must include every column named below. Tags, subtasks and images are stored as text and decoded
 * through the DAO's __taskConverters. The prepared statement is closed in the finally block, both
 * on success and when a lookup or decoder throws.
 */
package cn.draratix.todo.logic.database

import androidx.room3.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import studio.beldavan.vervetwodo.integration.TaskImage

/**
 * This is an extension on TaskDao_Impl so it can use the DAO's __taskConverters. The caller
 * supplies an open connection and the SQL text, and the first parameter slot in that SQL receives
 * taskId.
 */
internal suspend fun TaskDao_Impl.getTaskRowQuery(
    connection: SQLiteConnection,
    sql: String,
    taskId: Int,
): TaskEntity? {
    val stmt = connection.prepare(sql)
    try {
        var argIndex = 1
        // SQLite parameter indexes start at 1. The Int id is widened to Long because bindLong is
        // the integer binder used here.
        stmt.bindLong(argIndex, taskId.toLong())
        // getColumnIndexOrThrow throws when the name is missing from the result set. A query that
        // selects only some of the columns fails here, before any row is stepped.
        val contentIndex = getColumnIndexOrThrow(stmt, "content")
        val categoryIndex = getColumnIndexOrThrow(stmt, "category")
        val isCompletedIndex = getColumnIndexOrThrow(stmt, "completed")
        val priorityIndex = getColumnIndexOrThrow(stmt, "priority")
        val dueDateMillisIndex = getColumnIndexOrThrow(stmt, "due_date")
        val idIndex = getColumnIndexOrThrow(stmt, "id")
        val createdAtMillisIndex = getColumnIndexOrThrow(stmt, "created_at")
        val detailsIndex = getColumnIndexOrThrow(stmt, "details")
        val tagsIndex = getColumnIndexOrThrow(stmt, "tags")
        val dueTimeMinutesIndex = getColumnIndexOrThrow(stmt, "due_time")
        val subtasksIndex = getColumnIndexOrThrow(stmt, "subtasks")
        val rolloverIndex = getColumnIndexOrThrow(stmt, "rollover")
        val recurrenceIndex = getColumnIndexOrThrow(stmt, "recurrence")
        val recurrenceParentIdIndex =
            getColumnIndexOrThrow(stmt, "recurrence_parent_id")
        val syncIdIndex = getColumnIndexOrThrow(stmt, "sync_id")
        val calendarDateIndex = getColumnIndexOrThrow(stmt, "calendar_date")
        val timeZoneIndex = getColumnIndexOrThrow(stmt, "time_zone")
        val syncParentIndex = getColumnIndexOrThrow(stmt, "sync_parent")
        val syncDeletedIndex = getColumnIndexOrThrow(stmt, "sync_deleted")
        val imagesIndex = getColumnIndexOrThrow(stmt, "images")
        val syncRetractedIndex = getColumnIndexOrThrow(stmt, "sync_retracted")
        // step() is called once, so only the first result row is mapped and any further rows are
        // ignored. When step() returns false there was no match, and the result is null.
        val _result: TaskEntity? = if (stmt.step()) {
            val _tmpContent: String
            // Text columns read without an isNull check are treated as always holding a value.
            _tmpContent = stmt.getText(contentIndex)
            val _tmpCategory: String
            _tmpCategory = stmt.getText(categoryIndex)
            val _tmpIsCompleted: Boolean
            // SQLite has no boolean type. The flag is stored as an integer and any non-zero value
            // means true: 1 or 2 give true, 0 gives false.
            _tmpIsCompleted = stmt.getLong(isCompletedIndex).toInt() != 0
            val _tmpPriority: Float
            // The REAL value is read as a Double and narrowed to Float, which keeps about seven
            // significant digits.
            _tmpPriority = stmt.getDouble(priorityIndex).toFloat()
            val _tmpDueDateMillis: Long?
            if (stmt.isNull(dueDateMillisIndex)) {
                _tmpDueDateMillis = null
            } else {
                _tmpDueDateMillis = stmt.getLong(dueDateMillisIndex)
            }
            val _tmpId: Int
            // The 64-bit value is cut to Int with toInt(), which keeps only the low 32 bits.
            _tmpId = stmt.getLong(idIndex).toInt()
            val _tmpCreatedAtMillis: Long?
            if (stmt.isNull(createdAtMillisIndex)) {
                _tmpCreatedAtMillis = null
            } else {
                _tmpCreatedAtMillis = stmt.getLong(createdAtMillisIndex)
            }
            val _tmpDetails: String
            _tmpDetails = stmt.getText(detailsIndex)
            val _tmpTags: List<String>
            // The whole list is held in one text cell. decodeTags turns it back into a List, and
            // its format is set by the converter.
            _tmpTags = __taskConverters.decodeTags(stmt.getText(tagsIndex))
            val _tmpDueTimeMinutes: Int?
            if (stmt.isNull(dueTimeMinutesIndex)) {
                _tmpDueTimeMinutes = null
            } else {
                // Same NULL check as the date column, and the value is then narrowed to Int.
                _tmpDueTimeMinutes = stmt.getLong(dueTimeMinutesIndex).toInt()
            }
            val _tmpSubtasks: List<Subtask>
            _tmpSubtasks = __taskConverters.decodeSubtasks(stmt.getText(subtasksIndex))
            val _tmpRollover: Boolean
            _tmpRollover = stmt.getLong(rolloverIndex).toInt() != 0
            val _tmpRecurrence: String?
            if (stmt.isNull(recurrenceIndex)) {
                _tmpRecurrence = null
            } else {
                _tmpRecurrence = stmt.getText(recurrenceIndex)
            }
            val _tmpRecurrenceParentId: Int?
            if (stmt.isNull(recurrenceParentIdIndex)) {
                _tmpRecurrenceParentId = null
            } else {
                _tmpRecurrenceParentId = stmt.getLong(recurrenceParentIdIndex).toInt()
            }
            val _tmpSyncId: String
            _tmpSyncId = stmt.getText(syncIdIndex)
            val _tmpCalendarDate: String
            _tmpCalendarDate = stmt.getText(calendarDateIndex)
            val _tmpTimeZone: String
            _tmpTimeZone = stmt.getText(timeZoneIndex)
            val _tmpSyncParent: String
            _tmpSyncParent = stmt.getText(syncParentIndex)
            val _tmpSyncDeleted: Boolean
            _tmpSyncDeleted = stmt.getLong(syncDeletedIndex).toInt() != 0
            val _tmpImages: List<TaskImage>
            // Images follow the same text-cell pattern as tags and subtasks and are decoded by
            // decodeImages.
            _tmpImages = __taskConverters.decodeImages(stmt.getText(imagesIndex))
            val _tmpSyncRetracted: Boolean
            _tmpSyncRetracted = stmt.getLong(syncRetractedIndex).toInt() != 0
            // Named arguments bind each value to its property, so the order in which columns were
            // resolved does not matter.
            TaskEntity(
                content = _tmpContent,
                category = _tmpCategory,
                isCompleted = _tmpIsCompleted,
                priority = _tmpPriority,
                dueDateMillis = _tmpDueDateMillis,
                id = _tmpId,
                createdAtMillis = _tmpCreatedAtMillis,
                details = _tmpDetails,
                tags = _tmpTags,
                dueTimeMinutes = _tmpDueTimeMinutes,
                subtasks = _tmpSubtasks,
                rollover = _tmpRollover,
                recurrence = _tmpRecurrence,
                recurrenceParentId = _tmpRecurrenceParentId,
                syncId = _tmpSyncId,
                calendarDate = _tmpCalendarDate,
                timeZone = _tmpTimeZone,
                syncParent = _tmpSyncParent,
                syncDeleted = _tmpSyncDeleted,
                images = _tmpImages,
                syncRetracted = _tmpSyncRetracted,
            )
        } else {
            null
        }
        return _result
    } finally {
        // Closing in finally releases the native statement even when a column lookup, a converter
        // or the constructor throws.
        stmt.close()
    }
}
