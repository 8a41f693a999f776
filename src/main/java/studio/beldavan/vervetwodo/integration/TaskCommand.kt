/*
 * Holds a serializable task command. Only id and action lack defaults, so a decoded payload may
 * leave out every other field.
 */
package studio.beldavan.vervetwodo.integration

import kotlinx.serialization.Serializable

@Serializable
data class TaskCommand(
    val version: Int = 1,
    val id: String,
    val action: String,
    val taskId: String = "",
    val title: String = "",
    val completed: Boolean = false,
    val sourceId: String = "",
    val expectedRevision: Long? = null,
    val tasks: List<WidgetTask> = emptyList(),
    val tags: List<TaskTag>? = null,
)
