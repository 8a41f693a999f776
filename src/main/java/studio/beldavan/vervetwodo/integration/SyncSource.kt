/*
 * Serializable record of a sync source; decoding fails unless id, name and platform are all
 * present.
 */
package studio.beldavan.vervetwodo.integration

import kotlinx.serialization.Serializable

@Serializable
data class SyncSource(val id: String, val name: String, val platform: String)
