/*
 * Exposes the untyped source flow as a flow of string lists: each collect call wraps the
 * downstream collector, with the manager, in CategoriesCollector and collects the
 * source through it.
 */
package cn.draratix.todo.logic.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class CategoriesFlow(
    private val source: Flow<Any?>,
    private val manager: DataStoreManager,
) : Flow<List<String>?> {
    override suspend fun collect(collector: FlowCollector<List<String>?>): Unit = source.collect(
        CategoriesCollector(collector, manager)
    )
}
