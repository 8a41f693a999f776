/*
 * Serializable filter that selects open tasks, completed tasks, or all tasks.
 */
package cn.draratix.todo.logic.model

import kotlinx.serialization.Serializable

@Serializable
enum class TaskStatusFilter {
    Open,
    Completed,
    All,
}
