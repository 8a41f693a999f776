/*
 * Serializable backup of tasks and tags, labelled by default with a format name and version 1.
 */
package studio.beldavan.vervetwodo.integration

import kotlinx.serialization.Serializable

@Serializable
data class TaskBackup(
    val format: String = "vervetwodo-desktop",
    val version: Int = 1,
    val tasks: List<WidgetTask>,
    val tags: List<TaskTag>,
)
