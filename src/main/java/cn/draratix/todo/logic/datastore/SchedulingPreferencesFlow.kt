/*
 * Exposes the source flow as a flow of SchedulingPreferences by collecting it through
 * SchedulingPreferencesCollector. Nothing is read until a collector subscribes, and each
 * subscription gets its own wrapper.
 */
package cn.draratix.todo.logic.datastore

import cn.draratix.todo.logic.SchedulingPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class SchedulingPreferencesFlow(
    private val source: Flow<Any?>,
    private val manager: DataStoreManager,
) : Flow<SchedulingPreferences?> {
    override suspend fun collect(collector: FlowCollector<SchedulingPreferences?>): Unit =
        source.collect(
            SchedulingPreferencesCollector(collector, manager)
        )
}
