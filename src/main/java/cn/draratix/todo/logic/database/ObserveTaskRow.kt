/*
 * Runs a query supplied by the caller for one task id and turns its first result row into a
 * TaskEntity, or returns null when the query yields no rows. Column positions are looked up by
 * name first, so the SELECT may list its columns in any order, but every named column must be
 * present. Integer flags become Booleans, and nullable columns are checked before they are read.
 * The tags, subtasks and images text columns are passed to TaskConverters for decoding. The
 * prepared statement is closed on every path, including when a lookup or a decoder throws.
 */
package cn.draratix.todo.logic.database

import androidx.room3.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import studio.beldavan.vervetwodo.integration.TaskImage

internal fun observeTaskRow(connection: SQLiteConnection, sql: String, taskId: Int, taskConverters: TaskConverters): TaskEntity? {
    val stmt = connection.prepare(sql)
    var _argIndex = 1
    try {
        // The query's first placeholder receives the task id, widened to a 64-bit integer.
        stmt.bindLong(_argIndex, taskId.toLong())

        // Each lookup fails if its column is missing from the result set. Renaming a column in the
        // query or the table without changing these names breaks the read before any row is
        // stepped.
        val _columnIndexOfContent = getColumnIndexOrThrow(stmt, "content")
        val _columnIndexOfCategory = getColumnIndexOrThrow(stmt, "category")
        val _columnIndexOfIsCompleted = getColumnIndexOrThrow(stmt, "completed")
        val _columnIndexOfPriority = getColumnIndexOrThrow(stmt, "priority")
        val _columnIndexOfDueDateMillis = getColumnIndexOrThrow(stmt, "due_date")
        val _columnIndexOfId = getColumnIndexOrThrow(stmt, "id")
        val _columnIndexOfCreatedAtMillis = getColumnIndexOrThrow(stmt, "created_at")
        val _columnIndexOfDetails = getColumnIndexOrThrow(stmt, "details")
        val _columnIndexOfTags = getColumnIndexOrThrow(stmt, "tags")
        val _columnIndexOfDueTimeMinutes = getColumnIndexOrThrow(stmt, "due_time")
        val _columnIndexOfSubtasks = getColumnIndexOrThrow(stmt, "subtasks")
        val _columnIndexOfRollover = getColumnIndexOrThrow(stmt, "rollover")
        val _columnIndexOfRecurrence = getColumnIndexOrThrow(stmt, "recurrence")
        val _columnIndexOfRecurrenceParentId = getColumnIndexOrThrow(stmt, "recurrence_parent_id")
        val _columnIndexOfSyncId = getColumnIndexOrThrow(stmt, "sync_id")
        val _columnIndexOfCalendarDate = getColumnIndexOrThrow(stmt, "calendar_date")
        val _columnIndexOfTimeZone = getColumnIndexOrThrow(stmt, "time_zone")
        val _columnIndexOfSyncParent = getColumnIndexOrThrow(stmt, "sync_parent")
        val _columnIndexOfSyncDeleted = getColumnIndexOrThrow(stmt, "sync_deleted")
        val _columnIndexOfImages = getColumnIndexOrThrow(stmt, "images")
        val _columnIndexOfSyncRetracted = getColumnIndexOrThrow(stmt, "sync_retracted")
        val _result: TaskEntity?
        if (stmt.step()) {
            val _tmpContent: String
            _tmpContent = stmt.getText(_columnIndexOfContent)
            val _tmpCategory: String
            _tmpCategory = stmt.getText(_columnIndexOfCategory)
            val _tmpIsCompleted: Boolean
            // Any non-zero stored value counts as completed, so 1 and 2 both give true and only 0
            // gives false.
            _tmpIsCompleted = stmt.getLong(_columnIndexOfIsCompleted).toInt() != 0
            val _tmpPriority: Float
            // The column is read as a double and then narrowed. A stored 0.1 comes back as 0.1f,
            // the nearest Float, which is not exactly the double 0.1.
            _tmpPriority = stmt.getDouble(_columnIndexOfPriority).toFloat()
            val _tmpDueDateMillis: Long?
            if (stmt.isNull(_columnIndexOfDueDateMillis)) {
                _tmpDueDateMillis = null
            } else {
                _tmpDueDateMillis = stmt.getLong(_columnIndexOfDueDateMillis)
            }
            val _tmpId: Int
            // The id is read as a 64-bit value and narrowed to Int to fit the entity's field.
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
            // The raw tags text goes unchanged to TaskConverters, so decodeTags decides how empty
            // or malformed text is handled.
            _tmpTags = taskConverters.decodeTags(stmt.getText(_columnIndexOfTags))
            val _tmpDueTimeMinutes: Int?
            if (stmt.isNull(_columnIndexOfDueTimeMinutes)) {
                _tmpDueTimeMinutes = null
            } else {
                _tmpDueTimeMinutes = stmt.getLong(_columnIndexOfDueTimeMinutes).toInt()
            }
            val _tmpSubtasks: List<Subtask>
            _tmpSubtasks = taskConverters.decodeSubtasks(stmt.getText(_columnIndexOfSubtasks))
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
            // Images are decoded the same way as tags and subtasks, from a single text column.
            _tmpImages = taskConverters.decodeImages(stmt.getText(_columnIndexOfImages))
            val _tmpSyncRetracted: Boolean
            _tmpSyncRetracted = stmt.getLong(_columnIndexOfSyncRetracted).toInt() != 0
            // Arguments are passed by position, so their order must follow TaskEntity's
            // constructor. Several neighbouring parameters share a type, such as the String and
            // Boolean fields. If they were reordered, the code would still compile but would place
            // values in the wrong properties.
            _result = TaskEntity(_tmpContent,_tmpCategory,_tmpIsCompleted,_tmpPriority,_tmpDueDateMillis,_tmpId,_tmpCreatedAtMillis,_tmpDetails,_tmpTags,_tmpDueTimeMinutes,_tmpSubtasks,_tmpRollover,_tmpRecurrence,_tmpRecurrenceParentId,_tmpSyncId,_tmpCalendarDate,_tmpTimeZone,_tmpSyncParent,_tmpSyncDeleted,_tmpImages,_tmpSyncRetracted)
        } else {
            _result = null
        }
        return _result
    } finally {
        stmt.close()
    }
}
