/*
 * Moves overdue tasks with rollover enabled to the current day. Every guard returns the task
 * unchanged, so calling it on a task that doesn't qualify has no effect.
 */
package cn.draratix.todo.logic

import cn.draratix.todo.logic.database.TaskEntity
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * Moves an incomplete, rollover-enabled task whose date lies before [today] to [today],
 * keeping its time of day.
 */
fun TaskEntity.rolledForward(
    today: LocalDate,
    zone: ZoneId = ZoneId.systemDefault(),
): TaskEntity {
    val due = dueDateMillis ?: return this
    // Completed, deleted and retracted tasks are never moved.
    if (!rollover || isCompleted || syncDeleted || syncRetracted) return this
    val calendarDate = calendarDate.takeIf { it.isNotEmpty() }
        ?.let(LocalDate::parse)
        ?: Instant.ofEpochMilli(due).atZone(zone).toLocalDate()
    // Only days strictly before today move; a task dated today or later is kept as is.
    if (!calendarDate.isBefore(today)) return this
    // The new timestamp is built from the start of today in zone plus dueTimeMinutes, and
    // calendarDate is rewritten to today so that both fields agree.
    val startOfToday = today.atStartOfDay(zone).toInstant().toEpochMilli()
    return copy(
        dueDateMillis = dueTimestamp(startOfToday, dueTimeMinutes, zone),
        calendarDate = today.toString(),
    )
}
