/*
 * Maps each Preferences snapshot to its PREVIEW_COLOR_SYSTEM flag and passes it to the wrapped
 * collector.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PreviewColorSystemCollector(
    private val collector: FlowCollector<Boolean>,
    private val manager: DataStoreManager,
) : FlowCollector<Preferences> {
    /**
     * Defaults to false when the key is unset, and suspends until the downstream collector has
     * taken the value.
     */
    override suspend fun emit(value: Preferences) =
        collector.emit(value[manager.PREVIEW_COLOR_SYSTEM] ?: false)
}
