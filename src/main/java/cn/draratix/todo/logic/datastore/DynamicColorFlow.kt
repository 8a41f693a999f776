/*
 * Exposes the dynamic color preference as a Boolean flow by passing every upstream Preferences
 * snapshot to a DynamicColorCollector bound to the downstream collector.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DynamicColorFlow(
    private val flow: Flow<Preferences>,
    private val manager: DataStoreManager,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Builds a new collector for each collect call, so separate collectors never share one.
        flow.collect(
            DynamicColorCollector(
                collector,
                manager
            )
        )
    }
}
