/*
 * Tests the task DAO on Room. One case builds a version 9 SQLite file by hand and upgrades it
 * through the migrations up to 13. The other case stores, completes and deletes a task in an
 * in-memory database. For the migration, plain SQLite writes the old file in the app's database
 * folder, and Room then reopens the file by name, so the migrations run on first access.
 */
package cn.draratix.todo.logic.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room3.Room
import androidx.sqlite.driver.AndroidSQLiteDriver
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaskDaoTest {
    private val database = Room.inMemoryDatabaseBuilder(
        ApplicationProvider.getApplicationContext<Context>(), TaskDatabase::class.java,
    ).setDriver(AndroidSQLiteDriver()).build()
    private val dao = database.taskDao()

    @After
    fun close() = database.close()

    @Test
    fun migrationBringsAnOlderDatabaseUpToTheCurrentTables() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The databases directory is created first so the file can be opened inside it.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("old").apply { parentFile!!.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE todo (content TEXT NOT NULL, category TEXT NOT NULL, completed INTEGER NOT NULL, priority REAL NOT NULL, due_date INTEGER, id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, details TEXT NOT NULL DEFAULT '', tags TEXT NOT NULL DEFAULT '[]')")
            it.execSQL("INSERT INTO todo (content, category, completed, priority) VALUES ('Old', 'Home', 0, 1)")
            // With the user version at 9, Room starts from MIGRATION_9_10 and applies the four
            // migrations in order.
            it.version = 9
        }
        val upgraded = Room.databaseBuilder(context, TaskDatabase::class.java, "old").setDriver(AndroidSQLiteDriver())
            .addMigrations(TaskDatabase.MIGRATION_9_10, TaskDatabase.MIGRATION_10_11, TaskDatabase.MIGRATION_11_12, TaskDatabase.MIGRATION_12_13)
            .build()
        try {
            // The first query opens the database and runs the migrations; the one row inserted
            // above must survive them.
            val task = upgraded.taskDao().getAll().first().single()
            // The old category value is expected to come back as the task's only tag.
            assertEquals(listOf("Old", "Home"), listOf(task.content, task.taskTags.single()))
            // Migrated rows are expected to get a non-empty sync id, rollover off and no images.
            assertTrue(task.syncId.isNotEmpty() && !task.rollover && task.images.isEmpty())
            // Edits a synced tag named Work with null for the other two arguments; the tag list
            // afterwards holds one entry, whose icon is "tag".
            upgraded.taskDao().editSyncedTag(null, "Work", null)
            assertEquals(listOf("tag"), upgraded.taskDao().syncTags().map { it.icon })
        } finally {
            upgraded.close()
        }
    }

    @Test
    fun storesCompletesAndDeletesTasks() = runBlocking {
        val id = dao.insert(
            TaskEntity(content = "Milk", priority = 2f, tags = listOf("Shop"), subtasks = listOf(Subtask("Oat"))),
        ).toInt()
        val stored = dao.getAll().first().single()
        // Tags and subtasks are list fields, so this checks that both survive the round trip
        // through storage.
        assertEquals(listOf("Milk", "Shop", "Oat"), listOf(stored.content, stored.tags.single(), stored.subtasks.single().content))
        // Inserting a task with a tag also registers that tag in the synced tag list.
        assertEquals(listOf("Shop"), dao.syncTags().map { it.name })

        dao.completeTask(id)
        assertTrue(dao.getTask(id)!!.isCompleted)

        dao.deleteFromIds(setOf(id))
        assertNull(dao.getTask(id))
        // After deleting by id set, the task count is expected to be zero.
        assertEquals(0, dao.count())
    }
}
