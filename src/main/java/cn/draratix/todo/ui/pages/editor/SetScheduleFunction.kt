/*
 * Adapts EditorViewModel.setSchedule into a two-argument callback that forwards a nullable date
 * and nullable minutes together.
 */
package cn.draratix.todo.ui.pages.editor

private class SetScheduleFunction(
    private val receiver: EditorViewModel
) : (Long?, Int?) -> Unit {
    override fun invoke(date: Long?, minutes: Int?) {
        receiver.setSchedule(date, minutes)
    }
}
