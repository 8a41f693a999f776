/*
 * Adapts a Preferences flow into an Int flow by passing each upstream snapshot to a
 * DarkModeCollector that wraps the downstream collector and the
 * manager.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DarkModeFlow(
    private val flow: Flow<Preferences>,
    private val manager: DataStoreManager,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Suspends until the upstream flow completes, and every collect call starts its own
        // upstream collection.
        flow.collect(
            DarkModeCollector(
                collector,
                manager
            )
        )
    }
}
