/*
 * Decodes each snapshot's TAG_ICONS JSON string into a String-to-String map and forwards it
 * downstream.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json

class DataStoreManagerIconsCollector(
    private val collector: FlowCollector<Map<String, String>>,
    private val manager: DataStoreManager
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key decodes "{}" into an empty map. Malformed JSON throws from
        // decodeFromString and aborts collection.
        collector.emit(
            Json.decodeFromString<MutableMap<String, String>>(
                value[manager.TAG_ICONS] ?: "{}"
            )
        )
    }
}
