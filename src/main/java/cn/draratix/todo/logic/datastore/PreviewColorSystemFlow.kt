/*
 * Turns a stream of Preferences snapshots into a Boolean stream by routing each snapshot through a
 * PreviewColorSystemCollector.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreviewColorSystemFlow(
    private val flow: Flow<Preferences>,
    private val manager: DataStoreManager
) : Flow<Boolean> {
    /**
     * Each call starts its own upstream collection.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(
            PreviewColorSystemCollector(collector, manager)
        )
    }
}
