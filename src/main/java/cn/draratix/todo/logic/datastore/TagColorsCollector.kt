/*
 * Reads the tag colour entry from each Preferences snapshot as a JSON object and emits it as a map
 * from string keys to integers.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json

public class TagColorsCollector<T>(
    private val collector: FlowCollector<Map<String, Int>>,
    private val manager: DataStoreManager,
) : FlowCollector<T> {
    override suspend fun emit(value: T): Unit {
        val prefs = value as Preferences
        // A missing key becomes "{}", so the collector receives an empty map, not null.
        val jsonString = prefs[manager.TAG_COLORS] ?: "{}"
        // Malformed JSON, or values that are not integers, throw here and end the collection.
        val colorsMap = Json.decodeFromString<Map<String, Int>>(jsonString)
        collector.emit(colorsMap)
    }
}
