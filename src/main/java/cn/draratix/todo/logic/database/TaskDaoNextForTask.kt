/*
 * Reads the row for one task id through a prepared SQLite statement and builds a TaskEntity from
 * it, or returns null when the query yields no row. As an extension on TaskDao_Impl, it uses that
 * class's __taskConverters to turn the text-encoded tags, subtasks and images into lists. The
 * caller supplies the connection and the SQL, whose first placeholder receives the id. Columns are
 * found by name, so the query may return them in any order. Only the first row is read, and the
 * statement is closed on every path.
 */
package cn.draratix.todo.logic.database

import androidx.room3.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import studio.beldavan.vervetwodo.integration.TaskImage

suspend fun TaskDao_Impl.nextForTask(connection: SQLiteConnection, _sql: String, taskId: Int): TaskEntity? {
	val _stmt = connection.prepare(_sql)
	// The try/finally releases the prepared statement even when binding, a column lookup or a
	// converter throws.
	return try {
		// SQLite parameter indexes start at 1, so this binds the query's first placeholder;
		// widening the Int id to Long loses nothing.
		val _argIndex = 1
		_stmt.bindLong(_argIndex, taskId.toLong())
		// Each lookup throws if the named column is absent from the result, so a query that leaves
		// out any of these fails before a row is read.
		val _columnIndexOfContent = getColumnIndexOrThrow(_stmt, "content")
		val _columnIndexOfCategory = getColumnIndexOrThrow(_stmt, "category")
		val _columnIndexOfIsCompleted = getColumnIndexOrThrow(_stmt, "completed")
		val _columnIndexOfPriority = getColumnIndexOrThrow(_stmt, "priority")
		val _columnIndexOfDueDateMillis = getColumnIndexOrThrow(_stmt, "due_date")
		val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
		val _columnIndexOfCreatedAtMillis = getColumnIndexOrThrow(_stmt, "created_at")
		val _columnIndexOfDetails = getColumnIndexOrThrow(_stmt, "details")
		val _columnIndexOfTags = getColumnIndexOrThrow(_stmt, "tags")
		val _columnIndexOfDueTimeMinutes = getColumnIndexOrThrow(_stmt, "due_time")
		val _columnIndexOfSubtasks = getColumnIndexOrThrow(_stmt, "subtasks")
		val _columnIndexOfRollover = getColumnIndexOrThrow(_stmt, "rollover")
		val _columnIndexOfRecurrence = getColumnIndexOrThrow(_stmt, "recurrence")
		val _columnIndexOfRecurrenceParentId = getColumnIndexOrThrow(_stmt, "recurrence_parent_id")
		val _columnIndexOfSyncId = getColumnIndexOrThrow(_stmt, "sync_id")
		val _columnIndexOfCalendarDate = getColumnIndexOrThrow(_stmt, "calendar_date")
		val _columnIndexOfTimeZone = getColumnIndexOrThrow(_stmt, "time_zone")
		val _columnIndexOfSyncParent = getColumnIndexOrThrow(_stmt, "sync_parent")
		val _columnIndexOfSyncDeleted = getColumnIndexOrThrow(_stmt, "sync_deleted")
		val _columnIndexOfImages = getColumnIndexOrThrow(_stmt, "images")
		val _columnIndexOfSyncRetracted = getColumnIndexOrThrow(_stmt, "sync_retracted")
		val _result: TaskEntity?
		if (_stmt.step()) {
			val _tmpContent: String
			_tmpContent = _stmt.getText(_columnIndexOfContent)
			val _tmpCategory: String
			_tmpCategory = _stmt.getText(_columnIndexOfCategory)
			val _tmpIsCompleted: Boolean
			val _tmp: Int
			// Flags are stored as integers and any nonzero value counts as true: 1 or 2 give true,
			// and 0 gives false.
			_tmp = _stmt.getLong(_columnIndexOfIsCompleted).toInt()
			_tmpIsCompleted = _tmp != 0
			val _tmpPriority: Float
			// The stored double is narrowed to Float, so values such as 0.1 come back as the
			// nearest float rather than exactly.
			_tmpPriority = _stmt.getDouble(_columnIndexOfPriority).toFloat()
			val _tmpDueDateMillis: Long?
			if (_stmt.isNull(_columnIndexOfDueDateMillis)) {
				_tmpDueDateMillis = null
			} else {
				_tmpDueDateMillis = _stmt.getLong(_columnIndexOfDueDateMillis)
			}
			val _tmpId: Int
			// toInt keeps only the low 32 bits, so a stored id must fit in an Int to come back
			// unchanged.
			_tmpId = _stmt.getLong(_columnIndexOfId).toInt()
			val _tmpCreatedAtMillis: Long?
			if (_stmt.isNull(_columnIndexOfCreatedAtMillis)) {
				_tmpCreatedAtMillis = null
			} else {
				_tmpCreatedAtMillis = _stmt.getLong(_columnIndexOfCreatedAtMillis)
			}
			val _tmpDetails: String
			_tmpDetails = _stmt.getText(_columnIndexOfDetails)
			val _tmpTags: List<String>
			val _tmp_1: String
			// Tags are kept as one text value and decoded by the DAO's shared converter; subtasks
			// and images below follow the same pattern.
			_tmp_1 = _stmt.getText(_columnIndexOfTags)
			_tmpTags = __taskConverters.decodeTags(_tmp_1)
			val _tmpDueTimeMinutes: Int?
			if (_stmt.isNull(_columnIndexOfDueTimeMinutes)) {
				_tmpDueTimeMinutes = null
			} else {
				_tmpDueTimeMinutes = _stmt.getLong(_columnIndexOfDueTimeMinutes).toInt()
			}
			val _tmpSubtasks: List<Subtask>
			val _tmp_2: String
			_tmp_2 = _stmt.getText(_columnIndexOfSubtasks)
			_tmpSubtasks = __taskConverters.decodeSubtasks(_tmp_2)
			val _tmpRollover: Boolean
			val _tmp_3: Int
			_tmp_3 = _stmt.getLong(_columnIndexOfRollover).toInt()
			_tmpRollover = _tmp_3 != 0
			val _tmpRecurrence: String?
			if (_stmt.isNull(_columnIndexOfRecurrence)) {
				_tmpRecurrence = null
			} else {
				_tmpRecurrence = _stmt.getText(_columnIndexOfRecurrence)
			}
			val _tmpRecurrenceParentId: Int?
			if (_stmt.isNull(_columnIndexOfRecurrenceParentId)) {
				_tmpRecurrenceParentId = null
			} else {
				_tmpRecurrenceParentId = _stmt.getLong(_columnIndexOfRecurrenceParentId).toInt()
			}
			val _tmpSyncId: String?
			_tmpSyncId = _stmt.getText(_columnIndexOfSyncId)
			val _tmpCalendarDate: String?
			_tmpCalendarDate = _stmt.getText(_columnIndexOfCalendarDate)
			val _tmpTimeZone: String?
			_tmpTimeZone = _stmt.getText(_columnIndexOfTimeZone)
			val _tmpSyncParent: String?
			_tmpSyncParent = _stmt.getText(_columnIndexOfSyncParent)
			val _tmpSyncDeleted: Boolean
			val _tmp_4: Int
			_tmp_4 = _stmt.getLong(_columnIndexOfSyncDeleted).toInt()
			_tmpSyncDeleted = _tmp_4 != 0
			val _tmpImages: List<TaskImage>
			val _tmp_5: String
			_tmp_5 = _stmt.getText(_columnIndexOfImages)
			_tmpImages = __taskConverters.decodeImages(_tmp_5)
			val _tmpSyncRetracted: Boolean
			val _tmp_6: Int
			_tmp_6 = _stmt.getLong(_columnIndexOfSyncRetracted).toInt()
			_tmpSyncRetracted = _tmp_6 != 0
			// Arguments are positional, so their order must match TaskEntity's constructor; adding
			// a column means updating both the lookups above and this call.
			_result = TaskEntity(_tmpContent,_tmpCategory,_tmpIsCompleted,_tmpPriority,_tmpDueDateMillis,_tmpId,_tmpCreatedAtMillis,_tmpDetails,_tmpTags,_tmpDueTimeMinutes,_tmpSubtasks,_tmpRollover,_tmpRecurrence,_tmpRecurrenceParentId,_tmpSyncId,_tmpCalendarDate,_tmpTimeZone,_tmpSyncParent,_tmpSyncDeleted,_tmpImages,_tmpSyncRetracted)
		} else {
			_result = null
		}
		_result
	} finally {
		_stmt.close()
	}
}
