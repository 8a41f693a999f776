/*
 * Adapts EditorViewModel.setDetailsText into a callback that forwards each new string unchanged.
 */
package cn.draratix.todo.ui.pages.editor

private class SetDetailsTextFunction(
    private val receiver: EditorViewModel
) : (String) -> Unit {
    override fun invoke(value: String) {
        receiver.setDetailsText(value)
    }
}
