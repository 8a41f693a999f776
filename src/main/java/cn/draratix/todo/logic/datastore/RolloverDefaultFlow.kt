/*
 * Exposes upstream Preferences as a Boolean flow. Each collect wraps the downstream collector in
 * RolloverDefaultCollector, which emits one flag per snapshot.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RolloverDefaultFlow(
    private val upstream: Flow<Preferences>,
    private val manager: DataStoreManager,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(RolloverDefaultCollector(collector, manager))
    }
}
