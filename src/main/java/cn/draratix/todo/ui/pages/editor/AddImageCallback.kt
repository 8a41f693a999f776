/*
 * Adapts EditorViewModel.addImage into a callback that passes each TaskImage it receives straight
 * through.
 */
package cn.draratix.todo.ui.pages.editor

import studio.beldavan.vervetwodo.integration.TaskImage

private class AddImageCallback(
    private val receiver: EditorViewModel
) : (TaskImage) -> Unit {
    override fun invoke(value: TaskImage) {
        receiver.addImage(value)
    }
}
