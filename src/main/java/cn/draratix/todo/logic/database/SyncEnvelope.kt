/*
 * Holds sync metadata: a revision counter, journal text (`{}` by default), a tags-imported flag
 * and a random source id.
 */
package cn.draratix.todo.logic.database

import androidx.room3.Entity
import androidx.room3.PrimaryKey
import java.util.UUID

@Entity(tableName = "sync_state")
data class SyncEnvelope(
    @PrimaryKey val id: Int = 1,
    val revision: Long = 0,
    val journal: String = "{}",
    val tagsImported: Boolean = false,
    val sourceId: String = UUID.randomUUID().toString()
)
