/*
 * Exercises the task repository over an in-memory Room database: completing and reopening a
 * recurring task, rolling overdue tasks forward, and bulk edits. Tasks go in straight through the
 * DAO and are read back through the repository's allTasks flow, sorted by id so the order follows
 * insertion. The repository gets a callback that counts refreshes, so a test can check how often
 * it fired.
 */
package cn.draratix.todo.logic

import android.content.Context
import androidx.room3.Room
import androidx.sqlite.driver.AndroidSQLiteDriver
import androidx.test.core.app.ApplicationProvider
import cn.draratix.todo.logic.database.TaskDatabase
import cn.draratix.todo.logic.database.TaskEntity
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaskRepositoryTest {
    private val database = Room.inMemoryDatabaseBuilder(
        ApplicationProvider.getApplicationContext<Context>(), TaskDatabase::class.java,
    ).setDriver(AndroidSQLiteDriver()).build()
    private val dao = database.taskDao()
    private var refreshes = 0
    /**
     * The recurring test expects this counter at two after one completion and one reopening.
     */
    private val repository = TaskRepository(dao) { refreshes++ }
    private val today = LocalDate.now()

    @After
    fun close() = database.close()

    /**
     * Turns a local day plus minutes past midnight into epoch millis in the system zone; for
     * example, 540 minutes gives 09:00 that day.
     */
    private fun millis(day: LocalDate, minutes: Int = 0) =
        day.atStartOfDay(ZoneId.systemDefault()).plusMinutes(minutes.toLong()).toInstant().toEpochMilli()

    private suspend fun tasks() = repository.allTasks.first().sortedBy { it.id }

    @Test
    fun completingRecurringTaskCreatesNextOccurrenceAndReopeningDropsIt() = runBlocking {
        val recurrence = TaskRecurrence(RepeatFrequency.Weekly, anchor = today.toString()).encode()
        // The task is due today at 09:00 and repeats weekly from an anchor of today.
        val id = dao.insert(TaskEntity("Water plants", priority = 1f, dueDateMillis = millis(today, 540), dueTimeMinutes = 540, recurrence = recurrence)).toInt()

        repository.completeTask(id)
        // The new occurrence has the highest id, so it sorts last.
        val next = tasks().last()
        assertEquals(listOf(true, false), tasks().map { it.isCompleted })
        // The next occurrence keeps the 09:00 time and moves exactly one week on.
        assertEquals(millis(today.plusWeeks(1), 540), next.dueDateMillis)
        assertEquals(id, next.recurrenceParentId)

        repository.restoreTask(id)
        // Reopening the finished task removes the occurrence it spawned, so only the original id
        // remains.
        assertEquals(listOf(id), tasks().map { it.id })
        assertEquals(2, refreshes)
    }

    @Test
    fun rollForwardMovesOnlyUnfinishedOverdueRolloverTasks() = runBlocking {
        val yesterday = millis(today.minusDays(1), 600)
        // Only this task is open, overdue and marked rollover; the completed one and the one
        // without rollover keep yesterday's date.
        dao.insert(TaskEntity("Open", priority = 0f, dueDateMillis = yesterday, dueTimeMinutes = 600, rollover = true))
        dao.insert(TaskEntity("Done", priority = 0f, dueDateMillis = yesterday, isCompleted = true, rollover = true))
        dao.insert(TaskEntity("Fixed", priority = 0f, dueDateMillis = yesterday))

        repository.rollForward()
        // The rolled task keeps its 600-minute time, so it lands at 10:00 today.
        assertEquals(listOf(millis(today, 600), yesterday, yesterday), tasks().map { it.dueDateMillis })
    }

    @Test
    fun bulkEditAppliesTagsPriorityAndDate() = runBlocking {
        val ids = listOf("One", "Two").map { dao.insert(TaskEntity(it, priority = 0f, tags = listOf("home"))).toInt() }.toSet()
        val due = today.plusDays(2)

        // Adds "work" to both tasks' tags, sets priority 3, and moves the due date to two days
        // ahead at 600 minutes.
        repository.editTasks(ids, BulkTaskEdit(listOf("work"), BulkTagAction.Add, priority = 3f, changeDueDate = true, dueDateMillis = millis(due), dueTimeMinutes = 600))
        tasks().forEach {
            assertEquals(listOf("home", "work"), it.tags)
            assertEquals(3f, it.priority)
            assertEquals(millis(due, 600), it.dueDateMillis)
            // calendarDate is expected to follow the new due date as an ISO date string.
            assertEquals(due.toString(), it.calendarDate)
        }
        // The synced tag list is expected to hold both the existing tag name and the added one.
        assertEquals(listOf("home", "work"), dao.syncTags().map { it.name }.sorted())
    }
}
