/*
 * Keeps picker and week-start preferences and derives the first weekday, the next week start and a
 * calendar locale, all through weekStart.
 */
package cn.draratix.todo.logic

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters
import java.time.temporal.WeekFields
import java.util.Locale
import kotlin.text.take

/**
 * User choices for the date and time pickers and the calendar week start.
 * [firstDayOfWeek] follows [DayOfWeek.getValue]; values outside 1..7 follow the locale.
 */
data class SchedulingPreferences(
    val timePickerDial: Boolean = true,
    val datePickerCalendar: Boolean = true,
    val firstDayOfWeek: Int = 0,
) {
    /**
     * Example: 1 gives MONDAY, 7 gives SUNDAY, and 0 with Locale.US gives SUNDAY.
     */
    fun weekStart(locale: Locale): DayOfWeek =
        if (firstDayOfWeek in 1..7) DayOfWeek.of(firstDayOfWeek)
        else WeekFields.of(locale).firstDayOfWeek

    /** The next [weekStart] strictly after [today]. */
    fun nextWeek(today: LocalDate, locale: Locale): LocalDate =
        today.with(TemporalAdjusters.next(weekStart(locale)))

    /**
     * Returns [locale] with the Unicode `fw` keyword set to [weekStart], or [locale]
     * unchanged when [firstDayOfWeek] is outside 1..7.
     */
    fun calendarLocale(locale: Locale): Locale {
        if (firstDayOfWeek !in 1..7) return locale
        // The keyword takes a three-letter lowercase weekday, so MONDAY becomes mon; Locale.ROOT
        // keeps the lowercasing independent of the user's locale, such as Turkish dotted i.
        val weekday = weekStart(locale).name.lowercase(Locale.ROOT).take(3)
        return Locale.Builder()
            .setLocale(locale)
            .setUnicodeLocaleKeyword("fw", weekday)
            .build()
    }
}
