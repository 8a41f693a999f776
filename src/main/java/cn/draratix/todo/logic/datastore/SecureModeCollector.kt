/*
 * Maps each emitted Preferences snapshot to the stored secure-mode Boolean and forwards it to the
 * downstream collector.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class SecureModeCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val manager: DataStoreManager
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // An absent key reads as false; a value that is not Preferences throws ClassCastException.
        collector.emit((value as Preferences)[manager.SECURE_MODE] ?: false)
    }
}
