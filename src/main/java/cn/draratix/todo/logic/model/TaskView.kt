/*
 * Turns a list of task entities into ordered, grouped sections for display. taskComparator builds
 * the ordering used everywhere, and taskGroups filters tasks by status, tags, hidden tags and a
 * text query, then sorts them once with that comparator. The sorted tasks are then split into
 * either one search group, per-tag groups or date buckets. Date buckets depend on the given today,
 * zone and first day of the week, and every due day comes from dueDay.
 */
package cn.draratix.todo.logic.model

import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.logic.database.getTaskTags
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters
import java.time.temporal.WeekFields
import java.util.Locale

/**
 * Converts the epoch-millisecond due date to a calendar day in the given zone, so the same instant
 * can land on different days in different zones; null when there is no due date.
 */
fun TaskEntity.dueDay(zone: ZoneId = ZoneId.systemDefault()): LocalDate? =
    dueDateMillis?.let { Instant.ofEpochMilli(it).atZone(zone).toLocalDate() }

fun taskComparator(sort: TaskGroupSort, zone: ZoneId = ZoneId.systemDefault()): Comparator<TaskEntity> {
    val byDate = nullsLast<LocalDate>()
    val byDateAscending = Comparator<TaskEntity> { a, b -> byDate.compare(a.dueDay(zone), b.dueDay(zone)) }
    // A missing due time becomes Int.MAX_VALUE, so untimed tasks sort after timed ones on the same
    // day.
    val byTime = Comparator<TaskEntity> { a, b ->
        compareValues(a.dueTimeMinutes ?: Int.MAX_VALUE, b.dueTimeMinutes ?: Int.MAX_VALUE)
    }
    // Arguments are swapped, so higher priority values come first.
    val byPriority = Comparator<TaskEntity> { a, b -> compareValues(b.priority, a.priority) }
    // Since false sorts before true, tasks without a creation timestamp come before tasks that
    // have one.
    val byCreatedAt = Comparator<TaskEntity> { a, b -> compareValues(a.createdAtMillis != null, b.createdAtMillis != null) }
    // Within the same group, timestamps are compared; tasks without one fall back to their id, so
    // older ids count as created earlier.
    val byCreated = Comparator<TaskEntity> { a, b ->
        byCreatedAt.compare(a, b).takeIf { it != 0 }
            ?: compareValues(a.createdAtMillis ?: a.id.toLong(), b.createdAtMillis ?: b.id.toLong())
    }
    val byDeadline = byDateAscending.then(byTime).then(byPriority).then(byCreated)
    val main = when (sort) {
        TaskGroupSort.DueDate -> byDeadline
        TaskGroupSort.DueDateLatest -> {
            // Dates run latest first, but tasks with no due date still stay at the end.
            val descending = nullsLast(reverseOrder<LocalDate>())
            val byDateDescending = Comparator<TaskEntity> { a, b -> descending.compare(a.dueDay(zone), b.dueDay(zone)) }
            // This comparator already includes the date comparison. A missing time maps to -1 and
            // arguments are swapped, so for 540 versus null, compareValues(-1, 540) is negative
            // and the timed task comes first.
            val byTimeDescending = Comparator<TaskEntity> { a, b ->
                byDateDescending.compare(a, b).takeIf { it != 0 }
                    ?: compareValues(b.dueTimeMinutes ?: -1, a.dueTimeMinutes ?: -1)
            }
            byTimeDescending.then(byPriority).then(byCreated)
        }
        TaskGroupSort.Priority -> byPriority.then(byDateAscending).then(byTime).then(byCreated)
        // reversed flips the timestamp-presence check too, so tasks with timestamps come before
        // those without.
        TaskGroupSort.CreatedNewest -> byCreated.reversed().then(byDateAscending).then(byTime).then(byPriority)
        TaskGroupSort.CreatedOldest -> byCreated.then(byDateAscending).then(byTime).then(byPriority)
        TaskGroupSort.Alphabetical -> Comparator<TaskEntity> { a, b ->
            String.CASE_INSENSITIVE_ORDER.compare(a.content, b.content)
        }.then(byDeadline)
    }
    // Incomplete tasks always precede completed ones whatever the sort, and id breaks every
    // remaining tie so the order is total.
    return Comparator<TaskEntity> { a, b -> compareValues(a.isCompleted, b.isCompleted) }
        .then(main)
        .then(Comparator { a, b -> compareValues(a.id, b.id) })
}

fun taskGroups(
    tasks: List<TaskEntity>,
    configuration: TaskViewConfig,
    today: LocalDate = LocalDate.now(),
    zone: ZoneId = ZoneId.systemDefault(),
    firstDayOfWeek: DayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek,
    query: String = "",
): List<TaskGroup> {
    val config = configuration.normalized()
    // An empty tag in the filter selects tasks without tags
    val filtered = tasks.distinctBy(TaskEntity::id).filter { task ->
        (config.status == TaskStatusFilter.All || task.isCompleted == (config.status == TaskStatusFilter.Completed)) &&
            (config.tags.isEmpty() || task.getTaskTags().any(config.tags::contains) || (task.getTaskTags().isEmpty() && "" in config.tags)) &&
            task.getTaskTags().none(config.hiddenTags::contains) &&
            (query.isBlank() || listOf(
                task.content,
                task.details,
                task.getTaskTags().joinToString(" "),
                task.dueDay(zone)?.toString().orEmpty(),
            ).any { it.contains(query.trim(), ignoreCase = true) })
    }.sortedWith(taskComparator(config.sort, zone))
    // A query bypasses all grouping: one search group, or an empty list when nothing matches.
    if (query.isNotBlank()) {
        return filtered.takeIf(List<TaskEntity>::isNotEmpty)?.let { listOf(TaskGroup("search", TaskGroupKind.Search, it)) }.orEmpty()
    }
    if (config.mode == TaskViewMode.Tags) {
        // A task with several tags appears in each of their groups.
        val tags = filtered.flatMap(TaskEntity::getTaskTags).distinct()
            .filter { config.tags.isEmpty() || it in config.tags }
            .sortedWith(
                Comparator<String> { a, b ->
                    val aIndex = config.tagOrder.indexOf(a).takeIf { it >= 0 } ?: Int.MAX_VALUE
                    val bIndex = config.tagOrder.indexOf(b).takeIf { it >= 0 } ?: Int.MAX_VALUE
                    compareValues(aIndex, bIndex)
                }.then(String.CASE_INSENSITIVE_ORDER),
            )
        return buildList {
            tags.forEach { tag -> add(TaskGroup("tag:$tag", TaskGroupKind.Tag, filtered.filter { tag in it.getTaskTags() }, tag = tag)) }
            filtered.filter { it.getTaskTags().isEmpty() }.takeIf(List<TaskEntity>::isNotEmpty)
                ?.let { add(TaskGroup("untagged", TaskGroupKind.Untagged, it)) }
        }
    }

    // For example, if today is Wednesday and the week starts Monday, startOfWeek is the Monday two
    // days earlier and nextWeek is the following Monday.
    val startOfWeek = today.with(TemporalAdjusters.previousOrSame(firstDayOfWeek))
    val nextWeek = startOfWeek.plusWeeks(1)
    val nextNextWeek = nextWeek.plusWeeks(1)
    // Exclusive end of the per-day groups; today itself is offset 0.
    val individualEnd = today.plusDays(config.individualDays.toLong())
    val groups = linkedMapOf<String, TaskGroup>()

    // The linked map keeps insertion order, which is the display order. Empty groups are dropped,
    // except Day groups for today or when showEmptyDays is set.
    fun add(key: String, kind: TaskGroupKind, start: LocalDate? = null, end: LocalDate? = null, predicate: (TaskEntity) -> Boolean) {
        val matched = filtered.filter(predicate)
        if (matched.isNotEmpty() || (kind == TaskGroupKind.Day && (start == today || config.showEmptyDays))) {
            groups[key] = TaskGroup(key, kind, matched, date = start, endDate = end)
        }
    }

    // Only incomplete past tasks count as overdue; completed ones fall to "earlier".
    add("overdue", TaskGroupKind.Overdue) { !it.isCompleted && it.dueDay(zone)?.isBefore(today) == true }
    repeat(config.individualDays) { offset ->
        val day = today.plusDays(offset.toLong())
        add("day:$day", TaskGroupKind.Day, day) { it.dueDay(zone) == day }
    }
    // Skipped when the per-day groups already reach next week. With three days from Wednesday,
    // individualEnd is Saturday, so this group covers Saturday and Sunday.
    if (config.thisWeek && individualEnd < nextWeek) {
        add("this-week", TaskGroupKind.ThisWeek, individualEnd, nextWeek.minusDays(1)) {
            it.dueDay(zone)?.let { date -> date >= individualEnd && date < nextWeek } == true
        }
    }
    if (config.nextWeek) {
        // Starting at the later bound keeps this range from overlapping the per-day groups.
        val start = maxOf(individualEnd, nextWeek)
        add("next-week", TaskGroupKind.NextWeek, start, nextNextWeek.minusDays(1)) {
            it.dueDay(zone)?.let { date -> date >= start && date < nextNextWeek } == true
        }
    }
    // Must run after the day and week groups so the catch-all below only takes future tasks none
    // of them claimed.
    val assigned = groups.values.flatMap(TaskGroup::tasks).map(TaskEntity::id).toSet()
    add(if (!config.thisWeek || !config.nextWeek) "other-dates" else "later", if (!config.thisWeek || !config.nextWeek) TaskGroupKind.OtherDates else TaskGroupKind.Later) {
        it.id !in assigned && it.dueDay(zone)?.let { date -> date >= today } == true
    }
    add("earlier", TaskGroupKind.Earlier) { it.isCompleted && it.dueDay(zone)?.isBefore(today) == true }
    // Undated tasks land here whether completed or not.
    add("no-date", TaskGroupKind.NoDate) { it.dueDateMillis == null }
    return groups.values.toList()
}
