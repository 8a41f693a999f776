/*
 * Holds one serializable change that sets a record's field to a value, optionally with replaced
 * entries and a source.
 */
package studio.beldavan.vervetwodo.integration

import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * Each instance gets a fresh random UUID string as its id unless one is passed in.
 */
@Serializable
data class SyncOperation(
    val id: String = UUID.randomUUID().toString(),
    val record: String,
    val kind: String,
    val field: String,
    val value: String,
    val replaces: List<String> = emptyList(),
    val source: SyncSource? = null
)
