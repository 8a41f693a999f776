/*
 * The one JSON configuration shared by the sync client, backups and the sync journal. Unknown keys
 * from newer clients or older backups are skipped, and defaults are written so that an operation
 * keeps its id on the wire.
 */
package studio.beldavan.vervetwodo.integration

import kotlinx.serialization.json.Json

val protocolJson = Json {
    ignoreUnknownKeys = true
    encodeDefaults = true
}
