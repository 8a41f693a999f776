/*
 * Adapts EditorViewModel.removeImage into a callback that forwards its String argument unchanged.
 */
package cn.draratix.todo.ui.pages.editor

private class RemoveImageFunction(
    private val receiver: EditorViewModel
) : (String) -> Unit {
    override fun invoke(value: String) {
        receiver.removeImage(value)
    }
}
