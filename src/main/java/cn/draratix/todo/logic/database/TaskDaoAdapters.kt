/*
 * The entity adapters TaskDao_Impl builds for the sync tables and for deleting a task row, in the
 * form Room generates them.
 */
package cn.draratix.todo.logic.database

import androidx.room3.EntityDeleteOrUpdateAdapter
import androidx.room3.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

/**
 * Each bind index follows the column order in createQuery, and booleans are stored as 1 or 0.
 */
internal class SyncEnvelopeInsertAdapter : EntityInsertAdapter<SyncEnvelope>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `sync_state` (`id`,`revision`,`journal`,`tagsImported`,`sourceId`) VALUES (?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: SyncEnvelope) {
    statement.bindLong(1, entity.id.toLong())
    statement.bindLong(2, entity.revision)
    statement.bindText(3, entity.journal)
    // A stored 1 marks that tag preferences have already been imported, and importTagPreferences
    // then returns early.
    statement.bindLong(4, if (entity.tagsImported) 1L else 0L)
    statement.bindText(5, entity.sourceId)
  }
}

/**
 * With INSERT OR REPLACE on the id key, saving a tag whose id already exists overwrites the whole
 * row, and TaskDao relies on this to rename, recolour and tombstone tags.
 */
internal class SyncedTagInsertAdapter : EntityInsertAdapter<SyncedTag>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `sync_tags` (`id`,`name`,`color`,`deleted`,`icon`) VALUES (?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: SyncedTag) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.name)
    statement.bindLong(3, entity.color.toLong())
    statement.bindLong(4, if (entity.deleted) 1L else 0L)
    statement.bindText(5, entity.icon)
  }
}

/**
 * Only the id is bound, so the other fields of the entity have no effect on which row gets
 * deleted.
 */
internal class TaskEntityDeleteAdapter : EntityDeleteOrUpdateAdapter<TaskEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `todo` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: TaskEntity) {
    statement.bindLong(1, entity.id.toLong())
  }
}
