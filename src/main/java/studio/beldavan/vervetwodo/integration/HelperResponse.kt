/*
 * Serializable reply with a required id; payload fields default to null and version to 1 when
 * absent.
 */
package studio.beldavan.vervetwodo.integration

import kotlinx.serialization.Serializable

@Serializable
data class HelperResponse(
    val event: String? = null,
    val version: Int = 1,
    val id: String,
    val snapshot: WidgetSnapshot? = null,
    val error: String? = null,
    val journal: SyncJournal? = null,
    val sync: SyncReply? = null,
)
