/*
 * Serializable widget state that bundles tasks and tags with version, revision and locale, each
 * defaulting when absent.
 */
package studio.beldavan.vervetwodo.integration

import kotlinx.serialization.Serializable

@Serializable
data class WidgetSnapshot(
    val version: Int = 1,
    val revision: Long = 0,
    val locale: String = "en",
    val tasks: List<WidgetTask> = emptyList(),
    val tags: List<TaskTag> = emptyList(),
)
