/*
 * Serializable orderings for tasks: by due date, creation time, priority or name.
 */
package cn.draratix.todo.logic.model

import kotlinx.serialization.Serializable

@Serializable
enum class TaskGroupSort {
    DueDate,
    DueDateLatest,
    CreatedNewest,
    CreatedOldest,
    Priority,
    Alphabetical,
}
