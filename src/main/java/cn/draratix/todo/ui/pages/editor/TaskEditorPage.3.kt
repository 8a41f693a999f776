/*
 * Lays out the task editor form as one lazy list of keyed rows: title, notes, a subtask heading
 * with progress, one row per subtask, a composer for new subtasks, then schedule, tags and
 * priority. Every row reads the same uiState and passes edits to the EditorViewModel. The flags,
 * focus requesters, coroutine scope, keyboard controller and snackbar host are created by the
 * caller and passed down, so the rows share them rather than owning their own copies.
 */
package cn.draratix.todo.ui.pages.editor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.draratix.todo.R
import cn.draratix.todo.logic.database.TaskEntity
import kotlinx.coroutines.CoroutineScope

// Scrollable body of the task editor screen, laid out inside the scaffold insets.
@Composable
private fun TaskEditorContent(
    insets: PaddingValues,
    listState: LazyListState,
    viewModel: EditorViewModel,
    uiState: State<TaskEditorUiState>,
    validate: MutableState<Boolean>,
    notesVisible: MutableState<Boolean>,
    notesExpanded: MutableState<Boolean>,
    scope: CoroutineScope,
    keyboard: SoftwareKeyboardController?,
    removedLabel: String,
    undoLabel: String,
    pastedLabel: String,
    task: TaskEntity?,
    focusRequester: FocusRequester,
    composerFocus: FocusRequester,
    snackbarHostState: SnackbarHostState,
) {
    // The Box fills the area left inside the insets and pins the list to the top centre, so on
    // wide screens the width-capped column stays centred.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(insets),
        contentAlignment = Alignment.TopCenter,
    ) {
        // widthIn comes before fillMaxWidth, so the list fills the width only up to 680dp. The
        // horizontal padding then takes 20dp from each side of that width. For example, on a 900dp
        // window the list is 680dp wide and its content is 640dp wide.
        LazyColumn(
            modifier = Modifier
                .widthIn(max = 680.dp)
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(horizontal = 20.dp),
            state = listState,
            contentPadding = PaddingValues(top = 8.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Stable string keys let Compose keep each section's item state and the scroll
            // position when subtask rows are added or removed above later sections.
            item(key = "title") {
                titleItem(viewModel, focusRequester, uiState, validate)
            }
            item(key = "notes") {
                notesItem(viewModel, notesExpanded, notesVisible, uiState)
            }
            item(key = "subtasks-heading") {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(R.string.task_subtasks),
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // The progress label is skipped for an empty subtask list, so a count with a
                    // total of zero never appears. With 2 of 5 subtasks done, the format arguments
                    // are 2 and 5.
                    if (uiState.value.subtasks.isNotEmpty()) {
                        // Completed count out of all subtasks
                        Text(
                            text = stringResource(
                                R.string.task_subtasks_progress,
                                uiState.value.subtasks.count { subtask -> subtask.isCompleted },
                                uiState.value.subtasks.size,
                            ),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelMedium,
                        )
                    }
                }
            }
            // The list is read once into a local, so the items being laid out and the list handed
            // to each row are the same snapshot. Keys come from item.id, and the lazy list
            // requires these keys to be unique.
            val subtasks = uiState.value.subtasks
            itemsIndexed(
                items = subtasks,
                key = { _, item -> item.id },
            ) { index, item ->
                subtaskRow(
                    index,
                    item,
                    subtasks,
                    viewModel,
                    scope,
                    listState,
                    uiState,
                    keyboard,
                    removedLabel,
                    undoLabel,
                    composerFocus,
                    snackbarHostState,
                )
            }
            // The composer sits after every subtask row, so subtasks it adds show up above it. It
            // shares composerFocus and the snackbar host with the subtask rows.
            item(key = "subtask-composer") {
                subtaskComposerItem(
                    viewModel,
                    uiState,
                    keyboard,
                    scope,
                    pastedLabel,
                    undoLabel,
                    composerFocus,
                    snackbarHostState,
                )
            }
            item(key = "schedule") {
                scheduleItem(viewModel, uiState)
            }
            item(key = "tags") {
                // The tags section is the only one that receives the task entity, which may be
                // null.
                tagsItem(viewModel, uiState, task)
            }
            item(key = "priority") {
                priorityItem(viewModel, uiState)
            }
        }
    }
}
