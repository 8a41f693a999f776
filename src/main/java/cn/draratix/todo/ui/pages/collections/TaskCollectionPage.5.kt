/*
 * Provides parts of the task collection screen: the body of a view-options bottom sheet, a helper
 * that sends a selection to the view model from a coroutine, and a mapping from a task group's
 * kind to a color. The sheet reads the config from state and sends every edit back through
 * viewModel.configure.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.draratix.todo.R
import cn.draratix.todo.logic.assignTagColors
import cn.draratix.todo.logic.model.TaskGroup
import cn.draratix.todo.logic.model.TaskGroupKind
import cn.draratix.todo.logic.model.TaskViewConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Content of the view options bottom sheet; closing it resets the options flag.
@Composable
internal fun ColumnScope.TaskCollectionSheet(
    viewModel: TaskCollectionViewModel,
    options: MutableState<Boolean>,
    state: TaskCollectionState,
    tags: List<String>,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp)
            .padding(bottom = 32.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.view_options), style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
            // Keying remember on options keeps one lambda instance across recompositions while the
            // same state object is passed in.
            IconButton(onClick = remember(options) { { options.value = false } }) { Icon(Icons.Default.Close, contentDescription = stringResource(R.string.cancel)) }
        }
        val config = state.config
        TaskViewOptions(
            config = config,
            availableTags = tags,
            onConfigChange = remember(viewModel) { { changed: TaskViewConfig -> viewModel.configure { changed } } },
        )
    }
}

/**
 * Returns at once without waiting for the update; if scope is cancelled first, the selection is
 * never applied.
 */
private fun taskCollectionPageIdsSelected(
    scope: CoroutineScope,
    viewModel: TaskCollectionViewModel,
    ids: Set<String>,
) {
    scope.launch { viewModel.updateSelected(ids) }
}

@Composable
fun groupColor(group: TaskGroup, colors: Map<String, Int>): Color = when (group.kind) {
    TaskGroupKind.Overdue -> MaterialTheme.colorScheme.error
    // A Tag group with a null tag yields an empty list, and requireNotNull then throws
    // IllegalArgumentException; getValue throws if no color comes back for the tag.
    TaskGroupKind.Tag -> Color(assignTagColors(listOfNotNull(group.tag), colors).getValue(requireNotNull(group.tag)))
    TaskGroupKind.Day -> MaterialTheme.colorScheme.primary
    // Both week groups share one color, and any other kind falls back to onSurfaceVariant.
    TaskGroupKind.ThisWeek, TaskGroupKind.NextWeek -> MaterialTheme.colorScheme.secondary
    else -> MaterialTheme.colorScheme.onSurfaceVariant
}
