/*
 * Turns each overview event into a snackbar. A completion change offers an undo that sends the
 * opposite state back to the view model, an error shows its resource message, and a saved layout
 * clears the shared draft and then confirms. Resources are read through State, so each message
 * uses the current value at the moment it is shown.
 */
package cn.draratix.todo.ui.pages.overview

import android.content.res.Resources
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import cn.draratix.todo.R

internal class OverviewEventHandler(
    private val snackbar: SnackbarHostState,
    private val viewModel: OverviewViewModel,
    private val resources: State<Resources>,
    private val draft: MutableState<String?>
) {
    suspend fun handle(event: OverviewEvent) {
        when (event) {
            is OverviewEvent.CompletionChanged -> {
                val message = resources.value.getString(
                    if (event.completed) R.string.widget_completed_task else R.string.overview_restored_task,
                    event.title
                )
                // showSnackbar suspends until the snackbar is dismissed, its action is tapped, or
                // it times out, so handle does not return until then.
                val result = snackbar.showSnackbar(
                    message = message,
                    actionLabel = resources.value.getString(R.string.widget_undo),
                    withDismissAction = true,
                    duration = SnackbarDuration.Long
                )
                // Undo restores the previous completion state
                if (result == SnackbarResult.ActionPerformed) {
                    viewModel.setCompleted(event.id, event.title, !event.completed, false)
                }
            }

            is OverviewEvent.Error -> snackbar.showSnackbar(resources.value.getString(event.message))
            OverviewEvent.LayoutSaved -> {
                // The draft is cleared before the suspending snackbar call, so it is reset even if
                // that call is cancelled.
                draft.value = null
                snackbar.showSnackbar(resources.value.getString(R.string.overview_layout_saved))
            }
        }
    }
}
