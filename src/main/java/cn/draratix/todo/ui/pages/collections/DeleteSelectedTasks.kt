/*
 * Suspends while the view model deletes the tasks with the given ids.
 */
package cn.draratix.todo.ui.pages.collections

internal suspend fun deleteSelectedTasks(viewModel: TaskCollectionViewModel, ids: Set<Int>) {
    viewModel.delete(ids)
}
