/*
 * Turns a Preferences flow into a Boolean flow of the pure black mode setting, with one emission
 * per source snapshot.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PureBlackModeFlow(
    private val source: Flow<Preferences>,
    private val manager: DataStoreManager,
) : Flow<Boolean> {
    /**
     * Each collect subscribes to source again, so every collector gets its own stream.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        source.collect(PureBlackModeCollector(collector, manager))
}
