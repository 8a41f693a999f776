/*
 * A tag record for sync, where `deleted` is a flag kept on the record and the id defaults to a
 * random UUID.
 */
package cn.draratix.todo.logic.database

import java.util.UUID

data class SyncedTag(
    val id: String = UUID.randomUUID().toString(),
    val name: String,
    val color: Int,
    val deleted: Boolean = false,
    val icon: String = "tag"
)
