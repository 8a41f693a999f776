/*
 * Models a task's repeat rule, checks it on construction, converts it to and from JSON text, and
 * computes the next due date after a given date.
 */
package cn.draratix.todo.logic

import java.time.LocalDate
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
