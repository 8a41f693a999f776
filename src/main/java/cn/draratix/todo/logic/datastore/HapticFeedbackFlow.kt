/*
 * Exposes the haptic-feedback setting as a Boolean flow: each collect subscribes to the
 * Preferences flow through a new HapticFeedbackCollector, which converts every snapshot.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HapticFeedbackFlow(
    private val flow: Flow<Preferences>,
    private val manager: DataStoreManager
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(HapticFeedbackCollector(collector, manager))
    }
}
