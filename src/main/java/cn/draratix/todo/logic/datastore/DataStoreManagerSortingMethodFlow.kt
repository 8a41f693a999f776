/*
 * Exposes the stored sorting method as an Int stream by mapping each Preferences snapshot through
 * DataStoreManagerSortingMethodCollector.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DataStoreManagerSortingMethodFlow(
    private val flow: Flow<Preferences>,
    private val manager: DataStoreManager
) : Flow<Int> {
    /**
     * Each call starts its own upstream collection.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(
            DataStoreManagerSortingMethodCollector(collector, manager)
        )
    }
}
