/*
 * Maps each emitted Preferences snapshot to the stored haptic-feedback Boolean and forwards it
 * downstream.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class HapticFeedbackCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val manager: DataStoreManager
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // An absent key reads as true; a value that is not Preferences throws ClassCastException.
        collector.emit((value as Preferences)[manager.HAPTIC_FEEDBACK] ?: true)
    }
}
