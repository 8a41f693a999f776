/*
 * Wraps a list of sync operations as one serializable batch.
 */
package studio.beldavan.vervetwodo.integration

import kotlinx.serialization.Serializable

@Serializable
data class SyncBatch(val operations: List<SyncOperation>)
