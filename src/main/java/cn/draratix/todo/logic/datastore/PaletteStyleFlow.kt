/*
 * Exposes the palette style as an Int flow: each collect feeds the upstream Preferences flow into
 * a new PaletteStyleCollector that wraps the downstream collector and the
 * manager.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PaletteStyleFlow(
    private val flow: Flow<Preferences>,
    private val manager: DataStoreManager,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Suspends until the upstream flow finishes or the downstream collector throws.
        flow.collect(
            PaletteStyleCollector(
                collector,
                manager
            )
        )
    }
}
