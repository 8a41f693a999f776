/*
 * Models a task's repeat rule, checks it on construction, converts it to and from JSON text, and
 * computes the next due date after a given date.
 */
package cn.draratix.todo.logic

import cn.draratix.todo.logic.database.TaskEntity
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.UUID
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class TaskRecurrence(
    val frequency: RepeatFrequency,
    val interval: Int = 1,
    val anchor: String,
) {
    /**
     * An interval outside 1..999 throws from require, and an anchor that is not an ISO date throws
     * from the parse; decode turns either failure into null.
     */
    init {
        require(interval in 1..999)
        LocalDate.parse(anchor)
    }

    fun encode(): String = Json.encodeToString(serializer(), this)

    fun nextDate(current: LocalDate): LocalDate {
        val anchorDate = LocalDate.parse(anchor)
        return when (frequency) {
            RepeatFrequency.Daily -> current.plusDays(interval.toLong())
            RepeatFrequency.Weekly -> current.plusWeeks(interval.toLong())
            // Keep the anchor's day of month, clamped to the length of the target month
            RepeatFrequency.Monthly -> current.withDayOfMonth(1).plusMonths(interval.toLong())
                .let { next ->
                    next.withDayOfMonth(minOf(anchorDate.dayOfMonth, next.lengthOfMonth()))
                }

            // Yearly takes the month and day from the anchor, not from current, so an anchor of 29
            // February gives the 28th in a non-leap target year.
            RepeatFrequency.Yearly -> LocalDate.of(current.year + interval, anchorDate.month, 1)
                .let { next ->
                    next.withDayOfMonth(minOf(anchorDate.dayOfMonth, next.lengthOfMonth()))
                }
        }
    }

    companion object {
        fun decode(value: String?): TaskRecurrence? =
            value?.let { runCatching { Json.decodeFromString(serializer(), it) }.getOrNull() }
    }
}

/**
 * Recurrence plumbing for [TaskEntity] timing. Each new occurrence of a recurring task gets its own
 * syncId, derived from the syncId of the task it follows and the occurrence's date.
 */

/**
 * Returns the next occurrence for this recurring task, or null when it isn't recurring or has no
 * due date. The occurrence's syncId is derived from this task's syncId and the next date, so creating
 * the same occurrence twice yields the same syncId.
 */
fun TaskEntity.nextOccurrence(zone: ZoneId = ZoneId.systemDefault()): TaskEntity? {
    val recurrence = TaskRecurrence.decode(recurrence) ?: return null
    val dueDateMillis = dueDateMillis ?: return null
    // A non-empty calendarDate takes priority over the timestamp. Only when it is empty is
    // dueDateMillis turned into a day in zone, so an instant near midnight can land on different
    // days in different zones.
    val current = calendarDate.takeIf { it.isNotEmpty() }
        ?.let(LocalDate::parse)
        ?: Instant.ofEpochMilli(dueDateMillis).atZone(zone).toLocalDate()
    val next = recurrence.nextDate(current)
    // nameUUIDFromBytes makes a version 3 (MD5) UUID, so the result depends only on the syncId and
    // the ISO date text.
    val nextSyncId = UUID.nameUUIDFromBytes("$syncId:$next".toByteArray()).toString()
    // The copy is reset to incomplete, unchecks every subtask and clears both sync flags. A null
    // dueTimeMinutes becomes midnight; for example, 90 gives 01:30 on the next date.
    return copy(
        id = 0,
        isCompleted = false,
        dueDateMillis = next.atTime(LocalTime.ofSecondOfDay((dueTimeMinutes ?: 0) * 60L))
            .atZone(zone).toInstant().toEpochMilli(),
        calendarDate = next.toString(),
        subtasks = subtasks.map { it.copy(isCompleted = false) },
        syncDeleted = false,
        syncRetracted = false,
        syncId = nextSyncId,
        recurrenceParentId = id,
        syncParent = syncId,
    )
}

/**
 * Given the recurrence a user picked in the editor, yield the recurrence to store once the task's
 * due date is [updated] (previously [previous]). The recurrence is discarded when the task is no
 * longer dated. Otherwise, when the due date moves to another day, its anchor date moves to that day.
 */
fun TaskRecurrence?.withDueDate(
    previous: Long?,
    updated: Long?,
    zone: ZoneId = ZoneId.systemDefault(),
): TaskRecurrence? {
    // A null updated date clears the recurrence even if the user picked one.
    updated ?: return null
    val recurrence = this ?: return null
    val previousDate = previous?.let { Instant.ofEpochMilli(it).atZone(zone).toLocalDate() }
    val updatedDate = Instant.ofEpochMilli(updated).atZone(zone).toLocalDate()
    // Dates are compared by local day, so moving a task from 09:00 to 17:00 on the same day keeps
    // the anchor. A null previous never equals a day, so a task that gets its first date is always
    // re-anchored.
    return if (previousDate == updatedDate) {
        recurrence
    } else {
        recurrence.copy(anchor = updatedDate.toString())
    }
}
