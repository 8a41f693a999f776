/*
 * Turns each change notification from the native UpdateListener into a synchronize call launched
 * on the repository's scope, so onChange returns without waiting.
 */
package cn.draratix.todo.logic.sync

import kotlinx.coroutines.launch
import mobile.UpdateListener

private class SyncRepositoryUpdateListener(private val repository: SyncRepository) : UpdateListener {
    override fun onChange() {
        repository.scope.launch { repository.synchronize() }
    }
}
