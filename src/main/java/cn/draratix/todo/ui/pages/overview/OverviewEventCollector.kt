/*
 * Collects the view model's event stream in a LaunchedEffect and passes each event to one handler.
 * The effect restarts when viewModel, snackbar or resources change.
 */
package cn.draratix.todo.ui.pages.overview

import android.content.res.Resources
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.collectLatest

@Composable
internal fun OverviewEventCollector(
    viewModel: OverviewViewModel,
    snackbar: SnackbarHostState,
    resources: State<Resources>,
        draft: MutableState<String?>
) {
    LaunchedEffect(viewModel, snackbar, resources) {
        val handler = OverviewEventHandler(snackbar, viewModel, resources, draft)
        // collectLatest cancels the handling of an event when a newer one arrives, so a pending
        // undo snackbar is dropped and its undo is lost.
        viewModel.events.collectLatest { event ->
            handler.handle(event)
        }
    }
}
