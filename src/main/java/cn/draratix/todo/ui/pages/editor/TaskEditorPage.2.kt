/*
 * Composes the screen that edits an existing task or creates a new one, around an EditorViewModel
 * that holds the form state as a lifecycle-aware uiState. Effects watch that state: a successful
 * save calls back to the host, a failed save offers a retry snackbar, and tag-order errors arrive
 * as a stream of snackbar messages. Back presses and the top bar's close action both go through
 * closeEditor, which either asks the view model to save or opens a discard dialog. Scaffold, top
 * bar, bottom bar and content share one snackbar host, list state and coroutine scope.
 */
package cn.draratix.todo.ui.pages.editor

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cn.draratix.todo.R
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.ui.components.ConfirmDialog
import cn.draratix.todo.ui.pages.collections.TaskRemovalDialog
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import kotlinx.coroutines.launch

/**
 * onSaved falls back to onNavigateUp when not given, and the default view model is built from Koin
 * with the task passed as its parameter, so a null task means a new one.
 */
@Composable
fun TaskEditorPage(
    modifier: Modifier = Modifier,
    task: TaskEntity? = null,
    onNavigateUp: () -> Unit = {},
    onSaved: () -> Unit = onNavigateUp,
    quickAdd: Boolean = false,
    initialCategory: String = "",
    tagScope: String? = null,
    initialDueDateMillis: Long? = null,
    viewModel: EditorViewModel = koinViewModel { parametersOf(task) }
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val titleFocus = remember { FocusRequester() }
    val composerFocus = remember { FocusRequester() }
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val keyboard = LocalSoftwareKeyboardController.current
    val hostState = remember { SnackbarHostState() }
    val retryWord = stringResource(R.string.overview_retry)
    val saveFailedMessage = stringResource(R.string.error_task_save)
    val tagOrderFailedMessage = stringResource(R.string.tag_change_failed)
    val undoWord = stringResource(R.string.widget_undo)
    val subtaskRemovedMessage = stringResource(R.string.editor_subtask_removed)
    val subtaskPastedMessage = stringResource(R.string.editor_subtasks_added)
    // The rememberSaveable flags survive configuration changes, while showMoreMenu uses plain
    // remember and closes again after one.
    var showAbandonDialog by rememberSaveable { mutableStateOf(false) }
    var validateRequired by rememberSaveable { mutableStateOf(false) }
    var showMoreMenu by remember { mutableStateOf(false) }
    // The initial value is read only on first composition, so notes start visible only if the
    // loaded details already held non-blank text.
    var notesVisible by rememberSaveable { mutableStateOf(uiState.details.isNotBlank()) }
    var notesFocusedThisSession by rememberSaveable { mutableStateOf(false) }

    // Reruns whenever quickAdd, the category or the due date changes, passing the host's defaults
    // on to the view model each time.
    LaunchedEffect(quickAdd, initialCategory, initialDueDateMillis) {
        viewModel.setCreationDefaults(initialCategory, initialDueDateMillis)
    }
    // The key is the combined boolean, so the effect reruns only when it flips, and it asks for
    // title focus only when it turns true.
    LaunchedEffect(quickAdd || uiState.shouldAutoFocusContent) {
        if (quickAdd || uiState.shouldAutoFocusContent) titleFocus.requestFocus()
    }
    LaunchedEffect(uiState.isSaved) {
        if (uiState.isSaved) {
            // Confetti needs an existing task that was not completed before the edit and is
            // completed now, so new tasks never trigger it.
            if (task != null && !task.isCompleted && uiState.isCompleted) {
                viewModel.setConfettiVisibility(true)
            }
            onSaved()
        }
    }
    LaunchedEffect(uiState.saveFailed) {
        if (uiState.saveFailed) {
            // The snackbar is indefinite, so this suspends until the user acts or dismisses, and
            // retry runs only when the action button is pressed.
            val result = hostState.showSnackbar(
                saveFailedMessage,
                retryWord,
                withDismissAction = true,
                duration = SnackbarDuration.Indefinite
            )
            if (result == SnackbarResult.ActionPerformed) viewModel.retry()
        }
    }
    LaunchedEffect(viewModel, tagOrderFailedMessage) {
        // The collection runs for as long as the effect lives and restarts if the view model or
        // message changes. Each error waits for the previous snackbar to finish, since
        // showSnackbar suspends.
        viewModel.tagOrderErrors.collect { hostState.showSnackbar(tagOrderFailedMessage) }
    }

    // Leaving the editor saves the task; a task without a title asks to discard it instead.
    fun closeEditor() {
        keyboard?.hide()
        // Setting this before the title check turns on required-field hints in the content and
        // both bars, and they stay on afterwards.
        validateRequired = true
        if (uiState.title.isBlank()) {
            showAbandonDialog = true
            // Scrolls the list back to its first item and focuses the title, so the empty field
            // can be seen and typed into right away.
            scope.launch { listState.animateScrollToItem(0) }
            titleFocus.requestFocus()
        } else {
            viewModel.saveTask(task)
        }
    }

    // Routes the system back gesture through the same save-or-discard path as the close button.
    BackHandler(onBack = ::closeEditor)

    val editorContent = @Composable { contentPadding: PaddingValues ->
        EditorContent(
            listState = listState,
            uiState = uiState,
            viewModel = viewModel,
            validateRequired = validateRequired,
            notesVisible = notesVisible,
            notesFocusedThisSession = notesFocusedThisSession,
            scope = scope,
            keyboard = keyboard,
            subtaskRemovedMessage = subtaskRemovedMessage,
            undoWord = undoWord,
            subtaskPastedMessage = subtaskPastedMessage,
            task = task,
            titleFocus = titleFocus,
            composerFocus = composerFocus,
            snackbarHostState = hostState,
            contentPadding = contentPadding,
            onNotesFocusedEver = { notesFocusedThisSession = true }
        )
    }

    // imePadding on the Scaffold keeps the bottom bar and content above the soft keyboard.
    Scaffold(
        topBar = {
            EditorTopBar(
                task = task,
                uiState = uiState,
                viewModel = viewModel,
                validateRequired = validateRequired,
                showMoreMenu = showMoreMenu,
                onCloseEditor = ::closeEditor,
                onSaveReminder = {
                    keyboard?.hide()
                    viewModel.activateReminder(scope)
                },
                onRepeatSelected = viewModel::updateRepeatType,
                onShowMoreMenuChange = { showMoreMenu = it },
                onRequestDelete = {
                    showMoreMenu = false
                    viewModel.showDeleteConfirmDialog()
                }
            )
        },
        bottomBar = {
            EditorBottomBar(
                uiState = uiState,
                viewModel = viewModel,
                validateRequired = validateRequired,
                snackbarHostState = hostState
            )
        },
        snackbarHost = { EditorUndoSnackbarHost(hostState) },
        modifier = modifier.imePadding(),
        content = editorContent
    )

    // Confirming leaves through onNavigateUp without saving, so the untitled draft is dropped.
    ConfirmDialog(
        show = showAbandonDialog,
        message = stringResource(R.string.tip_discard_changes),
        icon = R.drawable.ic_undo,
        onConfirm = {
            showAbandonDialog = false
            onNavigateUp()
        },
        onDismiss = { showAbandonDialog = false }
    )
    // Shown only for an existing task. privateSelected lives inside this branch, so it resets to
    // false each time the dialog closes.
    if (uiState.showDeleteConfirmDialog && task != null) {
        var privateSelected by remember { mutableStateOf(false) }
        TaskRemovalDialog(
            tasks = listOf(task),
            tagScope = tagScope,
            onPrivateSelectionChange = { selectedIds ->
                privateSelected = selectedIds.isNotEmpty()
            },
            onConfirmDelete = {
                viewModel.deleteTask(privateSelected)
                onNavigateUp()
            },
            onDismiss = viewModel::hideDeleteConfirmDialog
        )
    }
}
