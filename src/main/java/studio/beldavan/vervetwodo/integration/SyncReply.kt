/*
 * Serializable sync result where every field has a default, so decoding an empty object yields a
 * non-busy, error-free, online reply.
 */
package studio.beldavan.vervetwodo.integration

import kotlinx.serialization.Serializable

@Serializable
data class SyncReply(
    val state: SyncState = SyncState(),
    val error: String? = null,
    val busy: Boolean = false,
    val telemetry: SyncTelemetry = SyncTelemetry(),
    val localChanges: Boolean = false,
    val offline: Boolean = false,
)
