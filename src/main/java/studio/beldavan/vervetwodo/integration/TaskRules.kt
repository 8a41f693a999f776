/*
 * Filters, sorts and groups a snapshot's tasks for display, and formats a task's due date as text.
 * taskGroups builds a tag id-to-name map and a chain of comparators, then filters out deleted and
 * non-matching tasks and sorts the rest. A search query or tag filter returns a single results
 * group. Otherwise tasks are bucketed by due date relative to today and the locale's week.
 */
package studio.beldavan.vervetwodo.integration

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.TemporalAdjusters
import java.time.temporal.WeekFields
import java.util.Locale
import kotlin.comparisons.compareValues
import kotlin.comparisons.nullsLast
import kotlin.comparisons.reverseOrder
import kotlin.comparisons.then

fun taskGroups(
    snapshot: WidgetSnapshot,
    status: String,
    sort: String,
    tag: String?,
    query: String,
    today: LocalDate = LocalDate.now(),
    locale: Locale = Locale.getDefault(),
): List<TaskGroup> {
    val tags = snapshot.tags.associate { it.id to it.name }
    // Empty due dates become null, so undated tasks sort last; ISO date strings compare in date
    // order.
    val dateComparator: Comparator<WidgetTask> = compareBy(nullsLast(naturalOrder())) { it.dueDate.ifEmpty { null } }
    // Untimed tasks use "99:99", placing them after timed tasks on the same date.
    val timeDateComparator = dateComparator.then { a, b -> compareValues(a.dueTime.ifEmpty { "99:99" }, b.dueTime.ifEmpty { "99:99" }) }
    val activeComparator = timeDateComparator.then { a, b -> compareValues(b.priority, a.priority) }
    // Any unrecognized sort value falls back to date, time, then descending priority.
    val sortComparator: Comparator<WidgetTask> = when (sort) {
        "priority" -> compareBy<WidgetTask> { it.priority }.reversed().then(activeComparator)
        "latest" -> compareBy<WidgetTask, String?>(nullsLast(reverseOrder<String>())) { it.dueDate.ifEmpty { null } }
            .then { a, b -> compareValues(b.dueTime, a.dueTime) }
        "newest" -> compareBy<WidgetTask> { it.createdAt }.reversed()
        "oldest" -> compareBy { it.createdAt }
        "alphabetical" -> compareBy(String.CASE_INSENSITIVE_ORDER) { it.title }
        else -> activeComparator
    }
    // Incomplete tasks come first, since false sorts before true.
    val completionComparator: Comparator<WidgetTask> = compareBy<WidgetTask> { it.completed }.then(sortComparator)
    // The final id comparison makes ordering deterministic when all other keys tie.
    val base = snapshot.tasks.filter {
        // Any status other than "all" or "completed" keeps only incomplete tasks.
        val statusMatches = status == "all" || it.completed == (status == "completed")
        // A null tag applies no filter; an empty tag keeps only untagged tasks.
        val labelMatches = tag == null || if (tag.isEmpty()) it.tags.isEmpty() else it.tags.contains(tag)
        // The trimmed query matches case-insensitively in the title, details, due date, known tag
        // names or checklist titles.
        !it.deleted && statusMatches && labelMatches &&
            (query.isBlank() || listOf(it.title, it.details, it.dueDate).plus(it.tags.mapNotNull { id -> tags[id] }).plus(it.checklist.map { item -> item.title })
                .any { text -> text.contains(query.trim(), true) })
    }.sortedWith(completionComparator.thenBy { it.id })
    if (query.isNotBlank() || tag != null) return listOf(TaskGroup("results", base))
    // With Monday-start weeks and today a Wednesday, monday is two days back and nextMonday five
    // days ahead.
    val monday = today.with(TemporalAdjusters.previousOrSame(WeekFields.of(locale).firstDayOfWeek))
    val nextMonday = monday.plusWeeks(1)
    fun key(task: WidgetTask): String {
        val raw = task.dueDate.ifEmpty { null } ?: return "noDate"
        val due = java.time.LocalDate.parse(raw)
        // Checks run in order, so tomorrow and dayAfter take precedence even when they cross into
        // next week.
        return when {
            due < today -> if (task.completed) "earlier" else "overdue"
            due == today -> "today"
            due == today.plusDays(1) -> "tomorrow"
            due == today.plusDays(2) -> "dayAfter"
            due < nextMonday -> "thisWeek"
            due < nextMonday.plusWeeks(1) -> "nextWeek"
            else -> "later"
        }
    }
    // This list fixes the display order of groups.
    val labels = listOf("overdue", "today", "tomorrow", "dayAfter", "thisWeek", "nextWeek", "later", "earlier", "noDate")
    return labels.mapNotNull { label ->
        val tasks = base.filter { key(it) == label }
        // The today group is always returned, even when empty; only dayAfter carries a date.
        if (tasks.isNotEmpty() || label == "today") TaskGroup(label, tasks, if (label == "dayAfter") today.plusDays(2) else null) else null
    }
}

/**
 * Returns an empty string for undated tasks; otherwise a medium localized date, plus time and zone
 * when a time is set.
 */
fun dueLabel(task: WidgetTask, locale: Locale): String {
    val date = task.dueDate.ifEmpty { null } ?: return ""
    return LocalDate.parse(date).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(locale)) +
        if (task.dueTime.isNotEmpty()) " · ${task.dueTime} (${task.timeZone})" else ""
}
