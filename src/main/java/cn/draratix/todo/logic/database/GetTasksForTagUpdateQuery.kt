/*
 * Runs a SELECT with no bound parameters on a Room SQLite connection and maps every returned row
 * into a TaskEntity, adding them to a list in the order the cursor yields them. Column indexes are
 * resolved by name once, before the loop, and reused for every row. A missing column therefore
 * fails at once, rather than partway through the rows. Text-encoded tags, subtasks and images are
 * decoded through the DAO's __taskConverters. An empty result set returns an empty list, never
 * null, and the statement is closed in the finally block.
 */
package cn.draratix.todo.logic.database

import androidx.room3.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import studio.beldavan.vervetwodo.integration.TaskImage

/**
 * This is an extension on TaskDao_Impl so it can reach __taskConverters. Nothing is bound here, so
 * any parameter placeholder in sql is evaluated by SQLite as NULL.
 */
internal suspend fun TaskDao_Impl.getTasksForTagUpdateQuery(connection: SQLiteConnection, sql: String): List<TaskEntity> {
    val stmt = connection.prepare(sql)
    try {
        // Every lookup throws if its name is absent, so the SELECT must return all twenty-one
        // columns listed here.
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
        val recurrenceParentIdIndex = getColumnIndexOrThrow(stmt, "recurrence_parent_id")
        val syncIdIndex = getColumnIndexOrThrow(stmt, "sync_id")
        val calendarDateIndex = getColumnIndexOrThrow(stmt, "calendar_date")
        val timeZoneIndex = getColumnIndexOrThrow(stmt, "time_zone")
        val syncParentIndex = getColumnIndexOrThrow(stmt, "sync_parent")
        val syncDeletedIndex = getColumnIndexOrThrow(stmt, "sync_deleted")
        val imagesIndex = getColumnIndexOrThrow(stmt, "images")
        val syncRetractedIndex = getColumnIndexOrThrow(stmt, "sync_retracted")
        // A fresh list is built on each call and handed back as a read-only List.
        val _result = mutableListOf<TaskEntity>()
        // step() returns true once per row and false when the rows run out. Zero rows skip the
        // body and leave the list empty.
        while (stmt.step()) {
            val _item: TaskEntity
            val _tmpContent: String
            _tmpContent = stmt.getText(contentIndex)
            val _tmpCategory: String
            _tmpCategory = stmt.getText(categoryIndex)
            val _tmpIsCompleted: Boolean
            // An integer flag becomes a Boolean by comparing with zero: 0 gives false, and any
            // other value, such as 1 or 5, gives true.
            _tmpIsCompleted = stmt.getLong(isCompletedIndex).toInt() != 0
            val _tmpPriority: Float
            // The double is narrowed to Float, so very precise priority values are rounded.
            _tmpPriority = stmt.getDouble(priorityIndex).toFloat()
            val _tmpDueDateMillis: Long?
            if (stmt.isNull(dueDateMillisIndex)) {
                _tmpDueDateMillis = null
            } else {
                _tmpDueDateMillis = stmt.getLong(dueDateMillisIndex)
            }
            val _tmpId: Int
            // The row id is read as a Long and truncated to Int, keeping only the low 32 bits.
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
            // The tags text is decoded into a list for each row, so the converter runs once per
            // row returned.
            _tmpTags = __taskConverters.decodeTags(stmt.getText(tagsIndex))
            val _tmpDueTimeMinutes: Int?
            if (stmt.isNull(dueTimeMinutesIndex)) {
                _tmpDueTimeMinutes = null
            } else {
                _tmpDueTimeMinutes = stmt.getLong(dueTimeMinutesIndex).toInt()
            }
            val _tmpSubtasks: List<Subtask>
            // Subtasks are stored as one text cell and rebuilt by decodeSubtasks, in the same way
            // as tags.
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
                // The parent id is nullable. It is read only when present and then narrowed to
                // Int, like the row id.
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
            // The image list comes from a single text cell, decoded per row by decodeImages.
            _tmpImages = __taskConverters.decodeImages(stmt.getText(imagesIndex))
            val _tmpSyncRetracted: Boolean
            _tmpSyncRetracted = stmt.getLong(syncRetractedIndex).toInt() != 0
            // Named arguments tie each value to its property, independent of the order in which
            // columns were resolved.
            _item = TaskEntity(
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
            // Rows are appended in step order, so the list follows whatever ORDER BY the SQL
            // specifies, if any.
            _result.add(_item)
        }
        return _result
    } finally {
        // The finally block closes the statement on every exit path, including an exception thrown
        // partway through the loop.
        stmt.close()
    }
}
