/*
 * Exposes the text-field auto-focus setting as a Boolean stream by mapping each Preferences
 * snapshot through DataStoreManagerAutoFocusCollector.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DataStoreManagerAutoFocusFlow(
    private val flow: Flow<Preferences>,
    private val manager: DataStoreManager
) : Flow<Boolean> {
    /**
     * Each call starts its own upstream collection.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(
            DataStoreManagerAutoFocusCollector(collector, manager)
        )
    }
}
