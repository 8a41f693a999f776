/*
 * Reads the dark mode Int under the manager's DARK_MODE key from each Preferences snapshot and
 * passes it downstream, with one emit per snapshot.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DarkModeCollector(
    private val collector: FlowCollector<Int>,
    private val manager: DataStoreManager,
) : FlowCollector<Preferences> {
    // Dark mode falls back to -1 when the preference has not been set
    override suspend fun emit(value: Preferences) {
        // For example, an unset key emits -1, while a stored 2 is passed on unchanged.
        collector.emit(value[manager.DARK_MODE] ?: -1)
    }
}
