/*
 * Serializable snapshot of sync status, user, workspace, pending count and records; every field
 * has a default, so missing keys decode to empty values.
 */
package studio.beldavan.vervetwodo.integration

import kotlinx.serialization.Serializable

@Serializable
data class SyncState(
    val authenticated: Boolean = false,
    val user: String = "",
    val workspace: String = "",
    val origin: String = "",
    val pending: Int = 0,
    val records: List<SyncRecord> = emptyList(),
)
