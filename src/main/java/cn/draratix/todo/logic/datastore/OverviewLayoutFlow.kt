/*
 * Exposes the source flow as a flow of OverviewLayout values. Each collect call routes the
 * source's emissions through a fresh OverviewLayoutCollector.
 */
package cn.draratix.todo.logic.datastore

import cn.draratix.todo.logic.model.OverviewLayout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class OverviewLayoutFlow(
    private val source: Flow<Any?>,
    private val manager: DataStoreManager,
) : Flow<OverviewLayout?> {
    override suspend fun collect(collector: FlowCollector<OverviewLayout?>): Unit = source.collect(
        OverviewLayoutCollector(collector, manager)
    )
}
