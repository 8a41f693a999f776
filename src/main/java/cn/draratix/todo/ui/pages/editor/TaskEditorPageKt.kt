/*
 * Hosts a task editor screen that loads a task into an EditorViewModel, renders it through
 * EditorContactScreen and decides when the editor may close. The view model's ui state is
 * collected once and read through its current value inside callbacks and effects, so each decision
 * uses the latest state. Closing and saving both check the content: a blank one raises a warning
 * dialog and puts focus and the keyboard back on the content field. A save failure instead raises
 * a dialog that asks whether to abandon the edit or keep it. Adding several steps at once shows a
 * snackbar that can undo exactly those steps.
 */
package cn.draratix.todo.ui.pages.editor

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import cn.draratix.todo.R
import cn.draratix.todo.logic.database.TaskEntity
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * A null task means a new one. It is loaded from the view model, which then owns every edit.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TaskEditorPage(
    uiState: StateFlow<TaskEditorUiState>,
    task: TaskEntity?,
    autoOpenSteps: Boolean,
    viewModel: EditorViewModel,
    onBack: () -> Unit,
    onEdit: (TaskEntity) -> Unit,
) {
    // Shows the "content cannot be empty" dialog until it is confirmed or dismissed.
    var validate by remember { mutableStateOf(false) }
    var abandonFailed by remember { mutableStateOf(false) }
    var moreExpanded by remember { mutableStateOf(false) }
    var notesVisible by remember { mutableStateOf(false) }
    var notesExpanded by remember { mutableStateOf(false) }
    var showStepsSheet by remember { mutableStateOf(false) }
    // Latches after the steps sheet opens by itself, so it opens at most once per page instance.
    var hasAutoOpenedSteps by remember { mutableStateOf(false) }
    // Resolved during composition because stringResource can't be called from the snackbar
    // coroutine.
    val pastedLabel = stringResource(R.string.add_steps_pasted)
    val undoLabel = stringResource(R.string.add_steps_undo)
    val nestedScrollConnection = rememberImeStickyBottomNestedScrollConnection()
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val focusRequester = remember { FocusRequester() }
    val stepsFocusRequester = remember { FocusRequester() }
    val snackbarHostState = remember { SnackbarHostState() }
    val imeVisible = WindowInsets.isImeVisible
    // A nonzero bottom inset, in pixels, means a navigation bar takes space at the bottom.
    val navControllerVisible = WindowInsets.navigationBars.getBottom(LocalDensity.current) != 0
    val keyboard = LocalSoftwareKeyboardController.current
    val taskEditorState = uiState.collectAsState()

    // Checks run in order: an ongoing save blocks closing, then a failed save asks to abandon,
    // then blank content warns, and only otherwise does the view model finish editing.
    fun closeEditor() {
        if (taskEditorState.value.isSaving) return
        if (taskEditorState.value.saveFailed) {
            abandonFailed = true
            return
        }

        // A blank task can't be closed once it exists or was edited: bring the content field back into focus.
        if (taskEditorState.value.content.isBlank() && (task != null || viewModel.isModified())) {
            validate = true
            scope.launch {
                listState.scrollToItem(0)
                focusRequester.requestFocus()
                keyboard?.show()
            }
        } else {
            viewModel.finishEditing()
        }
    }

    // The text defaults to the current step draft. Focus and the keyboard go back to the steps
    // field so more steps can be typed at once.
    fun addSteps(
        text: String = taskEditorState.value.subtaskDraft,
        pastedList: Boolean = false,
    ) {
        val added = viewModel.addSubtasks(text, pastedList)
        stepsFocusRequester.requestFocus()
        keyboard?.show()

        // Several steps added at once can be undone from the snackbar.
        if (added.size > 1) {
            scope.launch {
                // Drops any snackbar already showing, since showSnackbar would otherwise wait in
                // line behind it.
                snackbarHostState.currentSnackbarData?.dismiss()
                val result = snackbarHostState.showSnackbar(
                    message = pastedLabel,
                    actionLabel = undoLabel,
                    withDismissAction = true,
                    duration = SnackbarDuration.Long,
                )
                if (result == SnackbarResult.ActionPerformed) {
                    // Only the ids returned by this call are undone, so steps added later stay.
                    viewModel.undoAddedSubtasks(added.map { it.id }.toSet())
                }
            }
        }
    }

    // System back goes through the same checks as the toolbar back button.
    BackHandler(onBack = ::closeEditor)

    // Keyed on the task id, so loading runs again only when a different task, or none, is given.
    LaunchedEffect(task?.id) {
        viewModel.load(task)
    }

    // Opens the steps sheet for an existing task once its state has loaded.
    LaunchedEffect(task?.id, taskEditorState.value.isLoaded, autoOpenSteps, hasAutoOpenedSteps) {
        if (task != null && taskEditorState.value.isLoaded && autoOpenSteps && !hasAutoOpenedSteps) {
            hasAutoOpenedSteps = true
            showStepsSheet = true
        }
    }

    // For a new task this runs again each time the keyboard hides, and each time it moves focus
    // back to the content field.
    LaunchedEffect(taskEditorState.value.isLoaded, imeVisible) {
        if (task == null && taskEditorState.value.isLoaded && !imeVisible) {
            focusRequester.requestFocus()
            keyboard?.show()
        }
    }

    LaunchedEffect(taskEditorState.value.contentFieldValue.selection, taskEditorState.value.content, imeVisible) {
        if (imeVisible && taskEditorState.value.contentFieldValue.selection.collapsed) {
            val cursor = taskEditorState.value.contentFieldValue.selection.end
            // Counts line breaks before the cursor. For "a\nb\nc\nd" with the cursor at 6, take(6)
            // is "a\nb\nc\n", which gives 3 and scrolls to item 1 if the list is still at the top.
            val lines = taskEditorState.value.content.take(cursor).count { it == '\n' }
            if (listState.firstVisibleItemIndex == 0 && lines >= 3) {
                scope.launch { listState.animateScrollToItem(1) }
            }
        }
    }

    LaunchedEffect(autoOpenSteps, taskEditorState.value.isLoaded) {
        // Raises the empty-content warning and focuses the content field when the loaded content
        // is blank, unless the state carries the legacy draft marker.
        if (autoOpenSteps && taskEditorState.value.isLoaded && taskEditorState.value.content.isBlank() &&
            !taskEditorState.value.hasLegacyDraftMarker
        ) {
            validate = true
            scope.launch {
                listState.animateScrollToItem(0)
                focusRequester.requestFocus()
                keyboard?.show()
            }
        }
    }

    EditorContactScreen(
        record = taskEditorState.toEditorContactRecord(),
        isModified = viewModel.isModified(),
        nestedScrollConnection = nestedScrollConnection,
        listState = listState,
        focusRequester = focusRequester,
        imeVisible = imeVisible,
        navControllerVisible = navControllerVisible,
        onBack = ::closeEditor,
        onSave = {
            viewModel.save {
                // The save callback reads the state after saving. Blank content warns and focuses
                // the field, while any other content only scrolls to the top and shows the
                // keyboard.
                if (taskEditorState.value.content.isBlank()) {
                    validate = true
                    scope.launch {
                        listState.scrollToItem(0)
                        focusRequester.requestFocus()
                        keyboard?.show()
                    }
                } else {
                    scope.launch {
                        listState.scrollToItem(0)
                        keyboard?.show()
                    }
                }
            }
        },
    )

    if (validate) {
        AddEditorDialog(
            title = R.string.dialog_title_waring,
            text = R.string.content_cannot_be_empty,
            confirmText = R.string.confirm,
            onConfirm = { validate = false },
            onDismiss = { validate = false },
        )
    }

    // Confirming abandons the unsaved edit. Dismissing clears the failed flag, so a later close no
    // longer stops at this dialog.
    if (abandonFailed) {
        AddEditorDialog(
            title = R.string.dialog_title_waring,
            text = R.string.save_failed_abandon_confirm,
            confirmText = R.string.detail_delete,
            dismissText = R.string.cancel,
            onConfirm = {
                abandonFailed = false
                viewModel.abandonUnsavedEdit(task)
            },
            onDismiss = {
                abandonFailed = false
                viewModel.clearSaveFailed()
            },
        )
    }
}
