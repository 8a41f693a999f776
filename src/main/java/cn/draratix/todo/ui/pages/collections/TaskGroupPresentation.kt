/*
 * Turns task groups, filters, sort modes and single tasks into the localized text shown on the
 * collections page. Titles and subtitles work as a pair: a Day group for today or tomorrow gets a
 * word as its title and the full date as its subtitle, and a week group gets its date range as the
 * subtitle. Task metadata leaves out the due day when the enclosing group is already a Day group,
 * so the date is not shown twice. All dates are formatted with the first locale in the context's
 * configuration.
 */
package cn.draratix.todo.ui.pages.collections

import android.content.Context

import cn.draratix.todo.R
import cn.draratix.todo.logic.formatDueTime
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.logic.model.dueDay
import cn.draratix.todo.logic.model.Priority
import cn.draratix.todo.logic.model.TaskGroup
import cn.draratix.todo.logic.model.TaskGroupKind
import cn.draratix.todo.logic.model.TaskGroupSort
import cn.draratix.todo.logic.model.TaskStatusFilter

import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Returns a string resource id rather than text, so the caller resolves it with its own context.
 */
fun TaskStatusFilter.labelRes(): Int = when (this) {
    TaskStatusFilter.Open -> R.string.view_open
    TaskStatusFilter.Completed -> R.string.view_completed
    TaskStatusFilter.All -> R.string.view_all
}

/**
 * Day groups use the word for today or tomorrow and otherwise the date, for example "Mon 3 Jun" in
 * an English locale; requireNotNull throws if a Day group has no date.
 */
fun TaskGroup.title(context: Context, today: LocalDate): String = when (kind) {
    TaskGroupKind.Overdue -> context.getString(R.string.view_overdue)
    TaskGroupKind.Day -> when (date) {
        today -> context.getString(R.string.time_today)
        today.plusDays(1) -> context.getString(R.string.time_tomorrow)
        else -> requireNotNull(date).format(
            DateTimeFormatter.ofPattern(
                "EEE d MMM",
                context.resources.configuration.locales[0],
            ),
        )
    }
    TaskGroupKind.ThisWeek -> context.getString(R.string.view_this_week)
    TaskGroupKind.NextWeek -> context.getString(R.string.widget_next_week)
    TaskGroupKind.Later -> context.getString(R.string.widget_later)
    TaskGroupKind.OtherDates -> context.getString(R.string.view_other_dates)
    TaskGroupKind.Earlier -> context.getString(R.string.view_earlier)
    TaskGroupKind.NoDate -> context.getString(R.string.view_no_date)
    TaskGroupKind.Tag -> tag.orEmpty()
    TaskGroupKind.Untagged -> context.getString(R.string.widget_no_tag)
    else -> context.getString(R.string.view_search_results)
}

/**
 * Returns null for every group except today or tomorrow Day groups and week groups that have a
 * start date.
 */
fun TaskGroup.subtitle(context: Context, today: LocalDate): String? {
    val format = DateTimeFormatter.ofPattern("EEE d MMM", context.resources.configuration.locales[0])
    return when {
        kind == TaskGroupKind.Day && (date == today || date == today.plusDays(1)) -> date.format(format)
        // For week groups, endDate must be non-null whenever date is set, or the !! throws; the
        // result reads like "3 Jun – 9 Jun".
        kind in setOf(TaskGroupKind.ThisWeek, TaskGroupKind.NextWeek) && date != null -> {
            val start = date.format(DateTimeFormatter.ofPattern("d MMM", context.resources.configuration.locales[0]))
            val end = endDate!!.format(DateTimeFormatter.ofPattern("d MMM", context.resources.configuration.locales[0]))
            "$start – $end"
        }
        else -> null
    }
}

/**
 * Builds one line of facts about the task joined with " · ", in a fixed order: due day, due time,
 * priority, checklist progress.
 */
fun taskMetadata(
    context: Context,
    task: TaskEntity,
    group: TaskGroup?,
    today: LocalDate,
): String {
    val parts = mutableListOf<String>()
    val due = task.dueDay()
    // A null group also shows the day, because only a Day group's header already carries it.
    if (group?.kind != TaskGroupKind.Day) {
        parts += when {
            due == null -> context.getString(R.string.view_no_date)
            due == today -> context.getString(R.string.time_today)
            due == today.plusDays(1) -> context.getString(R.string.time_tomorrow)
            else -> due.format(DateTimeFormatter.ofPattern("EEE d MMM", context.resources.configuration.locales[0]))
        }
    }
    task.dueTimeMinutes?.let { parts += formatDueTime(it) }
    val priority = Priority.fromFloat(task.priority)
    // The default priority adds nothing, so ordinary tasks get a shorter line.
    if (priority != Priority.Default) parts += context.getString(priority.nameRes)
    if (task.subtasks.isNotEmpty()) {
        // Passes the completed count and the total subtask count, for example 2 and 5, into the
        // progress format string.
        parts += context.getString(
            R.string.view_checklist_progress,
            task.subtasks.count { it.isCompleted },
            task.subtasks.size,
        )
    }
    return parts.joinToString(" · ")
}

/**
 * Maps each sort mode to the short label resource used on the sort control.
 */
fun TaskGroupSort.shortLabelRes(): Int = when (this) {
    TaskGroupSort.DueDate -> R.string.view_sort_soonest
    TaskGroupSort.DueDateLatest -> R.string.view_sort_latest
    TaskGroupSort.CreatedNewest -> R.string.view_sort_newest
    TaskGroupSort.CreatedOldest -> R.string.view_sort_oldest
    TaskGroupSort.Priority -> R.string.view_sort_priority
    TaskGroupSort.Alphabetical -> R.string.view_sort_alphabetical
}
