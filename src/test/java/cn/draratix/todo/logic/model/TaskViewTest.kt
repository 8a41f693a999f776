/*
 * Checks the pure grouping function that splits tasks into agenda sections and orders the tasks
 * within each section. The date is fixed, the zone is UTC and weeks start on Monday, so every
 * group boundary is predictable. groups() forces the status filter to All so that completed tasks
 * stay in the result.
 */
package cn.draratix.todo.logic.model

import cn.draratix.todo.logic.database.TaskEntity
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Test

class TaskViewTest {
    private val today = LocalDate.of(2025, 1, 15) // a Wednesday

    /**
     * Due dates become midnight UTC millis, which matches the UTC zone passed to taskGroups.
     */
    private fun task(id: Int, due: LocalDate?, minutes: Int? = null, priority: Float = 0f, completed: Boolean = false) = TaskEntity(
        content = "task $id",
        id = id,
        priority = priority,
        isCompleted = completed,
        dueDateMillis = due?.atStartOfDay(ZoneOffset.UTC)?.toInstant()?.toEpochMilli(),
        dueTimeMinutes = minutes,
    )

    private fun groups(tasks: List<TaskEntity>, config: TaskViewConfig = TaskViewConfig()) =
        taskGroups(tasks, config.copy(status = TaskStatusFilter.All), today, ZoneOffset.UTC, DayOfWeek.MONDAY)

    @Test
    fun agendaGroupsTasksByDueDate() {
        val tasks = listOf(
            task(1, today.minusDays(5)),
            task(2, today),
            task(3, today.plusDays(3)),
            task(4, today.plusDays(6)),
            task(5, today.plusDays(40)),
            task(6, null),
            task(7, today.minusDays(5), completed = true),
        )
        // Maps each group key to its task ids, so the assertion checks both which keys exist and
        // which tasks each one holds.
        val result = groups(tasks).associate { it.key to it.tasks.map(TaskEntity::id) }
        // With today a Wednesday, +3 days falls on Saturday of this week and +6 days on Tuesday of
        // next week; the overdue but completed task goes to "earlier", not "overdue".
        assertEquals(
            mapOf(
                "overdue" to listOf(1),
                "day:$today" to listOf(2),
                "this-week" to listOf(3),
                "next-week" to listOf(4),
                "later" to listOf(5),
                "earlier" to listOf(7),
                "no-date" to listOf(6),
            ),
            result,
        )
    }

    @Test
    fun tasksSortByTheChosenOrderWithCompletedLast() {
        val tasks = listOf(task(1, today, priority = 2f), task(2, today, minutes = 540), task(3, today, minutes = 480, completed = true))
        val byDate = groups(tasks).single().tasks.map(TaskEntity::id)
        val byPriority = groups(tasks, TaskViewConfig(sort = TaskGroupSort.Priority)).single().tasks.map(TaskEntity::id)
        // By date, timed task 2 comes before untimed task 1, and completed task 3 sits last
        // despite its earlier 08:00 time.
        assertEquals(listOf(2, 1, 3), byDate)
        // By priority, task 1 with priority 2 leads, and completed task 3 still comes last.
        assertEquals(listOf(1, 2, 3), byPriority)
    }
}
