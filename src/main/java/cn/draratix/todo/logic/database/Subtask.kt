/*
 * A serializable subtask that is not completed by default and gets a random UUID string id unless
 * one is given.
 */
package cn.draratix.todo.logic.database

import java.util.UUID

import kotlinx.serialization.Serializable

@Serializable
data class Subtask(
    val content: String,
    val isCompleted: Boolean = false,
    val id: String = UUID.randomUUID().toString()
)
