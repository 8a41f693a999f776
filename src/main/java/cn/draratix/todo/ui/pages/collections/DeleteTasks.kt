/*
 * Deletes the given tasks and clears the selection on success.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.compose.runtime.MutableState

internal suspend fun deleteTasks(
    viewModel: TaskCollectionViewModel,
    ids: Set<Int>,
    selected: MutableState<List<Int>>,
) {
    // On failure the selection is kept.
    if (!viewModel.delete(ids)) return
    selected.value = emptyList()
}
