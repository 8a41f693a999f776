/*
 * Exposes an Int view of a Preferences flow; each snapshot from the source goes through a
 * DefaultDueTimeCollector wrapping the caller's collector.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceFlow(
    private val source: Flow<Preferences>,
    private val manager: DataStoreManager,
) : Flow<Int> {
    /**
     * Nothing runs until collect, and every new collector starts its own subscription to source.
     */
    override suspend fun collect(collector: FlowCollector<Int>) =
        source.collect(DefaultDueTimeCollector(collector, manager))
}
