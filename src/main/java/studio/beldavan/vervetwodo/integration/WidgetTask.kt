package studio.beldavan.vervetwodo.integration

import kotlinx.serialization.Serializable

/**
 * Serializable task record used by the widget integration.
 * Every field after `title` has a default, so it may be missing when decoding.
 */
@Serializable
data class WidgetTask(
    val id: String,
    val title: String,
    val completed: Boolean = false,
    val details: String = "",
    val tags: List<String> = emptyList(),
    val priority: Int = 0,
    val dueDate: String = "",
    val dueTime: String = "",
    val timeZone: String = "",
    val checklist: List<ChecklistItem> = emptyList(),
    val recurrence: Recurrence? = null,
    val createdAt: Long = 0,
    val modifiedAt: Long = 0,
    /**
     * Per-task generation counter.
     */
    val generation: Long = 0,
    /**
     * Per-task tombstone. When `true`, this task has been deleted.
     */
    val deleted: Boolean = false,
    /**
     * Per-task retraction flag.
     */
    val retracted: Boolean = false,
    /**
     * Parent task id (subtask linkage). Empty if not a subtask.
     */
    val parentId: String = "",
    /**
     * Rollover setting for the task; null when unset.
     */
    val rollover: Boolean? = null,
    /**
     * Images attached to this task. Empty for image-less tasks.
     */
    val images: List<TaskImage> = emptyList()
)
