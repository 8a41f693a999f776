/*
 * Column converters for the list fields of TaskEntity: tags, subtasks and images are each stored
 * as one JSON array in a text column (empty lists as "[]", the columns' default).
 */
package cn.draratix.todo.logic.database

import androidx.room3.ColumnTypeConverter
import kotlinx.serialization.json.Json
import studio.beldavan.vervetwodo.integration.TaskImage

class TaskConverters {
    private val json = Json { ignoreUnknownKeys = true }

    @ColumnTypeConverter
    fun encodeTags(tags: List<String>): String = json.encodeToString(tags)

    @ColumnTypeConverter
    fun decodeTags(value: String): List<String> = json.decodeFromString(value)

    @ColumnTypeConverter
    fun encodeSubtasks(subtasks: List<Subtask>): String = json.encodeToString(subtasks)

    @ColumnTypeConverter
    fun decodeSubtasks(value: String): List<Subtask> = json.decodeFromString(value)

    @ColumnTypeConverter
    fun encodeImages(images: List<TaskImage>): String = json.encodeToString(images)

    @ColumnTypeConverter
    fun decodeImages(value: String): List<TaskImage> = json.decodeFromString(value)
}
