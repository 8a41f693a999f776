/*
 * Exposes the secure-mode setting as a Boolean flow: each collect subscribes to the Preferences
 * flow through a new SecureModeCollector, which converts every snapshot.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SecureModeFlow(
    private val flow: Flow<Preferences>,
    private val manager: DataStoreManager
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(SecureModeCollector(collector, manager))
    }
}
