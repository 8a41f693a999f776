/*
 * Builds two lazy-list items for the task editor: a subtask composer and a schedule section. Both
 * read the shared State<TaskEditorUiState> and write changes back through EditorViewModel. Draft
 * edits go through onSubtaskDraftChanged, which either stores the text or passes pasted multi-line
 * text to addSteps, together with focus, keyboard, coroutine scope, snackbar host and labels. Both
 * items disable input while isSaving is true.
 */
package cn.draratix.todo.ui.pages.editor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import cn.draratix.todo.ui.pages.editor.components.EditorSchedule
import cn.draratix.todo.ui.pages.editor.components.SubtaskComposer
import kotlinx.coroutines.CoroutineScope

/**
 * The callbacks are remembered against uiState, viewModel, keyboard, scope and both labels, so
 * they are rebuilt only when one of those changes; composerFocus and snackbarHostState are
 * captured from the composition that first built them.
 */
@Composable
internal fun LazyItemScope.subtaskComposerItem(
    viewModel: EditorViewModel,
    uiState: State<TaskEditorUiState>,
    keyboard: SoftwareKeyboardController?,
    scope: CoroutineScope,
    pastedLabel: String,
    undoLabel: String,
    composerFocus: FocusRequester,
    snackbarHostState: SnackbarHostState
) {
    // subtaskIndex is the current subtask count, so with three subtasks the composer is shown as
    // index 3, the next slot.
    SubtaskComposer(
        draft = uiState.value.subtaskDraft,
        onDraftChange = remember(uiState, viewModel, keyboard, scope, pastedLabel, undoLabel) {
            { value: String ->
                onSubtaskDraftChanged(viewModel, uiState, composerFocus, keyboard, scope, snackbarHostState, pastedLabel, undoLabel, value)
            }
        },
        onAdd = remember(uiState, viewModel, keyboard, scope, pastedLabel, undoLabel) {
            {
                // The add button calls addSteps without the text and flag arguments that the paste
                // path passes.
                addSteps(viewModel, composerFocus, keyboard, scope, uiState, snackbarHostState, pastedLabel, undoLabel)
            }
        },
        enabled = !uiState.value.isSaving,
        focusRequester = composerFocus,
        subtaskIndex = uiState.value.subtasks.size
    )
}

/**
 * The text counts as a paste only if the draft was empty, the new value is longer than one
 * character and it contains a line break. For example, draft "" with value "a\nb" goes to
 * addSteps, but draft "x" with value "x\ny", or a lone "\n", is stored with setSubtaskDraft.
 */
internal fun onSubtaskDraftChanged(
    viewModel: EditorViewModel,
    uiState: State<TaskEditorUiState>,
    composerFocus: FocusRequester,
    keyboard: SoftwareKeyboardController?,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    pastedLabel: String,
    undoLabel: String,
    value: String
) {
    // Multi-line text entered into an empty draft is handed to addSteps as pasted text
    if (uiState.value.subtaskDraft.isEmpty() && value.length > 1 && (value.contains('\n') || value.contains('\r'))) {
        // The trailing true marks this call as the paste path.
        addSteps(viewModel, composerFocus, keyboard, scope, uiState, snackbarHostState, pastedLabel, undoLabel, value, true)
    } else {
        viewModel.setSubtaskDraft(value)
    }
}

@Composable
internal fun LazyItemScope.editorScheduleItem(viewModel: EditorViewModel, uiState: State<TaskEditorUiState>) {
    Column(
        modifier = Modifier.padding(top = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The divider and the 20dp gap set the schedule apart from the items above it.
        HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
        Spacer(modifier = Modifier.height(20.dp))
        EditorSchedule(
            dueDateMillis = uiState.value.dueDateMillis,
            dueTimeMinutes = uiState.value.dueTimeMinutes,
            defaultDueTimeMinutes = uiState.value.defaultDueTimeMinutes,
            recurrence = uiState.value.recurrence,
            onDueDateChange = remember(viewModel) { viewModel::setDueDateMillis },
            onDueTimeChange = remember(viewModel) { viewModel::setDueTimeMinutes },
            onDefaultTimeChange = remember(viewModel) { viewModel::setDefaultDueTimeMinutes },
            enabled = !uiState.value.isSaving,
            schedulingPreferences = uiState.value.schedulingPreferences,
            rollover = uiState.value.rollover,
            onRolloverChange = remember(viewModel) { viewModel::setRollover }
        )
    }
}
