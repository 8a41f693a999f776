/*
 * Produces an edited copy of one task from a set of bulk choices; priority falls back to the
 * task's own, and due date, due time and recurrence change together only when changeDueDate is
 * set.
 */
package cn.draratix.todo.logic

import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.logic.database.getTaskTags

/**
 * One bulk edit applied to every selected task. `null` tags or priority are left unchanged;
 * the due date is only touched when [changeDueDate] is set.
 */
data class BulkTaskEdit(
    val tags: List<String>? = null,
    val tagAction: BulkTagAction = BulkTagAction.Add,
    val priority: Float? = null,
    val changeDueDate: Boolean = false,
    val dueDateMillis: Long? = null,
    val dueTimeMinutes: Int? = null,
) {
    /** Applies this edit to [task], preserving every field it does not target. */
    fun applyTo(task: TaskEntity): TaskEntity {
        // Example with existing [a, b] and chosen [b, c]: Add gives [a, b, c], Remove gives [a],
        // Replace gives [b, c].
        val newTags = when {
            tags == null -> task.getTaskTags()
            tagAction == BulkTagAction.Add -> (task.getTaskTags() + tags).distinct()
            tagAction == BulkTagAction.Remove -> task.getTaskTags() - tags.toSet()
            else -> tags.distinct()
        }
        // A null from withDueDate leaves the task with no recurrence.
        val newRecurrence = if (changeDueDate) {
            TaskRecurrence.decode(task.recurrence)
                .withDueDate(task.dueDateMillis, dueDateMillis)
                ?.encode()
        } else {
            task.recurrence
        }
        // category follows the first new tag, or is empty when none remain; a null dueDateMillis clears
        // both the date and the time.
        return task.copy(
            tags = newTags,
            category = newTags.firstOrNull().orEmpty(),
            priority = priority ?: task.priority,
            dueDateMillis = if (changeDueDate) dueDateMillis?.let { dueTimestamp(it, dueTimeMinutes) } else task.dueDateMillis,
            dueTimeMinutes = if (changeDueDate) dueDateMillis?.let { dueTimeMinutes } else task.dueTimeMinutes,
            recurrence = newRecurrence,
        )
    }
}
