/*
 * Adapts EditorViewModel.finishEditing into a no-argument callback object.
 */
package cn.draratix.todo.ui.pages.editor

private class FinishEditingAction(
    private val receiver: EditorViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.finishEditing()
    }
}
