/*
 * Serializable baseline records plus an outbox of operations, both defaulting empty.
 */
package studio.beldavan.vervetwodo.integration

import kotlinx.serialization.Serializable

@Serializable
data class SyncJournal(
    val baseline: List<SyncRecord> = emptyList(),
    val outbox: List<SyncOperation> = emptyList(),
)
