/*
 * Builds the task editor's top app bar from state the caller owns and passes in. The title and the
 * presence of the overflow menu both depend on whether `task` is null. The check button in the
 * navigation slot and the delete item in the menu hand their work to `onNavigationIconClick` and
 * `onDeleteMenuItemClick`. Both the check button and the overflow button are disabled whenever
 * `currentUiState(uiState).isSaving` is true.
 */
package cn.draratix.todo.ui.pages.editor

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import cn.draratix.todo.R
import cn.draratix.todo.logic.database.TaskEntity
import kotlinx.coroutines.CoroutineScope

// Top bar of the task editor page; the more-actions menu is only shown when editing an existing task.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun taskEditorPageContent(
  task: TaskEntity?,
  viewModel: EditorViewModel,
  uiState: State<TaskEditorUiState>,
  abandonFailed: MutableState<Boolean>,
  validate: MutableState<Boolean>,
  scope: CoroutineScope,
  listState: LazyListState,
  keyboard: SoftwareKeyboardController?,
  focusRequester: FocusRequester,
  moreExpanded: MutableState<Boolean>
) {
  // The title picks `action_add_task` when `task` is null and `title_edit_task` otherwise.
  TopAppBar(
    title = {
      Text(
        text = stringResource(if (task == null) R.string.action_add_task else R.string.title_edit_task)
        )
    },
    navigationIcon = {
      saveNavigationIcon(viewModel = viewModel, uiState = uiState,
        abandonFailed = abandonFailed, task = task, validate = validate, scope = scope,
        listState = listState, keyboard = keyboard, focusRequester = focusRequester)
    },
    actions = {
      if (task != null) {
        // The Box wraps both the button and the DropdownMenu, so the menu opens anchored to the
        // overflow button rather than elsewhere in the bar.
        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
          // Clicking writes true through `setMoreExpanded` into the shared `moreExpanded` state.
          // The button is disabled while saving, so the menu cannot be opened during a save.
          IconButton(onClick = { setMoreExpanded(moreExpanded, true) }, enabled =
            !currentUiState(uiState).isSaving, content =
            { Icon(Icons.Outlined.MoreVert, contentDescription = null) })
          // `expanded` comes from the same `moreExpanded` state that the button and the dismiss
          // callback write.
          val expanded = isMoreExpanded(moreExpanded)
          // A dismiss request, such as a tap outside the menu, writes false back into
          // `moreExpanded`.
          DropdownMenu(expanded = expanded, onDismissRequest = { setMoreExpanded(moreExpanded,
            false)  }) {
            // The delete item passes both `viewModel` and `moreExpanded` to
            // `onDeleteMenuItemClick`.
            DropdownMenuItem(text = { Text(stringResource(R.string.action_delete)) }, onClick
                 = {
                onDeleteMenuItemClick(viewModel = viewModel, moreExpanded = moreExpanded)
              }, leadingIcon = { Icon(Icons.Outlined.Delete, contentDescription = null) })
          }
        }
      }
    })
}

/**
 * Holds the check button in the navigation slot. Its click lambda is remembered, so a new lambda
 * is built only when one of the listed keys changes, not on every recomposition.
 */
@Composable
private fun saveNavigationIcon(
  viewModel: EditorViewModel,
  uiState: State<TaskEditorUiState>,
  abandonFailed: MutableState<Boolean>,
  task: TaskEntity?,
  validate: MutableState<Boolean>,
  scope: CoroutineScope,
  listState: LazyListState,
  keyboard: SoftwareKeyboardController?,
  focusRequester: FocusRequester
) {
  // focusRequester is deliberately not a key of this remember
  val onClick = remember(uiState, abandonFailed, task, viewModel, validate, scope, listState,
    keyboard) { { onNavigationIconClick(task, viewModel, scope, uiState, abandonFailed, validate,
    listState, focusRequester, keyboard) } }
  // The `enabled` flag is re-read from `uiState` on each recomposition, so the button stays
  // disabled for as long as `isSaving` is true.
  IconButton(onClick = onClick, enabled = !currentUiState(uiState).isSaving, content =
    { Icon(Icons.Outlined.Check, contentDescription = null) })
}
