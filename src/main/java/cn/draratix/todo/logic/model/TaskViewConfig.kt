/*
 * One task view's settings: its mode, status filter, tag filter and order, collapsed groups, sort
 * and the agenda's date grouping. encode and decode turn it into a JSON string for DataStore keys,
 * navigation keys and widget intents.
 */
package cn.draratix.todo.logic.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class TaskViewConfig(
    val mode: TaskViewMode = TaskViewMode.Agenda,
    val status: TaskStatusFilter = TaskStatusFilter.Open,
    // An empty tag stands for the tasks without tags.
    val tags: Set<String> = emptySet(),
    val hiddenTags: Set<String> = emptySet(),
    val tagOrder: List<String> = emptyList(),
    // Group keys such as "overdue" or "tag:<name>".
    val collapsed: Set<String> = emptySet(),
    val sort: TaskGroupSort = TaskGroupSort.DueDate,
    val individualDays: Int = 3,
    val showEmptyDays: Boolean = false,
    val thisWeek: Boolean = true,
    val nextWeek: Boolean = true,
    val controlsVisible: Boolean = true,
    val emphasizeGroups: Boolean = false,
) {
    /** Keeps the per-day groups within one week and the tag order free of repeats. */
    fun normalized(): TaskViewConfig =
        copy(individualDays = individualDays.coerceIn(1, 7), tagOrder = tagOrder.distinct())

    fun encode(): String = json.encodeToString(serializer(), this)

    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        /** A missing or unreadable value gives the defaults of [mode]. */
        fun decode(value: String?, mode: TaskViewMode = TaskViewMode.Agenda): TaskViewConfig =
            value?.let { runCatching { json.decodeFromString(serializer(), it) }.getOrNull() }?.normalized()
                ?: TaskViewConfig(mode = mode)
    }
}
