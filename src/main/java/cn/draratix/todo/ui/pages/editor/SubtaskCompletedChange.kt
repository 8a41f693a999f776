/*
 * Binds one Subtask so that each Boolean change goes to EditorViewModel.setSubtaskCompleted with
 * that subtask's id.
 */
package cn.draratix.todo.ui.pages.editor

import cn.draratix.todo.logic.database.Subtask

private class SubtaskCompletedChange(
    private val viewModel: EditorViewModel,
    private val item: Subtask
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        viewModel.setSubtaskCompleted(item.id, value)
    }
}
