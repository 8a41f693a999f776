/*
 * Marks the repository state as pending through an invoke operator that ignores the tick it
 * receives.
 */
package cn.draratix.todo.logic.sync

import kotlinx.coroutines.flow.update

private suspend operator fun SyncRepository.invoke(tick: Long) {
    mutable.update { it.copy(pending = true) }
}
