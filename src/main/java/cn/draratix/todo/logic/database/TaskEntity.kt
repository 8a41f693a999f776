/*
 * Describes one task as an immutable record that kotlinx.serialization can encode and decode,
 * covering content, scheduling, recurrence, subtasks, images and sync state. Every field except
 * content and priority has a default, so input lacking a field decodes to that default.
 */
package cn.draratix.todo.logic.database

import java.util.UUID
import kotlinx.serialization.Serializable
import studio.beldavan.vervetwodo.integration.TaskImage

/**
 * Because syncId's default calls UUID.randomUUID(), each construction or decode without a syncId
 * gets a new random value, so a caller must carry an existing syncId forward, for example through
 * copy(), to keep the same identity.
 */
@Serializable
data class TaskEntity(
    val content: String,
    val category: String = "",
    val isCompleted: Boolean = false,
    val priority: Float,
    // Epoch millis of the day this task is due, or null if none.
    val dueDateMillis: Long? = null,
    val id: Int = 0,

    val createdAtMillis: Long? = null,
    val details: String = "",
    val tags: List<String> = emptyList(),
    // Minute of day for an exact time, or null for a date-only task.
    val dueTimeMinutes: Int? = null,
    val subtasks: List<Subtask> = emptyList(),
    val rollover: Boolean = false,
    // Recurrence rule, or null for none.
    val recurrence: String? = null,
    // Set on a spawned occurrence: the id of the task that generated it.
    val recurrenceParentId: Int? = null,

    // Stable cross-install identity, generated at creation.
    val syncId: String = UUID.randomUUID().toString(),
    // Stored calendar date + the timezone it was last written from. Empty by default;
    // rows that don't carry them deserialize to these defaults.
    val calendarDate: String = "",
    val timeZone: String = "",
    // The syncId of the bundle parent. Empty for ordinary tasks.
    val syncParent: String = "",
    // Tombstone flag for a deleted task.
    val syncDeleted: Boolean = false,
    val images: List<TaskImage> = emptyList(),
    // Hides the task without deleting it.
    val syncRetracted: Boolean = false,
)
