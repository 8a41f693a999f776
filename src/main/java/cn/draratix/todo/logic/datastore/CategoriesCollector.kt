/*
 * Decodes the categories entry of each Preferences snapshot from a JSON string into a list of
 * strings and forwards it downstream.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json

class CategoriesCollector<T>(
    private val collector: FlowCollector<List<String>>,
    private val manager: DataStoreManager
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // An absent entry decodes "[]" to an empty list; malformed JSON makes decodeFromString
        // throw, which ends the collection.
        collector.emit(
            Json.decodeFromString(
                (value as Preferences)[manager.CATEGORIES] ?: "[]"
            )
        )
    }
}
