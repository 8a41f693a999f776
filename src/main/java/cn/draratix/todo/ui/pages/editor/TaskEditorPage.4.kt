/*
 * Builds list items and remembered callbacks for the task editor, which read the current
 * TaskEditorUiState and forward user actions to EditorViewModel. Controls are disabled while
 * isSaving is set. The deleted flag links the delete callback to the dialog-dismiss callback, so
 * dismissing the confirm dialog leaves the page only when no delete was requested.
 */
package cn.draratix.todo.ui.pages.editor

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.ui.pages.editor.components.EditorPrioritySlider
import cn.draratix.todo.ui.pages.editor.components.EditorTags

// Tag list item of the editor: clicking a tag toggles it, and existing tasks may also delete tags.
@Composable
private fun LazyItemScope.EditorTagsItem(
    viewModel: EditorViewModel,
    uiState: State<TaskEditorUiState>,
    task: TaskEntity?,
) {
    // The toggle lambda is remembered against the State object, not its value, so each click reads
    // the current tags and never a stale snapshot.
    EditorTags(
        uiState.value.categoryList,
        uiState.value.tags,
        uiState.value.tagColors,
        remember(uiState, viewModel) {
            { tag: String ->
                if (uiState.value.tags.contains(tag)) {
                    viewModel.removeTag(tag)
                } else {
                    viewModel.addTag(tag)
                }
            }
        },
        remember(viewModel) { { tag: String -> viewModel.addTag(tag) } },
        !uiState.value.isSaving,
        if (task != null) remember(viewModel) { viewModel::deleteTag } else null,
    )
}

@Composable
private fun LazyItemScope.EditorPriorityItem(
    viewModel: EditorViewModel,
    uiState: State<TaskEditorUiState>,
) {
    Box(modifier = Modifier.padding(top = 12.dp)) {
        EditorPrioritySlider(
            uiState.value.priority,
            priorityChangeFunction(viewModel),
            !uiState.value.isSaving,
        )
    }
}

@Composable
private fun abandonFunction(
    onNavigateUp: () -> Unit,
    abandonFailed: MutableState<Boolean>,
) = remember(onNavigateUp) {
    {
        // The failure flag is reset before leaving so it is not still set afterwards.
        abandonFailed.value = false
        onNavigateUp()
    }
}

@Composable
private fun hideDeleteFunction(
    onNavigateUp: () -> Unit,
    viewModel: EditorViewModel,
    deleted: MutableState<Boolean>,
) = remember(onNavigateUp) {
    {
        viewModel.hideDeleteConfirmDialog()
        // After a delete request, this callback does not navigate.
        if (!deleted.value) onNavigateUp()
    }
}

@Composable
private fun deleteFunction(viewModel: EditorViewModel, deleted: MutableState<Boolean>): (Set<*>) -> Unit =
    remember(viewModel) {
        {
            // The set argument is ignored. Setting the flag before deleteTask keeps the later
            // dialog dismissal from navigating up a second time.
            deleted.value = true
            viewModel.deleteTask()
        }
    }

@Composable
private fun priorityChangeFunction(viewModel: EditorViewModel) =
    remember(viewModel) { viewModel::updatePriority }
