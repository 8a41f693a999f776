/*
 * Forwards each snapshot's TEXT_FIELD_AUTO_FOCUS value downstream as a Boolean.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DataStoreManagerAutoFocusCollector(
    private val collector: FlowCollector<Boolean>,
    private val manager: DataStoreManager
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key means false, so auto-focus defaults to off.
        collector.emit(value[manager.TEXT_FIELD_AUTO_FOCUS] ?: false)
    }
}
