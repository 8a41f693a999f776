/*
 * Reads the palette style Int stored under the manager's PALETTE_STYLE key from each Preferences
 * snapshot and forwards it to the wrapped collector.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PaletteStyleCollector(
    private val collector: FlowCollector<Int>,
    private val manager: DataStoreManager,
) : FlowCollector<Preferences> {
    // Palette style falls back to 1 when the preference has not been set
    override suspend fun emit(value: Preferences) {
        // For example, a snapshot holding 3 emits 3, and a snapshot without the key emits 1.
        collector.emit(value[manager.PALETTE_STYLE] ?: 1)
    }
}
