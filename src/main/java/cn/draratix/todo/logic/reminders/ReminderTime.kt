/*
 * Turns a task into its reminder time in epoch milliseconds, or null if the task is completed,
 * deleted, retracted or has no date.
 */
package cn.draratix.todo.logic.reminders

import cn.draratix.todo.logic.database.TaskEntity
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

fun TaskEntity.reminderTime(defaultMinutes: Int, zone: ZoneId = ZoneId.systemDefault()): Long? {
    if (isCompleted || syncDeleted || syncRetracted) return null
    // A non-blank calendarDate takes priority over dueDateMillis.
    val date = calendarDate?.takeIf { it.isNotBlank() }?.let(LocalDate::parse)
        ?: dueDateMillis?.let { Instant.ofEpochMilli(it).atZone(zone).toLocalDate() }
        ?: return null
    val minutes = dueTimeMinutes ?: defaultMinutes
    val tz = timeZone
    // The task's own time zone applies only when it has an explicit due time.
    val taskZone = if (dueTimeMinutes != null && !tz.isNullOrBlank()) {
        ZoneId.of(tz)
    } else {
        zone
    }

    // For example, 570 minutes gives 09:30.
    return date.atTime(LocalTime.of(minutes / 60, minutes % 60))
        .atZone(taskZone)
        .toInstant()
        .toEpochMilli()
}
