package cn.draratix.todo.logic.database

import androidx.room3.EntityDeleteOrUpdateAdapter
import androidx.room3.EntityInsertAdapter
import androidx.room3.RoomDatabase
import androidx.room3.coroutines.createFlow
import androidx.room3.util.appendPlaceholders
import androidx.room3.util.getColumnIndexOrThrow
import androidx.room3.util.performInTransactionSuspending
import androidx.room3.util.performSuspending
import androidx.sqlite.SQLiteStatement

import cn.draratix.todo.logic.BulkTaskEdit

import studio.beldavan.vervetwodo.integration.TaskImage

import java.time.LocalDate

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

/**
 * Holds no state of its own beyond db and the converter instance, so one instance can serve every
 * caller of the same database.
 */
public class TaskDao_Impl(
  private val db: RoomDatabase
) : TaskDao {
  /**
   * A single instance serves both the write adapters and the row readers, so whatever encodeTags,
   * encodeSubtasks and encodeImages write must be what the matching decode calls accept.
   */
  internal val __taskConverters: TaskConverters = TaskConverters()

  /**
   * INSERT OR REPLACE means a row that clashes on a key is replaced rather than causing a failure,
   * so inserting an entity whose id already exists overwrites that row.
   */
  private val insertAdapterOfTaskEntity: EntityInsertAdapter<TaskEntity> = object
      : EntityInsertAdapter<TaskEntity>() {
    // nullif(?, 0) turns an id of 0 into NULL, so a new entity carrying id 0 lets the database
    // pick the key instead of writing row 0; any other id, such as 7, is written as given.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `todo` (`content`,`category`,`completed`,`priority`,`due_date`,`id`,`created_at`,`details`,`tags`,`due_time`,`subtasks`,`rollover`,`recurrence`,`recurrence_parent_id`,`sync_id`,`calendar_date`,`time_zone`,`sync_parent`,`sync_deleted`,`images`,`sync_retracted`) VALUES (?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Parameter indexes 1 to 21 follow the column list in createQuery one for one; adding or
    // moving a column means changing both in the same order.
    protected override fun bind(statement: SQLiteStatement, entity: TaskEntity) {
      statement.bindText(1, entity.content)
      statement.bindText(2, entity.category)
      // Booleans are stored as 1 or 0, and the readers below treat any non-zero value as true.
      statement.bindLong(3, if (entity.isCompleted) 1L else 0L)
      // Priority is a Float widened to Double for binding and narrowed back with toFloat on read.
      statement.bindDouble(4, entity.priority.toDouble())
      // Nullable columns get an explicit bindNull so a missing due date is stored as NULL, which
      // the readers turn back into null through isNull.
      val _tmpDueDateMillis: Long? = entity.dueDateMillis
      if (_tmpDueDateMillis == null) {
        statement.bindNull(5)
      } else {
        statement.bindLong(5, _tmpDueDateMillis)
      }
      // This value reaches the id column through nullif in the query, so 0 and any real id behave
      // differently, as described above.
      statement.bindLong(6, entity.id.toLong())
      val _tmpCreatedAtMillis: Long? = entity.createdAtMillis
      if (_tmpCreatedAtMillis == null) {
        statement.bindNull(7)
      } else {
        statement.bindLong(7, _tmpCreatedAtMillis)
      }
      statement.bindText(8, entity.details)
      // Tags are flattened into one text column; queries cannot filter on a single tag without
      // going through this encoding.
      statement.bindText(9, __taskConverters.encodeTags(entity.tags))
      val _tmpDueTimeMinutes: Int? = entity.dueTimeMinutes
      if (_tmpDueTimeMinutes == null) {
        statement.bindNull(10)
      } else {
        statement.bindLong(10, _tmpDueTimeMinutes.toLong())
      }
      statement.bindText(11, __taskConverters.encodeSubtasks(entity.subtasks))
      statement.bindLong(12, if (entity.rollover) 1L else 0L)
      val _tmpRecurrence: String? = entity.recurrence
      if (_tmpRecurrence == null) {
        statement.bindNull(13)
      } else {
        statement.bindText(13, _tmpRecurrence)
      }
      val _tmpRecurrenceParentId: Int? = entity.recurrenceParentId
      if (_tmpRecurrenceParentId == null) {
        statement.bindNull(14)
      } else {
        statement.bindLong(14, _tmpRecurrenceParentId.toLong())
      }
      // The sync fields are bound as non-null text, so the entity must always carry a value for
      // them.
      statement.bindText(15, entity.syncId)
      statement.bindText(16, entity.calendarDate)
      statement.bindText(17, entity.timeZone)
      statement.bindText(18, entity.syncParent)
      statement.bindLong(19, if (entity.syncDeleted) 1L else 0L)
      statement.bindText(20, __taskConverters.encodeImages(entity.images))
      statement.bindLong(21, if (entity.syncRetracted) 1L else 0L)
    }
  }

  private val insertAdapterOfSyncEnvelope: EntityInsertAdapter<SyncEnvelope> =
      SyncEnvelopeInsertAdapter()

  private val insertAdapterOfSyncedTag: EntityInsertAdapter<SyncedTag> = SyncedTagInsertAdapter()

  private
      val deleteAdapterOfTaskEntity: EntityDeleteOrUpdateAdapter<TaskEntity> = TaskEntityDeleteAdapter()

  /**
   * UPDATE OR ABORT makes a constraint violation fail the statement, while an id that matches no
   * row simply changes nothing.
   */
  private val updateAdapterOfTaskEntity: EntityDeleteOrUpdateAdapter<TaskEntity> = object
      : EntityDeleteOrUpdateAdapter<TaskEntity>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `todo` SET `content` = ?,`category` = ?,`completed` = ?,`priority` = ?,`due_date` = ?,`id` = ?,`created_at` = ?,`details` = ?,`tags` = ?,`due_time` = ?,`subtasks` = ?,`rollover` = ?,`recurrence` = ?,`recurrence_parent_id` = ?,`sync_id` = ?,`calendar_date` = ?,`time_zone` = ?,`sync_parent` = ?,`sync_deleted` = ?,`images` = ?,`sync_retracted` = ? WHERE `id` = ?"

    // Binds the same 21 values as the insert adapter in the same order, then the id a second time
    // for the WHERE clause.
    protected override fun bind(statement: SQLiteStatement, entity: TaskEntity) {
      statement.bindText(1, entity.content)
      statement.bindText(2, entity.category)
      statement.bindLong(3, if (entity.isCompleted) 1L else 0L)
      statement.bindDouble(4, entity.priority.toDouble())
      val _tmpDueDateMillis: Long? = entity.dueDateMillis
      if (_tmpDueDateMillis == null) {
        statement.bindNull(5)
      } else {
        statement.bindLong(5, _tmpDueDateMillis)
      }
      // id is set to the same value the WHERE clause matches, so an update never moves a row to a
      // new key.
      statement.bindLong(6, entity.id.toLong())
      val _tmpCreatedAtMillis: Long? = entity.createdAtMillis
      if (_tmpCreatedAtMillis == null) {
        statement.bindNull(7)
      } else {
        statement.bindLong(7, _tmpCreatedAtMillis)
      }
      statement.bindText(8, entity.details)
      statement.bindText(9, __taskConverters.encodeTags(entity.tags))
      val _tmpDueTimeMinutes: Int? = entity.dueTimeMinutes
      if (_tmpDueTimeMinutes == null) {
        statement.bindNull(10)
      } else {
        statement.bindLong(10, _tmpDueTimeMinutes.toLong())
      }
      statement.bindText(11, __taskConverters.encodeSubtasks(entity.subtasks))
      statement.bindLong(12, if (entity.rollover) 1L else 0L)
      val _tmpRecurrence: String? = entity.recurrence
      if (_tmpRecurrence == null) {
        statement.bindNull(13)
      } else {
        statement.bindText(13, _tmpRecurrence)
      }
      val _tmpRecurrenceParentId: Int? = entity.recurrenceParentId
      if (_tmpRecurrenceParentId == null) {
        statement.bindNull(14)
      } else {
        statement.bindLong(14, _tmpRecurrenceParentId.toLong())
      }
      statement.bindText(15, entity.syncId)
      statement.bindText(16, entity.calendarDate)
      statement.bindText(17, entity.timeZone)
      statement.bindText(18, entity.syncParent)
      statement.bindLong(19, if (entity.syncDeleted) 1L else 0L)
      statement.bindText(20, __taskConverters.encodeImages(entity.images))
      statement.bindLong(21, if (entity.syncRetracted) 1L else 0L)
      // Parameter 22 selects the row to overwrite; it must stay after the 21 SET values.
      statement.bindLong(22, entity.id.toLong())
    }
  }

  /**
   * These forward to the default implementations in TaskDao, so their behaviour is defined there
   * and not changed here.
   */
  public override suspend fun createNext(task: TaskEntity): Unit = super<TaskDao>.createNext(task)

  public override suspend fun ensureTaskTags(names: List<String>): Unit =
      super<TaskDao>.ensureTaskTags(names)

  public override suspend fun removeUntouchedNext(task: TaskEntity): Unit =
      super<TaskDao>.removeUntouchedNext(task)

  /**
   * Runs the insert in its own write transaction and returns the rowid that insertAndReturnId
   * reports for the new or replacing row.
   */
  public override suspend fun insertRow(task: TaskEntity): Long {
    return performSuspending(db = db, isReadOnly = false, inTransaction = true) { _connection ->
      insertAdapterOfTaskEntity.insertAndReturnId(_connection, task)
    }
  }

  /**
   * Each of these single writes opens its own write transaction through performSuspending; calling
   * several in a row does not make them atomic together.
   */
  public override suspend fun saveSyncEnvelope(envelope: SyncEnvelope): Unit =
      performSuspending(db = db, isReadOnly = false, inTransaction = true) { _connection ->
    insertAdapterOfSyncEnvelope.insert(_connection, envelope)
  }

  public override suspend fun saveSyncTagRow(tag: SyncedTag): Unit =
      performSuspending(db = db, isReadOnly = false, inTransaction = true) { _connection ->
    insertAdapterOfSyncedTag.insert(_connection, tag)
  }

  public override suspend fun deleteRow(task: TaskEntity): Unit =
      performSuspending(db = db, isReadOnly = false, inTransaction = true) { _connection ->
    deleteAdapterOfTaskEntity.handle(_connection, task)
  }

  /**
   * Every column of the matching row is overwritten with the entity's values, so a caller holding
   * an outdated copy also rewrites fields it did not mean to change.
   */
  public override suspend fun updateRow(task: TaskEntity): Unit =
      performSuspending(db = db, isReadOnly = false, inTransaction = true) { _connection ->
    updateAdapterOfTaskEntity.handle(_connection, task)
  }

  /**
   * Each method from here builds a block with this and runs it through
   * performInTransactionSuspending, so everything the block does commits together or not at all,
   * and the block's return value becomes the method's result.
   */
  public override suspend fun rollForward(today: LocalDate): Boolean =
      performInTransactionSuspending(db) { super<TaskDao>.rollForward(today) }

  public override suspend fun insertIfEmpty(tasks: List<TaskEntity>): Boolean =
      performInTransactionSuspending(db) { super<TaskDao>.insertIfEmpty(tasks) }

  public override suspend fun insert(task: TaskEntity): Long =
      performInTransactionSuspending(db) { super<TaskDao>.insert(task) }

  public override suspend fun saveWithRecurrence(task: TaskEntity): TaskEntity =
      performInTransactionSuspending(db) { super<TaskDao>.saveWithRecurrence(task) }

  public override suspend fun saveEditorChange(previous: TaskEntity, next: TaskEntity): TaskEntity =
      performInTransactionSuspending(db) { super<TaskDao>.saveEditorChange(previous, next) }

  public override suspend fun revertEditorChanges(changes: List<Pair<TaskEntity, TaskEntity?>>):
      Unit = performInTransactionSuspending(db) { super<TaskDao>.revertEditorChanges(changes) }

  public override suspend fun editTasks(ids: Set<Int>, edit: BulkTaskEdit): Unit =
      performInTransactionSuspending(db) { super<TaskDao>.editTasks(ids, edit) }

  public override suspend fun updateTags(taskId: Int, tags: List<String>, category: String?): Unit =
      performInTransactionSuspending(db) { super<TaskDao>.updateTags(taskId, tags, category) }

  public override suspend fun replaceTag(old: String, replacement: String?): Unit =
      performInTransactionSuspending(db) { super<TaskDao>.replaceTag(old, replacement) }

  public override suspend fun updateSubtasks(taskId: Int, subtasks: List<Subtask>): Unit =
      performInTransactionSuspending(db) { super<TaskDao>.updateSubtasks(taskId, subtasks) }

  public override suspend fun setSubtaskCompleted(
    taskId: Int,
    subtaskId: String,
    completed: Boolean
  ): Unit = performInTransactionSuspending(db) { super<TaskDao>.setSubtaskCompleted(taskId, subtaskId, completed) }

  public override suspend fun update(task: TaskEntity): Unit =
      performInTransactionSuspending(db) { super<TaskDao>.update(task) }

  public override suspend fun completeTask(taskId: Int): Unit =
      performInTransactionSuspending(db) { super<TaskDao>.completeTask(taskId) }

  public override suspend fun restoreTask(taskId: Int): Unit =
      performInTransactionSuspending(db) { super<TaskDao>.restoreTask(taskId) }

  public override suspend fun delete(task: TaskEntity): Unit =
      performInTransactionSuspending(db) { super<TaskDao>.delete(task) }

  public override suspend fun deleteFromIds(taskIds: Set<Int>): Unit =
      performInTransactionSuspending(db) { super<TaskDao>.deleteFromIds(taskIds) }

  public override suspend fun recordLocalChange(): Unit =
      performInTransactionSuspending(db) { super<TaskDao>.recordLocalChange() }

  public override suspend fun importTagPreferences(names: List<String>, colors: Map<String, Int?>):
      Unit = performInTransactionSuspending(db) { super<TaskDao>.importTagPreferences(names, colors) }

  public override
      suspend fun editSyncedTag(old: String?, replacement: String?, color: Int?, icon: String?): Unit
      = performInTransactionSuspending(db) { super<TaskDao>.editSyncedTag(old, replacement, color, icon) }

  public override suspend fun localSyncSnapshot(): LocalSyncSnapshot =
      performInTransactionSuspending(db) { super<TaskDao>.localSyncSnapshot() }

  public override suspend fun importTaskBackup(data: String, rollover: List<Boolean?>): Unit =
      performInTransactionSuspending(db) { super<TaskDao>.importTaskBackup(data, rollover) }

  /**
   * The expected revision and the Boolean result are interpreted entirely by the block; this
   * method only supplies the transaction.
   */
  public override suspend fun saveSyncJournal(expectedRevision: Long, journal: String): Boolean =
      performInTransactionSuspending(db) { super<TaskDao>.saveSyncJournal(expectedRevision, journal) }

  /**
   * Takes the whole projection of tasks, tags and journal in one call so that all of them are
   * applied inside a single transaction.
   */
  public override suspend fun
      applySyncProjection(
    expectedRevision: Long,
    tasks: List<TaskEntity>,
    tags: List<SyncedTag>,
    journal: String
  ): Boolean {
    return performInTransactionSuspending(db) { super<TaskDao>.applySyncProjection(expectedRevision, tasks, tags, journal) }
  }

  /**
   * Counts only rows not marked sync_deleted, so soft-deleted tasks never show up in this total.
   */
  public override suspend fun count(): Int {
    val _sql: String = "SELECT COUNT(*) FROM todo WHERE sync_deleted = 0"
    return performSuspending(db = db, isReadOnly = true, inTransaction = false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // A COUNT aggregate normally yields one row; the 0 branch covers a statement that yields
        // none.
        if (_stmt.step()) {
          // The count comes back as a Long and is narrowed to Int.
          _result = _stmt.getLong(0).toInt()
        } else  {
          _result = 0
        }
        _result
      } finally {
        // Closing in finally releases the prepared statement even when stepping or mapping throws.
        _stmt.close()
      }
    }
  }

  /**
   * Finds a live task whose recurrence_parent_id equals taskId; with no ORDER BY, if several rows
   * match, which one LIMIT 1 returns is not fixed.
   */
  public override suspend fun nextFor(taskId: Int): TaskEntity? {
    val _sql: String = "SELECT * FROM todo WHERE recurrence_parent_id = ? AND sync_deleted = 0 LIMIT 1"
    return performSuspending(db = db, isReadOnly = true, inTransaction = false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, taskId.toLong())
        // Column positions are looked up by name once, before stepping; getColumnIndexOrThrow
        // throws if a column is missing, so the entity and the table schema must stay in step.
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfIsCompleted: Int = getColumnIndexOrThrow(_stmt, "completed")
        val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
        val _columnIndexOfDueDateMillis: Int = getColumnIndexOrThrow(_stmt, "due_date")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCreatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfDetails: Int = getColumnIndexOrThrow(_stmt, "details")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfDueTimeMinutes: Int = getColumnIndexOrThrow(_stmt, "due_time")
        val _columnIndexOfSubtasks: Int = getColumnIndexOrThrow(_stmt, "subtasks")
        val _columnIndexOfRollover: Int = getColumnIndexOrThrow(_stmt, "rollover")
        val _columnIndexOfRecurrence: Int = getColumnIndexOrThrow(_stmt, "recurrence")
        val _columnIndexOfRecurrenceParentId: Int = getColumnIndexOrThrow(_stmt, "recurrence_parent_id")
        val _columnIndexOfSyncId: Int = getColumnIndexOrThrow(_stmt, "sync_id")
        val _columnIndexOfCalendarDate: Int = getColumnIndexOrThrow(_stmt, "calendar_date")
        val _columnIndexOfTimeZone: Int = getColumnIndexOrThrow(_stmt, "time_zone")
        val _columnIndexOfSyncParent: Int = getColumnIndexOrThrow(_stmt, "sync_parent")
        val _columnIndexOfSyncDeleted: Int = getColumnIndexOrThrow(_stmt, "sync_deleted")
        val _columnIndexOfImages: Int = getColumnIndexOrThrow(_stmt, "images")
        val _columnIndexOfSyncRetracted: Int = getColumnIndexOrThrow(_stmt, "sync_retracted")
        val _result: TaskEntity?
        if (_stmt.step()) {
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpIsCompleted: Boolean
          // Any non-zero stored value counts as completed, for example 2 becomes true.
          _tmpIsCompleted = _stmt.getLong(_columnIndexOfIsCompleted).toInt() != 0
          val _tmpPriority: Float
          _tmpPriority = _stmt.getDouble(_columnIndexOfPriority).toFloat()
          val _tmpDueDateMillis: Long?
          if (_stmt.isNull(_columnIndexOfDueDateMillis)) {
            _tmpDueDateMillis = null
          } else {
            _tmpDueDateMillis = _stmt.getLong(_columnIndexOfDueDateMillis)
          }
          val _tmpId: Int
          // The id column is read as a Long and narrowed to Int, matching the Int id field.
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
          // The tags text is passed through decodeTags, the reverse of the encodeTags call used on
          // write.
          _tmpTags = __taskConverters.decodeTags(_stmt.getText(_columnIndexOfTags))
          val _tmpDueTimeMinutes: Int?
          if (_stmt.isNull(_columnIndexOfDueTimeMinutes)) {
            _tmpDueTimeMinutes = null
          } else {
            _tmpDueTimeMinutes = _stmt.getLong(_columnIndexOfDueTimeMinutes).toInt()
          }
          val _tmpSubtasks: List<Subtask>
          _tmpSubtasks = __taskConverters.decodeSubtasks(_stmt.getText(_columnIndexOfSubtasks))
          val _tmpRollover: Boolean
          _tmpRollover = _stmt.getLong(_columnIndexOfRollover).toInt() != 0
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
          val _tmpSyncId: String
          _tmpSyncId = _stmt.getText(_columnIndexOfSyncId)
          val _tmpCalendarDate: String
          _tmpCalendarDate = _stmt.getText(_columnIndexOfCalendarDate)
          val _tmpTimeZone: String
          _tmpTimeZone = _stmt.getText(_columnIndexOfTimeZone)
          val _tmpSyncParent: String
          _tmpSyncParent = _stmt.getText(_columnIndexOfSyncParent)
          val _tmpSyncDeleted: Boolean
          _tmpSyncDeleted = _stmt.getLong(_columnIndexOfSyncDeleted).toInt() != 0
          val _tmpImages: List<TaskImage>
          _tmpImages = __taskConverters.decodeImages(_stmt.getText(_columnIndexOfImages))
          val _tmpSyncRetracted: Boolean
          _tmpSyncRetracted = _stmt.getLong(_columnIndexOfSyncRetracted).toInt() != 0
          // Every column is mapped by name into the constructor, so a new TaskEntity field needs a
          // new column index and a new argument here.
          _result =
              TaskEntity(content = _tmpContent, category = _tmpCategory, isCompleted = _tmpIsCompleted,
              priority = _tmpPriority, dueDateMillis = _tmpDueDateMillis, id = _tmpId,
              createdAtMillis = _tmpCreatedAtMillis, details = _tmpDetails, tags = _tmpTags,
              dueTimeMinutes = _tmpDueTimeMinutes, subtasks = _tmpSubtasks, rollover =
              _tmpRollover, recurrence = _tmpRecurrence, recurrenceParentId = _tmpRecurrenceParentId,
              syncId = _tmpSyncId, calendarDate = _tmpCalendarDate, timeZone = _tmpTimeZone,
              syncParent = _tmpSyncParent, syncDeleted = _tmpSyncDeleted, images = _tmpImages,
              syncRetracted = _tmpSyncRetracted)
        } else  {
          // No matching live row gives null, not an exception.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAll(): Flow<List<TaskEntity>> {
    val _sql: String = "SELECT * FROM todo WHERE sync_deleted = 0"
    return createFlow(db, false, arrayOf("todo")) { TaskDaoImplGetSyncTasks(_sql, this).read(it) }
  }

  public override fun observeTask(taskId: Int): Flow<TaskEntity?> {
    val _sql: String = "SELECT * FROM todo WHERE id = ? AND sync_deleted = 0"
    return createFlow(db, false, arrayOf("todo")) { observeTaskRow(it, _sql, taskId, __taskConverters) }
  }

  /**
   * One-shot form of the same query that observeTask watches.
   */
  public override suspend fun getTask(taskId: Int): TaskEntity? {
    val _sql: String = "SELECT * FROM todo WHERE id = ? AND sync_deleted = 0"
    return performSuspending(db = db, isReadOnly = true, inTransaction =
        false) { TaskDaoImplGetTask(_sql, taskId, this).read(it) }
  }

  /**
   * Same filter as getAll but read once, for callers that need a snapshot rather than a stream.
   */
  public override suspend fun getTasksForTagUpdate(): List<TaskEntity> {
    val _sql: String = "SELECT * FROM todo WHERE sync_deleted = 0"
    return performSuspending(db = db, isReadOnly = true, inTransaction =
        false) { getTasksForTagUpdateQuery(it, _sql) }
  }

  public override fun getCategories(): Flow<List<String>> {
    // Drops categories that are empty or only whitespace, yet keeps the raw value, so "Work" and
    // "Work " come back as two entries. Deleted tasks are left out, as in the other live queries.
    val _sql: String = "SELECT DISTINCT category FROM todo WHERE TRIM(category) != '' AND sync_deleted = 0"
    return createFlow(db, false, arrayOf("todo")) { _connection ->
      _connection.prepare(_sql).use { _stmt -> buildList { while (_stmt.step()) add(_stmt.getText(0)) } }
    }
  }

  /**
   * Unlike getTask there is no sync_deleted filter, so this also returns soft-deleted rows.
   */
  public override suspend fun getTaskRow(taskId: Int): TaskEntity? {
    val _sql: String = "SELECT * FROM todo WHERE id = ?"
    return performSuspending(db = db, isReadOnly = true, inTransaction =
        false) { getTaskRowQuery(it, _sql, taskId) }
  }

  /**
   * Returns every row, soft-deleted ones included.
   */
  public override suspend fun getSyncTasks(): List<TaskEntity> {
    val _sql: String = "SELECT * FROM todo"
    return performSuspending(db = db, isReadOnly = true, inTransaction =
        false) { TaskDaoImplGetSyncTasks(_sql, this).read(it) }
  }

  /**
   * Watches only the sync_state row with id 1, re-running whenever sync_state is written.
   */
  public override fun observeSyncRevision(): Flow<Long?> {
    val _sql: String = "SELECT revision FROM sync_state WHERE id = 1"
    return createFlow(db, false, arrayOf("sync_state")) { cn.draratix.todo.logic.database.observeSyncRevision(it, _sql) }
  }

  public override suspend fun syncEnvelope(): SyncEnvelope? {
    // Reads the same single row id 1 of sync_state once.
    val _sql: String = "SELECT * FROM sync_state WHERE id = 1"
    return performSuspending(db = db, isReadOnly = true, inTransaction =
        false) { syncEnvelopeRow(it, _sql) }
  }

  /**
   * Returns all tag rows including those marked deleted, while observeSyncTags only emits rows
   * with deleted = 0.
   */
  public override suspend fun syncTags(): List<SyncedTag> {
    val _sql: String = "SELECT * FROM sync_tags"
    return performSuspending(db = db, isReadOnly = true, inTransaction =
        false) { syncTagsRows(it, _sql) }
  }

  public override fun observeSyncTags(): Flow<List<SyncedTag>> {
    val _sql: String = "SELECT * FROM sync_tags WHERE deleted = 0"
    return createFlow(db, false, arrayOf("sync_tags")) { cn.draratix.todo.logic.database.observeSyncTags(it, _sql) }
  }

  /**
   * Touches only a live row; a missing or soft-deleted id updates nothing and raises no error.
   */
  public override suspend fun updateTagsRow(
    taskId: Int,
    tags: List<String>,
    category: String?
  ): Unit {
    val _sql: String = "UPDATE todo SET tags = ?, category = ? WHERE id = ? AND sync_deleted = 0"
    return performSuspending(db = db, isReadOnly = false, inTransaction =
        true) { cn.draratix.todo.logic.database.updateTagsRow(it, _sql, __taskConverters, tags, category.orEmpty(), taskId) }
  }

  /**
   * Same rule as updateTagsRow: only a row with sync_deleted = 0 is changed.
   */
  public override suspend fun updateSubtasksRow(taskId: Int, subtasks: List<Subtask>): Unit {
    val _sql: String = "UPDATE todo SET subtasks = ? WHERE id = ? AND sync_deleted = 0"
    return performSuspending(db = db, isReadOnly = false, inTransaction =
        true) { cn.draratix.todo.logic.database.updateSubtasksRow(it, _sql, __taskConverters, subtasks, taskId) }
  }

  /**
   * Soft-deletes by setting sync_deleted = 1, so the rows remain and still appear in getTaskRow
   * and getSyncTasks.
   */
  public override suspend fun deleteRowsFromIds(taskIds: Set<Int>): Unit {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE todo SET sync_deleted = 1 WHERE id in (")
    val _inputSize: Int = taskIds.size
    // The SQL is built per call because the number of placeholders follows the set size, e.g. ids
    // {3, 5, 8} give "in (?,?,?)".
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(db = db, isReadOnly = false, inTransaction =
        true) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        taskIds.forEachIndexed { _index, _id -> _stmt.bindLong(_index + 1, _id.toLong()) }
        _stmt.step()
      }
    }
  }

  /**
   * Both lists are empty, so this DAO needs no outside converters supplied when it is built.
   */
  public companion object {
    public fun getRequiredColumnConverters(): List<KClass<*>> = emptyList()

    public fun getRequiredDaoReturnTypeConverters(): List<KClass<*>> = emptyList()
  }
}
