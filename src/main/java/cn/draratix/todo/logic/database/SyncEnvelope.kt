/*
 * Holds sync metadata: a revision counter, journal text (`{}` by default), a tags-imported flag
 * and a random source id.
 */
package cn.draratix.todo.logic.database

import java.util.UUID

data class SyncEnvelope(
    val id: Int = 1,
    val revision: Long = 0,
    val journal: String = "{}",
    val tagsImported: Boolean = false,
    val sourceId: String = UUID.randomUUID().toString()
)
