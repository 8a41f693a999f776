/*
 * Removes a subtask at once, then offers an undo snackbar. Choosing undo puts the same Subtask
 * back at the index that was captured when this object was built.
 */
package cn.draratix.todo.ui.pages.editor

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult

import cn.draratix.todo.logic.database.Subtask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class RemoveSubtaskWithUndo(
    private val viewModel: EditorViewModel,
    private val item: Subtask,
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val removedLabel: String,
    private val undoLabel: String,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        viewModel.removeSubtask(item.id)
        scope.launch {
            // Dismissing any visible snackbar first keeps the new one from waiting in the host's
            // queue behind it.
            snackbarHostState.currentSnackbarData?.dismiss()
            // Suspends until the user taps undo, dismisses the snackbar, or the long duration
            // times out.
            val result = snackbarHostState.showSnackbar(
                message = removedLabel,
                actionLabel = undoLabel,
                withDismissAction = true,
                duration = SnackbarDuration.Long
            )
            // If the snackbar is dismissed or times out, the subtask stays removed.
            if (result == SnackbarResult.ActionPerformed) {
                viewModel.restoreSubtask(item, index)
            }
        }
    }
}
