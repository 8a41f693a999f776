/*
 * Emits DEFAULT_DUE_TIME from each Preferences snapshot, using 600 when unset and clamping into
 * 0..1439, so a stored 2000 arrives as 1439.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DefaultDueTimeCollector<T>(
    private val collector: FlowCollector<Int>,
    private val manager: DataStoreManager,
) : FlowCollector<T> {
    override suspend fun emit(value: T): Unit =
        collector.emit(
            ((value as Preferences)[manager.DEFAULT_DUE_TIME] ?: 600)
                .coerceIn(0, 1439)
        )
}
