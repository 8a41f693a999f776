/*
 * Adapts EditorViewModel.setRecurrence into a callback that forwards a TaskRecurrence, or null,
 * unchanged.
 */
package cn.draratix.todo.ui.pages.editor

import cn.draratix.todo.logic.TaskRecurrence

private class SetRecurrenceFunction(
    private val receiver: EditorViewModel
) : (TaskRecurrence?) -> Unit {
    override fun invoke(value: TaskRecurrence?) {
        receiver.setRecurrence(value)
    }
}
