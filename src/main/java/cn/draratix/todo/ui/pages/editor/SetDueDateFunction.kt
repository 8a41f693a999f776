/*
 * Adapts EditorViewModel.setDueDate into a callback whose Long argument may be null.
 */
package cn.draratix.todo.ui.pages.editor

private class SetDueDateFunction(
    private val receiver: EditorViewModel
) : (Long?) -> Unit {
    override fun invoke(value: Long?) {
        receiver.setDueDate(value)
    }
}
