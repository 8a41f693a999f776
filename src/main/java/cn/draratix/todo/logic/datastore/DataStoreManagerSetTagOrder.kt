/*
 * Saves a manual tag order into a preferences edit. A non-empty list is stored as a JSON string
 * array in list order, for example ["work","home"].
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

suspend fun setTagOrder(
    preferences: MutablePreferences,
    order: List<String>,
    manager: DataStoreManager,
) {
    // An empty order deletes the key instead of storing "[]", leaving it absent as if no order had
    // been saved.
    if (order.isEmpty()) {
        preferences.remove(manager.manualTagOrder)
    } else {
        preferences[manager.manualTagOrder] =
            Json.encodeToString(ListSerializer(String.serializer()), order)
    }
}
