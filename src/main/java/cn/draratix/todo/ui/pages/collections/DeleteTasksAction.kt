/*
 * Wraps a fixed set of task ids as a suspend scope lambda that ignores its scope and deletes them.
 */
package cn.draratix.todo.ui.pages.collections

import kotlinx.coroutines.CoroutineScope

/**
 * 删除多选任务动作。
 */
class DeleteTasksAction(
    private val viewModel: TaskCollectionViewModel,
    private val ids: Set<Int>
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.delete(ids)
    }
}
