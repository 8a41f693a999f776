/*
 * Maps each Preferences snapshot to the sorting-method Int and forwards it downstream.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DataStoreManagerSortingMethodCollector(
    private val collector: FlowCollector<Int>,
    private val manager: DataStoreManager
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key falls back to 1.
        collector.emit(value[manager.SORTING_METHOD] ?: 1)
    }
}
