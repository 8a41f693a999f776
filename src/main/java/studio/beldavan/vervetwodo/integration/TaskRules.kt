/*
 * Filters, sorts and groups a snapshot's tasks for display, and formats a task's due date as text.
 * taskGroups builds a tag id-to-name map and a chain of comparators, then filters out deleted and
 * non-matching tasks and sorts the rest. A search query or tag filter returns a single results
 * group. Otherwise tasks are bucketed by due date relative to today and the locale's week.
 */
package studio.beldavan.vervetwodo.integration

import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.TemporalAdjusters
import java.time.temporal.WeekFields
import java.util.Locale
import kotlin.comparisons.compareValues
import kotlin.comparisons.nullsLast
import kotlin.comparisons.reverseOrder
import kotlin.comparisons.then

internal fun taskGroups(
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

/**
 * Builds task commands from a widget snapshot. rollover moves overdue tasks to today, completion
 * changes the completed flag and spawns or retracts recurring occurrences, and undo reverts a
 * command's writes. All three pass their changed tasks through transaction, which checks every
 * task and any tag list, keeps creation times, stamps one update time and bumps generations. The
 * resulting command records the snapshot revision it was built from. nextDate supplies recurring
 * due dates.
 */
object TaskRules {
    fun rollover(snapshot: WidgetSnapshot, today: LocalDate): TaskCommand? {
        // Only tasks that are opted into rollover, still open, not deleted or retracted, and due
        // strictly before today are moved. A task due today stays where it is.
        val tasks = snapshot.tasks.filter { it.rollover == true && !it.completed && !it.deleted && !it.retracted && it.dueDate.isNotEmpty() && LocalDate.parse(it.dueDate).isBefore(today) }.map { it.copy(dueDate = today.toString()) }
        // A null result means no task was overdue, instead of returning an empty command.
        return if (tasks.isEmpty()) null else transaction(snapshot, tasks)
    }

    fun validate(task: WidgetTask) {
        // Each require throws IllegalArgumentException with its key as the message, so only the
        // first broken rule is reported.
        require(task.id.length in 16..128 && task.title.isNotBlank() && task.title.length <= 16_000) { "invalidTitle" }
        require(task.details.length <= 100_000 && task.priority in 0..4) { "invalidTask" }
        require(task.tags.size <= 100 && task.tags.distinct().size == task.tags.size) { "invalidTask" }
        require(task.checklist.size <= 500 && task.checklist.map { it.id }.distinct().size == task.checklist.size && task.checklist.all { it.id.isNotBlank() && it.title.isNotBlank() && it.title.length <= 16_000 }) { "invalidChecklist" }
        // Image ids must be unique 36-character UUIDs. The data must be at most 120,000
        // characters, start with a fixed prefix and decode as Base64.
        require(task.images.map { it.id }.distinct().size == task.images.size && task.images.all { image ->
            image.id.length == 36 && runCatching { java.util.UUID.fromString(image.id) }.isSuccess &&
                image.step.length <= 128 && !image.step.contains('\n') &&
                image.data.length <= 120_000 && image.data.startsWith("UklGR") &&
                runCatching { java.util.Base64.getDecoder().decode(image.data) }.isSuccess
        }) { "invalidImage" }
        // This is null both for an empty due date and for one that does not parse; the next two
        // checks tell these cases apart.
        val date = task.dueDate.takeIf { it.isNotEmpty() }?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
        require(task.dueDate.isEmpty() || date != null && date.year in 1..9999) { "invalidDate" }
        // A due time needs a valid due date, exactly two digits, a colon and two digits that parse
        // as a time, and a time zone id that ZoneId accepts.
        require(task.dueTime.isEmpty() || date != null && runCatching { require(task.dueTime.matches(Regex("\\d{2}:\\d{2}"))); LocalTime.parse(task.dueTime); ZoneId.of(task.timeZone) }.isSuccess) { "invalidTime" }
        // Recurrence needs a due date because nextDate steps from it.
        if (task.recurrence != null) require(date != null && task.recurrence.frequency in setOf("daily", "weekly", "monthly", "yearly") && task.recurrence.interval in 1..999 && runCatching { LocalDate.parse(task.recurrence.anchor) }.isSuccess) { "invalidRecurrence" }
    }

    fun transaction(snapshot: WidgetSnapshot, tasks: List<WidgetTask>, tags: List<TaskTag>? = null): TaskCommand {
        require(tasks.map { it.id }.distinct().size == tasks.size)
        tasks.forEach(::validate)
        tags?.let {
            // Names are compared trimmed and lowercased, so "Work" and " work" count as
            // duplicates.
            require(it.map { tag -> tag.id }.distinct().size == it.size &&
                it.map { tag -> tag.name.trim().lowercase() }.distinct().size == it.size &&
                it.all { tag -> tag.id.length in 16..128 && tag.name.isNotBlank() && tag.name.length <= 100 && tag.color.matches(Regex("#[a-fA-F0-9]{6}")) }) { "invalidTag" }
        }
        // One timestamp is shared by every task in the command.
        val now = System.currentTimeMillis()
        val committed = tasks.map { task ->
            val previous = snapshot.tasks.firstOrNull { it.id == task.id }
            // A positive existing createdAt is kept. Otherwise a spawned occurrence inherits its
            // parent's createdAt (for example 500), and a brand-new task gets now.
            val creation = previous?.createdAt?.takeIf { it > 0 } ?: snapshot.tasks.firstOrNull { it.id == task.parentId }?.createdAt ?: now
            // A new task starts at generation 1 and a task at 3 becomes 4; completion relies on 1
            // meaning an occurrence never rewritten.
            task.copy(title = task.title.trim(), createdAt = creation, modifiedAt = now, generation = (previous?.generation ?: 0L) + 1)
        }
        return TaskCommand(id = java.util.UUID.randomUUID().toString(), action = "transaction", expectedRevision = snapshot.revision, tasks = committed, tags = tags)
    }

    fun nextDate(date: LocalDate, rule: Recurrence): LocalDate {
        val anchor = LocalDate.parse(rule.anchor)
        val next = when (rule.frequency) {
            "daily" -> date.plusDays(rule.interval.toLong())
            "weekly" -> date.plusWeeks(rule.interval.toLong())
            "monthly" -> {
                // Stepping from the first of the month avoids clamping, then the anchor day is
                // clamped. With anchor 31 and 31 Jan, the result is 28 or 29 Feb, and a later
                // 31-day month returns to 31.
                val targetMonth = date.withDayOfMonth(1).plusMonths(rule.interval.toLong()); targetMonth.withDayOfMonth(minOf(anchor.dayOfMonth, targetMonth.lengthOfMonth()))
            }
            "yearly" -> {
                // With a 29 Feb anchor, a non-leap target year gives 28 Feb.
                val targetMonth = LocalDate.of(date.year + rule.interval, anchor.month, 1); targetMonth.withDayOfMonth(minOf(anchor.dayOfMonth, targetMonth.lengthOfMonth()))
            }
            else -> error("invalidRecurrence")
        }
        require(next.year in 1..9999) { "invalidRecurrence" }
        return next
    }

    fun completion(snapshot: WidgetSnapshot, ids: Set<String>, completed: Boolean): TaskCommand {
        val changedById = linkedMapOf<String, WidgetTask>()
        snapshot.tasks.filter { !it.deleted && it.id in ids }.forEach { task ->
            if (task.completed != completed) {
                changedById[task.id] = task.copy(completed = completed)
                val rule = task.recurrence
                if (completed && rule != null && task.dueDate.isNotEmpty()) {
                    val next = nextDate(LocalDate.parse(task.dueDate), rule).toString()
                    // Deterministic id so the same occurrence is never spawned twice
                    val childId = java.util.UUID.nameUUIDFromBytes("${task.id}:$next".toByteArray()).toString()
                    // A child is written only if none exists or the earlier one was retracted. It
                    // has a reset checklist and a parentId link.
                    if (snapshot.tasks.firstOrNull { it.id == childId }.let { it == null || it.retracted }) changedById[childId] = task.copy(id = childId, completed = false, dueDate = next, checklist = task.checklist.map { it.copy(completed = false) }, deleted = false, retracted = false, parentId = task.id)
                } else if (!completed) snapshot.tasks.filter { it.parentId == task.id && (it.generation == 1L || it.modifiedAt == task.modifiedAt) && !it.deleted }.forEach { changedById[it.id] = it.copy(deleted = true, retracted = true) }
            }
        }
        return transaction(snapshot, changedById.values.toList())
    }

    fun undo(before: WidgetSnapshot, command: TaskCommand, current: WidgetSnapshot): TaskCommand {
        // A task is reverted only if its current state equals exactly what the command wrote. It
        // returns to its earlier version, or is deleted if it did not exist before.
        val tasks = command.tasks.mapNotNull { written -> val now = current.tasks.firstOrNull { it.id == written.id }; when { now == null -> null; now == written -> before.tasks.firstOrNull { it.id == written.id } ?: written.copy(deleted = true, retracted = written.parentId.isNotEmpty()); else -> null } }
        val tags = command.tags?.takeIf { current.tags == it }?.let { before.tags }
        require(tasks.isNotEmpty() || tags != null) { "undoUnavailable" }
        // Building against current makes the undo's base revision the present one.
        return transaction(current, tasks, tags)
    }
}
