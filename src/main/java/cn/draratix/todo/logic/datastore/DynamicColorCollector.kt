/*
 * Reads the dynamic color flag from each Preferences snapshot through the manager's key and
 * forwards it to the wrapped Boolean collector.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DynamicColorCollector(
    private val collector: FlowCollector<Boolean>,
    private val manager: DataStoreManager,
) : FlowCollector<Preferences> {
    // Dynamic color is enabled when the preference has not been set
    override suspend fun emit(value: Preferences) {
        // Emits once per snapshot, so identical snapshots repeat the same value downstream.
        collector.emit(value[manager.DYNAMIC_COLOR] ?: true)
    }
}
