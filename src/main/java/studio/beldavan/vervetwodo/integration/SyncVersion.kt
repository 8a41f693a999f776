/*
 * Serializable record pairing an id with a value, where author defaults to empty and source may be
 * null.
 */
package studio.beldavan.vervetwodo.integration

import kotlinx.serialization.Serializable

@Serializable
data class SyncVersion(
    val id: String,
    val value: String,
    val author: String = "",
    val source: SyncSource? = null,
)
