/*
 * Turns a Preferences flow into a Float flow of the contrast level, which ContrastLevelCollector
 * reads from each snapshot.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ContrastLevelFlow(
    private val source: Flow<Preferences>,
    private val manager: DataStoreManager,
) : Flow<Float> {
    /**
     * Suspends in the caller's coroutine until source completes or throws.
     */
    override suspend fun collect(collector: FlowCollector<Float>) =
        source.collect(ContrastLevelCollector(collector, manager))
}
