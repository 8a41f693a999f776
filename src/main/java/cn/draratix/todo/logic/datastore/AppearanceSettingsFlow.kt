/*
 * A cold flow that turns each upstream Preferences snapshot into AppearanceSettings.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import cn.draratix.todo.logic.model.AppearanceSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppearanceSettingsFlow(
    private val upstream: Flow<Preferences>,
    private val manager: DataStoreManager,
) : Flow<AppearanceSettings> {
    override suspend fun collect(collector: FlowCollector<AppearanceSettings>) {
        // Every collect call starts its own upstream collection with a fresh mapping collector, so
        // nothing is read until something collects.
        upstream.collect(AppearanceSettingsCollector(collector, manager))
    }
}
