/*
 * The tables of TaskDatabase (version 13) and the steps that bring an older database up to them.
 */
package cn.draratix.todo.logic.database

import androidx.room3.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

object TaskSchema {
    /** Column definitions per table, in entity order; each added column carries its default. */
    private val tables = mapOf(
        "todo" to listOf(
            "`content` TEXT NOT NULL", "`category` TEXT NOT NULL", "`completed` INTEGER NOT NULL",
            "`priority` REAL NOT NULL", "`due_date` INTEGER", "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL",
            "`created_at` INTEGER", "`details` TEXT NOT NULL DEFAULT ''", "`tags` TEXT NOT NULL DEFAULT '[]'",
            "`due_time` INTEGER", "`subtasks` TEXT NOT NULL DEFAULT '[]'", "`rollover` INTEGER NOT NULL DEFAULT 0",
            "`recurrence` TEXT", "`recurrence_parent_id` INTEGER", "`sync_id` TEXT NOT NULL DEFAULT ''",
            "`calendar_date` TEXT NOT NULL DEFAULT ''", "`time_zone` TEXT NOT NULL DEFAULT ''",
            "`sync_parent` TEXT NOT NULL DEFAULT ''", "`sync_deleted` INTEGER NOT NULL DEFAULT 0",
            "`images` TEXT NOT NULL DEFAULT '[]'", "`sync_retracted` INTEGER NOT NULL DEFAULT 0",
        ),
        "sync_state" to listOf(
            "`id` INTEGER NOT NULL PRIMARY KEY", "`revision` INTEGER NOT NULL", "`journal` TEXT NOT NULL",
            "`tagsImported` INTEGER NOT NULL", "`sourceId` TEXT NOT NULL",
        ),
        "sync_tags" to listOf(
            "`id` TEXT NOT NULL PRIMARY KEY", "`name` TEXT NOT NULL", "`color` INTEGER NOT NULL",
            "`deleted` INTEGER NOT NULL DEFAULT 0", "`icon` TEXT NOT NULL DEFAULT 'tag'",
        ),
    )

    val tableNames: Array<String> = tables.keys.toTypedArray()

    fun create(connection: SQLiteConnection) {
        tables.forEach { (table, columns) ->
            connection.execSQL("CREATE TABLE IF NOT EXISTS `$table` (${columns.joinToString()})")
        }
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_todo_sync_id` ON `todo` (`sync_id`)")
    }

    fun drop(connection: SQLiteConnection) {
        tables.keys.forEach { connection.execSQL("DROP TABLE IF EXISTS `$it`") }
    }

    /** Adds the tables and columns an older database lacks, then gives rows without one a sync id. */
    fun upgrade(connection: SQLiteConnection) {
        tables.forEach { (table, columns) ->
            val present = connection.prepare("PRAGMA table_info(`$table`)").use { statement ->
                buildSet { while (statement.step()) add(statement.getText(1)) }
            }
            if (present.isEmpty()) return@forEach
            columns.filter { it.substringAfter('`').substringBefore('`') !in present }
                .forEach { connection.execSQL("ALTER TABLE `$table` ADD COLUMN $it") }
        }
        connection.execSQL("UPDATE `todo` SET `sync_id` = lower(hex(randomblob(16))) WHERE `sync_id` = ''")
        create(connection)
    }
}

/**
 * One step of the version history. What each step changed is not on record, so every step brings
 * the database up to the current tables; running it again finds nothing left to add.
 */
class TaskMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override suspend fun migrate(connection: SQLiteConnection) = TaskSchema.upgrade(connection)
}
