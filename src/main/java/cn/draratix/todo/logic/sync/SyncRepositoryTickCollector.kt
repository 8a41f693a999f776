/*
 * Adapts a flow of Long values into sync runs: each emitted value triggers one synchronize call,
 * and the value itself is unused.
 */
package cn.draratix.todo.logic.sync

import kotlinx.coroutines.flow.FlowCollector

private class SyncRepositoryTickCollector(private val repository: SyncRepository) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        repository.synchronize()
    }
}
