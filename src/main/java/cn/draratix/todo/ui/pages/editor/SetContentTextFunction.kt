/*
 * Adapts EditorViewModel.setContentText into a callback that forwards each new string unchanged.
 */
package cn.draratix.todo.ui.pages.editor

private class SetContentTextFunction(
    private val receiver: EditorViewModel
) : (String) -> Unit {
    override fun invoke(value: String) {
        receiver.setContentText(value)
    }
}
