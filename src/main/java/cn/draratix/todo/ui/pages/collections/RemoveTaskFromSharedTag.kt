/*
 * Removes one task from a shared tag and advances a progress counter, calling onDone once the
 * counter reaches the shared list's size with no personal items left.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.logic.sync.SyncRepository
import java.util.concurrent.CancellationException

private suspend fun removeTaskFromSharedTag(
    repository: SyncRepository,
    tag: String,
    current: TaskEntity,
    shared: List<TaskEntity>,
    personal: Set<Int>,
    onDone: () -> Unit,
    index: MutableIntState,
    error: MutableState<Boolean>,
    busy: MutableState<Boolean>
) {
    try {
        repository.tagSharing("remove", tag, mapOf("task" to current.syncId))
        index.intValue += 1
        if (index.intValue == shared.size && personal.isEmpty()) onDone()
    } catch (error_: CancellationException) {
        throw error_
    } catch (_: Exception) {
        error.value = true
    } finally {
        // Busy is cleared after success, failure and cancellation alike.
        busy.value = false
    }
}
