/*
 * Maps each Preferences snapshot to its PURE_BLACK_MODE value and passes it to the wrapped
 * collector.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PureBlackModeCollector(
    private val collector: FlowCollector<Boolean>,
    private val manager: DataStoreManager,
) : FlowCollector<Preferences> {
    /**
     * A missing key emits false, so a store that was never written still yields a value.
     */
    override suspend fun emit(value: Preferences) =
        collector.emit(value[manager.PURE_BLACK_MODE] ?: false)
}
