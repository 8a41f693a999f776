/*
 * Due-date arithmetic shared by the task logic, the pages and the widgets: a due timestamp is the
 * local day of a task plus its minute of day, and the Material date picker works in UTC days.
 */
package cn.draratix.todo.logic

import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** The local day of [dayMillis] in [zone] at [minutes] past midnight (start of day when null). */
fun dueTimestamp(dayMillis: Long, minutes: Int?, zone: ZoneId = ZoneId.systemDefault()): Long =
    Instant.ofEpochMilli(dayMillis).atZone(zone).toLocalDate()
        .atTime(LocalTime.ofSecondOfDay((minutes ?: 0) * 60L))
        .atZone(zone).toInstant().toEpochMilli()

/** Whether a due timestamp falls on [day] (today by default) in the system zone. */
fun isDueOn(dueDateMillis: Long?, day: LocalDate = LocalDate.now()): Boolean =
    dueDateMillis != null &&
        Instant.ofEpochMilli(dueDateMillis).atZone(ZoneId.systemDefault()).toLocalDate() == day

/** A minute of day in the locale's short time format, e.g. 545 gives "9:05 AM" in English. */
fun formatDueTime(minutes: Int): String =
    LocalTime.of(minutes / 60 % 24, minutes % 60)
        .format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))

/** The picker's UTC-midnight millis for the local day of [millis]. */
fun pickerDateMillis(millis: Long): Long =
    Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate()
        .atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()

/** The calendar day a picker selection (UTC-midnight millis) stands for. */
fun localDateFromPicker(millis: Long): LocalDate =
    Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate()
