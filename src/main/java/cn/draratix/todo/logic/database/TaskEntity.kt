/*
 * Describes one task as an immutable record that kotlinx.serialization can encode and decode,
 * covering content, scheduling, recurrence, subtasks, images and sync state. Every field except
 * content and priority has a default, so input lacking a field decodes to that default.
 */
package cn.draratix.todo.logic.database

import androidx.room3.ColumnInfo
import androidx.room3.Entity
import androidx.room3.Index
import androidx.room3.PrimaryKey
import java.util.UUID
import kotlinx.serialization.Serializable
import studio.beldavan.vervetwodo.integration.TaskImage

/**
 * Because syncId's default calls UUID.randomUUID(), each construction or decode without a syncId
 * gets a new random value, so a caller must carry an existing syncId forward, for example through
 * copy(), to keep the same identity.
 */
@Serializable
@Entity(tableName = "todo", indices = [Index(value = ["sync_id"], unique = true)])
data class TaskEntity(
    val content: String,
    val category: String = "",
    @ColumnInfo(name = "completed") val isCompleted: Boolean = false,
    val priority: Float,
    // Epoch millis of the day this task is due, or null if none.
    @ColumnInfo(name = "due_date") val dueDateMillis: Long? = null,
    @PrimaryKey(autoGenerate = true) val id: Int = 0,

    @ColumnInfo(name = "created_at") val createdAtMillis: Long? = null,
    @ColumnInfo(defaultValue = "''") val details: String = "",
    @ColumnInfo(defaultValue = "'[]'") val tags: List<String> = emptyList(),
    // Minute of day for an exact time, or null for a date-only task.
    @ColumnInfo(name = "due_time") val dueTimeMinutes: Int? = null,
    @ColumnInfo(defaultValue = "'[]'") val subtasks: List<Subtask> = emptyList(),
    @ColumnInfo(defaultValue = "0") val rollover: Boolean = false,
    // Recurrence rule, or null for none.
    val recurrence: String? = null,
    // Set on a spawned occurrence: the id of the task that generated it.
    @ColumnInfo(name = "recurrence_parent_id") val recurrenceParentId: Int? = null,

    // Stable cross-install identity, generated at creation.
    @ColumnInfo(name = "sync_id", defaultValue = "''") val syncId: String = UUID.randomUUID().toString(),
    // Stored calendar date + the timezone it was last written from. Empty by default;
    // rows that don't carry them deserialize to these defaults.
    @ColumnInfo(name = "calendar_date", defaultValue = "''") val calendarDate: String = "",
    @ColumnInfo(name = "time_zone", defaultValue = "''") val timeZone: String = "",
    // The syncId of the bundle parent. Empty for ordinary tasks.
    @ColumnInfo(name = "sync_parent", defaultValue = "''") val syncParent: String = "",
    // Tombstone flag for a deleted task.
    @ColumnInfo(name = "sync_deleted", defaultValue = "0") val syncDeleted: Boolean = false,
    @ColumnInfo(defaultValue = "'[]'") val images: List<TaskImage> = emptyList(),
    // Hides the task without deleting it.
    @ColumnInfo(name = "sync_retracted", defaultValue = "0") val syncRetracted: Boolean = false,
)
