/*
 * Turns due-date timestamps (epoch milliseconds of a local day) into calendar days and text. All
 * of them read the day in the device's time zone, as the tasks store it.
 */
package cn.draratix.todo.utils

import android.content.Context
import android.text.format.DateUtils
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

fun Long.toLocalDate(): LocalDate = Instant.ofEpochMilli(this).atZone(ZoneId.systemDefault()).toLocalDate()

/**
 * The day in the locale's medium date format, e.g. "Jan 31, 2026"; empty when there is no date.
 */
fun Long?.toLocalDateString(): String =
    this?.toLocalDate()?.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)).orEmpty()

/**
 * The day relative to today in the device's language, e.g. "Tomorrow" or "In 3 days"; empty when
 * there is no date.
 */
fun Long?.toRelativeTimeString(context: Context): String {
    if (this == null) return ""
    val today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
    val day = toLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
    return DateUtils.getRelativeTimeSpanString(day, today, DateUtils.DAY_IN_MILLIS).toString()
}
