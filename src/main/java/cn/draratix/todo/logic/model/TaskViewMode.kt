/*
 * Serializable choice between the agenda and tag views of the task list.
 */
package cn.draratix.todo.logic.model

import kotlinx.serialization.Serializable

@Serializable
enum class TaskViewMode {
    Agenda,
    Tags,
}
