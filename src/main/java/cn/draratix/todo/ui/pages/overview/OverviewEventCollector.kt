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

@Composable
internal fun OverviewEventCollector(
    viewModel: OverviewViewModel,
    snackbar: SnackbarHostState,
    resources: State<Resources>,
        draft: MutableState<String?>
) {
    LaunchedEffect(viewModel, snackbar, resources) {
        val handler = OverviewEventHandler(snackbar, viewModel, resources, draft)
        // Events are handled one at a time, so a pending undo snackbar finishes before the
        // next event is handled.
        viewModel.events.collect { event ->
            handler.handle(event)
        }
    }
}
