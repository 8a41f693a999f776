/*
 * Maps each Preferences snapshot from the source to an OverviewLayout and emits it downstream, one
 * output per input.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import cn.draratix.todo.logic.model.OverviewLayout
import kotlinx.coroutines.flow.FlowCollector

public class OverviewLayoutCollector<T>(
    private val collector: FlowCollector<OverviewLayout?>,
    private val manager: DataStoreManager,
) : FlowCollector<T> {
    override suspend fun emit(value: T): Unit {
        // Throws if the source emits anything other than Preferences.
        val prefs = value as Preferences

        // When the key is absent, decode receives null rather than a default.
        val overviewLayout: OverviewLayout = OverviewLayout.decode(prefs[manager.OVERVIEW_LAYOUT])

        collector.emit(overviewLayout)
    }
}
