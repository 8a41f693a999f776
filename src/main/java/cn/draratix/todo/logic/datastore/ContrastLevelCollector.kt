/*
 * Maps each Preferences snapshot to its CONTRAST_LEVEL value and passes it to the wrapped
 * collector.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ContrastLevelCollector(
    private val collector: FlowCollector<Float>,
    private val manager: DataStoreManager,
) : FlowCollector<Preferences> {
    /**
     * An absent key emits 0.0f, so an empty store gives a contrast level of 0.0.
     */
    override suspend fun emit(value: Preferences) =
        collector.emit(value[manager.CONTRAST_LEVEL] ?: 0.0f)
}
