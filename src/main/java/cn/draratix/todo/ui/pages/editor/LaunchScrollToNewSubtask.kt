/*
 * Scrolls the editor list past the current subtasks, waits one frame, then focuses the composer
 * and shows the soft keyboard. All of this runs in one coroutine on the supplied scope, so invoke
 * returns at once.
 */
package cn.draratix.todo.ui.pages.editor

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class LaunchScrollToNewSubtask(
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val composerFocus: FocusRequester,
    private val keyboard: SoftwareKeyboardController?,
    private val uiState: State<TaskEditorUiState>
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // The size is read when the coroutine runs, not when the object is built; for example,
            // with 2 subtasks this scrolls to item index 5.
            listState.scrollToItem(uiState.value.subtasks.size + 3)
            // Wait one frame so the composer is laid out before focusing it
            withFrameNanos { }
            composerFocus.requestFocus()
            // When the controller is null, this step is skipped and only focus is requested.
            keyboard?.show()
        }
    }
}
