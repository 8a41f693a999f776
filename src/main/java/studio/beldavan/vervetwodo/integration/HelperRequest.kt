/*
 * Defines one helper request as a data record that kotlinx.serialization can encode and decode.
 */
package studio.beldavan.vervetwodo.integration

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Only id and method have no defaults, so decoding fails when either is missing.
 */
@Serializable
data class HelperRequest(
    val version: Int = 1,
    val id: String,
    val method: String,
    val command: TaskCommand? = null,
    val locale: String? = null,
    val payload: JsonElement? = null,
    val expectedRevision: Long? = null,
    val journal: SyncJournal? = null,
    val snapshot: WidgetSnapshot? = null,
)
