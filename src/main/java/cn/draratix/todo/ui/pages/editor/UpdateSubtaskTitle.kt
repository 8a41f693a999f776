/*
 * Binds one Subtask so that each new string goes to EditorViewModel.updateSubtask with that
 * subtask's id.
 */
package cn.draratix.todo.ui.pages.editor

import cn.draratix.todo.logic.database.Subtask

private class UpdateSubtaskTitle(
    private val viewModel: EditorViewModel,
    private val item: Subtask
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel.updateSubtask(item.id, value)
    }
}
