/*
 * Adapts a Preferences flow into a flow of string maps: every collect call subscribes to the
 * upstream flow and wraps the downstream collector in a DataStoreManagerIconsCollector.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferencesMapFlow(
    private val flow: Flow<Preferences>,
    private val manager: DataStoreManager
) : Flow<Map<String, String>> {
    override suspend fun collect(collector: FlowCollector<Map<String, String>>) {
        flow.collect(DataStoreManagerIconsCollector(collector, manager))
    }
}
