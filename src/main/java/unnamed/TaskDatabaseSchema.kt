package unnamed

import cn.draratix.todo.logic.database.TaskDatabase_Impl

@Suppress("ClassName")
public class `TaskDatabaseSchema`(
    public val `database`: TaskDatabase_Impl,
) {
  public companion object {
    /**
     * Every statement uses IF NOT EXISTS or INSERT OR REPLACE, so running this again on a database
     * that already has these tables adds no duplicate objects or rows.
     */
    public fun `createSchema`(db: Database) {
      // NOT NULL columns that have a DEFAULT can be left out of inserts, and validateSchema
      // expects those same defaults as quoted literals.
      ConfigFactory.execute(db, "CREATE TABLE IF NOT EXISTS `todo` (`content` TEXT NOT NULL, `category` TEXT NOT NULL, `completed` INTEGER NOT NULL, `priority` REAL NOT NULL, `due_date` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created_at` INTEGER, `details` TEXT NOT NULL DEFAULT '', `tags` TEXT NOT NULL DEFAULT '[]', `due_time` INTEGER, `subtasks` TEXT NOT NULL DEFAULT '[]', `recurrence` TEXT, `recurrence_parent_id` INTEGER, `sync_id` TEXT NOT NULL DEFAULT '', `calendar_date` TEXT NOT NULL DEFAULT '', `time_zone` TEXT NOT NULL DEFAULT '', `sync_parent` TEXT NOT NULL DEFAULT '', `sync_deleted` INTEGER NOT NULL DEFAULT 0, `sync_retracted` INTEGER NOT NULL DEFAULT 0)")
      // With this index, inserting a row whose sync_id is already present fails, and
      // validateSchema expects the index to be unique and ascending.
      ConfigFactory.execute(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_todo_sync_id` ON `todo` (`sync_id`)")
      ConfigFactory.execute(db, "CREATE TABLE IF NOT EXISTS `sync_state` (`id` INTEGER NOT NULL, `revision` INTEGER NOT NULL, `journal` TEXT NOT NULL, `tagsImported` INTEGER NOT NULL, `sourceId` TEXT NOT NULL, PRIMARY KEY(`id`))")
      ConfigFactory.execute(db, "CREATE TABLE IF NOT EXISTS `sync_tags` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `color` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, PRIMARY KEY(`id`))")
      ConfigFactory.execute(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
      // The master table keeps one row under the fixed id 42, and INSERT OR REPLACE overwrites
      // that row on each run instead of adding another.
      ConfigFactory.execute(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '52e005671ae36036c1894328cef0f8ed')")
    }
  }

  public suspend fun `validateSchema`(db: Database): ValidationResult {
    // Keyed by column name. In each Column, the third argument is true exactly where CREATE says
    // NOT NULL, the fourth is the primary-key position (1 only for id), and the fifth is the
    // DEFAULT text, quoted as in SQL.
    val _columnsTodo: MutableMap<String, Column> = mutableMapOf()
    _columnsTodo.put("content", Column("content", "TEXT", true, 0, null, 1))
    _columnsTodo.put("category", Column("category", "TEXT", true, 0, null, 1))
    _columnsTodo.put("completed", Column("completed", "INTEGER", true, 0, null, 1))
    _columnsTodo.put("priority", Column("priority", "REAL", true, 0, null, 1))
    _columnsTodo.put("due_date", Column("due_date", "INTEGER", false, 0, null, 1))
    _columnsTodo.put("id", Column("id", "INTEGER", true, 1, null, 1))
    _columnsTodo.put("created_at", Column("created_at", "INTEGER", false, 0, null, 1))
    _columnsTodo.put("details", Column("details", "TEXT", true, 0, "''", 1))
    _columnsTodo.put("tags", Column("tags", "TEXT", true, 0, "'[]'", 1))
    _columnsTodo.put("due_time", Column("due_time", "INTEGER", false, 0, null, 1))
    _columnsTodo.put("subtasks", Column("subtasks", "TEXT", true, 0, "'[]'", 1))
    _columnsTodo.put("recurrence", Column("recurrence", "TEXT", false, 0, null, 1))
    _columnsTodo.put("recurrence_parent_id", Column("recurrence_parent_id", "INTEGER", false, 0, null, 1))
    _columnsTodo.put("sync_id", Column("sync_id", "TEXT", true, 0, "''", 1))
    _columnsTodo.put("calendar_date", Column("calendar_date", "TEXT", true, 0, "''", 1))
    _columnsTodo.put("time_zone", Column("time_zone", "TEXT", true, 0, "''", 1))
    _columnsTodo.put("sync_parent", Column("sync_parent", "TEXT", true, 0, "''", 1))
    _columnsTodo.put("sync_deleted", Column("sync_deleted", "INTEGER", true, 0, "0", 1))
    _columnsTodo.put("sync_retracted", Column("sync_retracted", "INTEGER", true, 0, "0", 1))
    val _foreignKeysTodo: MutableSet<ForeignKey> = mutableSetOf()
    val _indicesTodo: MutableSet<Index> = mutableSetOf()
    // Must match the CREATE UNIQUE INDEX statement: the same name, unique, the single column
    // sync_id, and ascending order.
    _indicesTodo.add(Index("index_todo_sync_id", true, listOf("sync_id"), listOf("ASC")))
    val _infoTodo: TableInfo = TableInfo("todo", _columnsTodo, _foreignKeysTodo, _indicesTodo)
    // Reads the table as it exists on disk, to be compared by equals against the expected info
    // just built.
    val _existingTodo: TableInfo = FlowStateIn.readTableInfo(db, "todo")
    if (!_infoTodo.equals(_existingTodo)) {
      // The message gives the table and its entity class, then the expected and found TableInfo as
      // text, so both sides of the mismatch can be seen.
      return ValidationResult(false, """
          |todo(cn.draratix.todo.logic.database.TaskEntity).
          | Expected:
          |""".trimMargin() + _infoTodo + """
          |
          | Found:
          |""".trimMargin() + _existingTodo)
    }
    val _columnsSyncState: MutableMap<String, Column> = mutableMapOf()
    _columnsSyncState.put("id", Column("id", "INTEGER", true, 1, null, 1))
    _columnsSyncState.put("revision", Column("revision", "INTEGER", true, 0, null, 1))
    _columnsSyncState.put("journal", Column("journal", "TEXT", true, 0, null, 1))
    _columnsSyncState.put("tagsImported", Column("tagsImported", "INTEGER", true, 0, null, 1))
    _columnsSyncState.put("sourceId", Column("sourceId", "TEXT", true, 0, null, 1))
    val _foreignKeysSyncState: MutableSet<ForeignKey> = mutableSetOf()
    val _indicesSyncState: MutableSet<Index> = mutableSetOf()
    val _infoSyncState: TableInfo = TableInfo("sync_state", _columnsSyncState, _foreignKeysSyncState,
        _indicesSyncState)
    val _existingSyncState: TableInfo = FlowStateIn.readTableInfo(db, "sync_state")
    if (!_infoSyncState.equals(_existingSyncState)) {
      return ValidationResult(false, """
          |sync_state(cn.draratix.todo.logic.database.SyncEnvelope).
          | Expected:
          |""".trimMargin() + _infoSyncState + """
          |
          | Found:
          |""".trimMargin() + _existingSyncState)
    }
    val _columnsSyncTags: MutableMap<String, Column> = mutableMapOf()
    _columnsSyncTags.put("id", Column("id", "TEXT", true, 1, null, 1))
    _columnsSyncTags.put("name", Column("name", "TEXT", true, 0, null, 1))
    _columnsSyncTags.put("color", Column("color", "INTEGER", true, 0, null, 1))
    _columnsSyncTags.put("deleted", Column("deleted", "INTEGER", true, 0, null, 1))
    val _foreignKeysSyncTags: MutableSet<ForeignKey> = mutableSetOf()
    val _indicesSyncTags: MutableSet<Index> = mutableSetOf()
    val _infoSyncTags: TableInfo = TableInfo("sync_tags", _columnsSyncTags, _foreignKeysSyncTags,
        _indicesSyncTags)
    val _existingSyncTags: TableInfo = FlowStateIn.readTableInfo(db, "sync_tags")
    if (!_infoSyncTags.equals(_existingSyncTags)) {
      return ValidationResult(false, """
          |sync_tags(cn.draratix.todo.logic.database.SyncedTag).
          | Expected:
          |""".trimMargin() + _infoSyncTags + """
          |
          | Found:
          |""".trimMargin() + _existingSyncTags)
    }
    // Reached only when all three tables matched, so the result carries no message.
    return ValidationResult(true, null)
  }
}
