package cn.draratix.todo.logic.database

import android.content.Context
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
    fun storesCompletesAndDeletesTasks() = runBlocking {
        val id = dao.insert(
            TaskEntity(content = "Milk", priority = 2f, tags = listOf("Shop"), subtasks = listOf(Subtask("Oat"))),
        ).toInt()
        val stored = dao.getAll().first().single()
        assertEquals(listOf("Milk", "Shop", "Oat"), listOf(stored.content, stored.tags.single(), stored.subtasks.single().content))
        assertEquals(listOf("Shop"), dao.syncTags().map { it.name })

        dao.completeTask(id)
        assertTrue(dao.getTask(id)!!.isCompleted)

        dao.deleteFromIds(setOf(id))
        assertNull(dao.getTask(id))
        assertEquals(0, dao.count())
    }
}
