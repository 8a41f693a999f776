/*
 * Reads rolloverDefaultKey from every Preferences snapshot and emits it, sending false when the
 * key has never been written.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class RolloverDefaultCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val manager: DataStoreManager,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val preferences = value as Preferences
        collector.emit(preferences[manager.rolloverDefaultKey] ?: false)
    }
}
