/*
 * Opens the task editor in two ways: for a new task or for an existing one. Both wrap the shared
 * editor composable in a shared-bounds transition driven by the navigation's animated content
 * scope. The add variant passes no task and an optional starting tag. The edit variant passes the
 * task, an optional tag scope and a view model that Koin builds from that task.
 */
package cn.draratix.todo.ui.pages.editor

import androidx.activity.compose.BackHandler
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.ui.LocalNavAnimatedContentScope
import cn.draratix.todo.R
import cn.draratix.todo.logic.database.Subtask
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.ui.components.ConfirmDialog
import cn.draratix.todo.ui.components.TaskImages
import cn.draratix.todo.ui.pages.collections.TaskRemovalDialog
import cn.draratix.todo.ui.pages.editor.components.EditorPrioritySlider
import cn.draratix.todo.ui.pages.editor.components.EditorSchedule
import cn.draratix.todo.ui.pages.editor.components.EditorTags
import cn.draratix.todo.ui.pages.editor.components.SubtaskComposer
import cn.draratix.todo.ui.pages.editor.components.editorTextFieldColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun SharedTransitionScope.TaskAddPage(
    modifier: Modifier = Modifier,
    onNavigateUp: () -> Unit,
    initialTag: String = "",
) {
    TaskEditorPage(
        modifier = modifier
            .sharedBounds(
                sharedContentState = rememberSharedContentState("todo_fab"),
                animatedVisibilityScope = LocalNavAnimatedContentScope.current,
                resizeMode = SharedTransitionScope.ResizeMode.RemeasureToBounds
            )
            .skipToLookaheadSize(),
        task = null,
        initialCategory = initialTag,
        onNavigateUp = onNavigateUp,
    )
}

@Composable
fun SharedTransitionScope.TaskEditPage(
    modifier: Modifier = Modifier,
    task: TaskEntity,
    onNavigateUp: () -> Unit,
    tagScope: String? = null,
    onEdited: (TaskEntity) -> Unit = {},
    viewModel: EditorViewModel = koinViewModel { parametersOf(task) }
) {
    TaskEditorPage(
        modifier = modifier
            .sharedBounds(
                sharedContentState = rememberSharedContentState("todo_item_id_${task.id}"),
                animatedVisibilityScope = LocalNavAnimatedContentScope.current,
                resizeMode = SharedTransitionScope.ResizeMode.RemeasureToBounds
            )
            .skipToLookaheadSize(),
        viewModel = viewModel,
        onNavigateUp = onNavigateUp,
        // Report the saved task, then leave the editor
        onSaved = {
            onEdited(viewModel.persisted)
            onNavigateUp()
        },
        task = task,
        tagScope = tagScope,
    )
}

/*
 * Composes the screen that edits an existing task or creates a new one, around an EditorViewModel
 * that holds the form state as a lifecycle-aware uiState. Effects watch that state: a successful
 * save calls back to the host, a failed save offers a retry snackbar, and tag-order errors arrive
 * as a stream of snackbar messages. Back presses and the top bar's close action both go through
 * closeEditor, which either asks the view model to save or opens a discard dialog. Scaffold, top
 * bar, bottom bar and content share one snackbar host, list state and coroutine scope.
 */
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
    val uiStateHolder = viewModel.uiState.collectAsStateWithLifecycle()
    val uiState by uiStateHolder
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
    val validateRequired = rememberSaveable { mutableStateOf(false) }
    val showMoreMenu = remember { mutableStateOf(false) }
    // The initial value is read only on first composition, so notes start visible only if the
    // loaded details already held non-blank text.
    val notesVisible = rememberSaveable { mutableStateOf(uiState.details.isNotBlank()) }
    val notesExpanded = rememberSaveable { mutableStateOf(false) }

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
        validateRequired.value = true
        if (uiState.content.isBlank()) {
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
        TaskEditorContent(
            insets = contentPadding,
            listState = listState,
            viewModel = viewModel,
            uiState = uiStateHolder,
            validate = validateRequired,
            notesVisible = notesVisible,
            notesExpanded = notesExpanded,
            scope = scope,
            keyboard = keyboard,
            removedLabel = subtaskRemovedMessage,
            undoLabel = undoWord,
            pastedLabel = subtaskPastedMessage,
            task = task,
            focusRequester = titleFocus,
            composerFocus = composerFocus,
            snackbarHostState = hostState,
        )
    }

    // imePadding on the Scaffold keeps the bottom bar and content above the soft keyboard.
    Scaffold(
        topBar = {
            TaskEditorTopBar(
                task = task,
                viewModel = viewModel,
                uiState = uiStateHolder,
                onCloseEditor = ::closeEditor,
                moreExpanded = showMoreMenu,
            )
        },
        bottomBar = {
            EditorSurface(
                viewModel = viewModel,
                validate = validateRequired,
                uiState = uiStateHolder,
                snackbarHostState = hostState
            )
        },
        snackbarHost = { SnackbarSlot(hostState) },
        modifier = modifier.imePadding(),
        content = editorContent
    )

    // Confirming leaves through onNavigateUp without saving, so the untitled draft is dropped.
    ConfirmDialog(
        showDialog = showAbandonDialog,
        text = stringResource(R.string.tip_discard_changes),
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
            onPrivate = { selectedIds ->
                privateSelected = selectedIds.isNotEmpty()
            },
            onDone = {
                viewModel.deleteTask(privateSelected)
                onNavigateUp()
            },
            onDismiss = viewModel::hideDeleteConfirmDialog
        )
    }
}

/*
 * Lays out the task editor form as one lazy list of keyed rows: title, notes, a subtask heading
 * with progress, one row per subtask, a composer for new subtasks, then schedule, tags and
 * priority. Every row reads the same uiState and passes edits to the EditorViewModel. The flags,
 * focus requesters, coroutine scope, keyboard controller and snackbar host are created by the
 * caller and passed down, so the rows share them rather than owning their own copies.
 */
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

/*
 * Builds list items and remembered callbacks for the task editor, which read the current
 * TaskEditorUiState and forward user actions to EditorViewModel. Controls are disabled while
 * isSaving is set.
 */
// Tag list item of the editor: clicking a tag toggles it, and existing tasks may also delete tags.
@Composable
private fun LazyItemScope.tagsItem(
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
    )
}

@Composable
private fun LazyItemScope.priorityItem(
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
private fun priorityChangeFunction(viewModel: EditorViewModel) =
    remember(viewModel) { viewModel::updatePriority }

/*
 * Builds the task editor's top app bar from state the caller owns and passes in. The title and the
 * presence of the overflow menu both depend on whether `task` is null. The check button in the
 * navigation slot and the delete item in the menu hand their work to `onCloseEditor` and
 * `showDeleteConfirm`. Both the check button and the overflow button are disabled whenever
 * `uiState.value.isSaving` is true.
 */
// Top bar of the task editor page; the more-actions menu is only shown when editing an existing task.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TaskEditorTopBar(
  task: TaskEntity?,
  viewModel: EditorViewModel,
  uiState: State<TaskEditorUiState>,
  onCloseEditor: () -> Unit,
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
      saveNavigationIcon(uiState = uiState, onClick = onCloseEditor)
    },
    actions = {
      if (task != null) {
        // The Box wraps both the button and the DropdownMenu, so the menu opens anchored to the
        // overflow button rather than elsewhere in the bar.
        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
          // Clicking writes true into the shared `moreExpanded` state. The button is disabled
          // while saving, so the menu cannot be opened during a save.
          IconButton(onClick = { moreExpanded.value = true }, enabled =
            !uiState.value.isSaving, content =
            { Icon(Icons.Outlined.MoreVert, contentDescription = stringResource(R.string.label_more)) })
          // A dismiss request, such as a tap outside the menu, writes false back into
          // `moreExpanded`.
          DropdownMenu(expanded = moreExpanded.value, onDismissRequest = { moreExpanded.value = false }) {
            // The delete item passes both `viewModel` and `moreExpanded` to `showDeleteConfirm`.
            DropdownMenuItem(text = { Text(stringResource(R.string.action_delete)) }, onClick
                 = {
                showDeleteConfirm(viewModel = viewModel, moreExpanded = moreExpanded)
              }, leadingIcon = { Icon(Icons.Outlined.Delete, contentDescription = null) })
          }
        }
      }
    })
}

/**
 * Holds the check button in the navigation slot.
 */
@Composable
private fun saveNavigationIcon(
  uiState: State<TaskEditorUiState>,
  onClick: () -> Unit
) {
  // The `enabled` flag is re-read from `uiState` on each recomposition, so the button stays
  // disabled for as long as `isSaving` is true.
  IconButton(onClick = onClick, enabled = !uiState.value.isSaving, content =
    { Icon(Icons.Outlined.Check, contentDescription = stringResource(R.string.action_save)) })
}

/*
 * Builds the editor's bottom action bar: a surface holding one full-width discard button, plus a
 * snackbar host slot. EditorSurface wraps EditorActions, whose button is enabled only while the ui
 * state is not saving and the view model reports changes. Clicking it runs dismissAndRevert. The
 * validate flag and snackbar host state come from the caller, so resetting them here also affects
 * the rest of the editor.
 */
/**
 * Collapses the menu before asking the view model for the delete confirmation dialog, so the menu
 * is not left open behind it.
 */
private fun showDeleteConfirm(viewModel: EditorViewModel, moreExpanded: androidx.compose.runtime.MutableState<Boolean>) {
    moreExpanded.value = false
    viewModel.showDeleteConfirmDialog()
}

@Composable
fun SnackbarSlot(snackbarHostState: SnackbarHostState) {
    SnackbarHost(hostState = snackbarHostState)
}

@Composable
fun EditorSurface(
    viewModel: EditorViewModel,
    validate: androidx.compose.runtime.MutableState<Boolean>,
    uiState: State<cn.draratix.todo.ui.pages.editor.TaskEditorUiState>,
    snackbarHostState: SnackbarHostState,
) {
    Surface(color = MaterialTheme.colorScheme.surfaceContainerLow) {
        EditorActions(viewModel = viewModel, validate = validate, uiState = uiState, snackbarHostState = snackbarHostState)
    }
}

@Composable
private fun EditorActions(
    viewModel: EditorViewModel,
    validate: androidx.compose.runtime.MutableState<Boolean>,
    uiState: State<cn.draratix.todo.ui.pages.editor.TaskEditorUiState>,
    snackbarHostState: SnackbarHostState,
) {
    // The outer box spans the width and clears the navigation bar. The inner box caps the content
    // at 680dp inside 20dp side padding, so on wide screens the button is at most 640dp wide and
    // centered.
    Box(modifier = Modifier.fillMaxWidth().navigationBarsPadding(), contentAlignment = Alignment.Center) {
        Box(
            modifier = Modifier
                .widthIn(max = 680.dp)
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 8.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The click lambda is remembered with validate and viewModel as keys, so
            // recompositions reuse it until one of them changes.
            TextButton(
                onClick =
                    remember(validate, viewModel) {
                        { dismissAndRevert(snackbarHostState, viewModel, validate) }
                    },
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp),
                enabled = !uiState.value.isSaving && viewModel.isModified(),
            ) {
                Text(
                    text = stringResource(R.string.editor_revert_all),
                    style = MaterialTheme.typography.labelLarge,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }
}

private fun dismissAndRevert(
    snackbarHostState: SnackbarHostState,
    viewModel: EditorViewModel,
    validate: androidx.compose.runtime.MutableState<Boolean>,
) {
    // Any visible snackbar is dismissed first. Clearing validate then stops validation from
    // showing before the view model reverts all edits.
    snackbarHostState.currentSnackbarData?.dismiss()
    validate.value = false
    viewModel.revertAll()
}

/*
 * Builds two lazy-list item bodies for the task editor: a content field, and a details section
 * followed by the task's images. Each item reads the current TaskEditorUiState snapshot and sends edits
 * back through EditorViewModel's update, add and remove methods, so the view model owns the text
 * and images while these items only render them. The caller owns three UI-only flags: validate
 * turns on the blank-content error, notesVisible reveals the details field, and notesExpanded
 * lifts the details line limit. Both text fields are disabled while state.isSaving is true.
 */
// Task content field; marked as an error once validation has run on blank content
@Composable
private fun LazyItemScope.titleItem(
    viewModel: EditorViewModel,
    focusRequester: FocusRequester,
    uiState: State<TaskEditorUiState>,
    validate: MutableState<Boolean>,
) {
    // Reading uiState.value inside the item's composable lambda makes this item recompose
    // whenever the editor state changes.
    val state = uiState.value

    // The focusRequester lets the caller move focus here. The error appears only after
    // validate is set, so a new empty task shows no error at first. isBlank also flags
    // whitespace-only content such as three spaces.
    TextField(
        value = state.content,
        onValueChange = viewModel::setContentText,
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester),
        enabled = !state.isSaving,
        textStyle = MaterialTheme.typography.headlineSmall,
        label = {
            Text(stringResource(R.string.placeholder_add_todo))
        },
        isError = validate.value && state.content.isBlank(),
        supportingText = if (validate.value && state.content.isBlank()) {
            {
                Text(
                    text = stringResource(R.string.error_no_content_entered),
                    color = MaterialTheme.colorScheme.error
                )
            }
        } else null,
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Sentences
        ),
        maxLines = 6,
        colors = editorTextFieldColors(),
    )
}

// Details field, shown once requested or when details exist, followed by the task's images
@Composable
private fun LazyItemScope.notesItem(
    viewModel: EditorViewModel,
    notesExpanded: MutableState<Boolean>,
    notesVisible: MutableState<Boolean>,
    uiState: State<TaskEditorUiState>,
) {
    val state = uiState.value

    // Existing details keep the field shown even while notesVisible is false. In that case,
    // clearing all the text swaps the field back for the add-details button.
    if (notesVisible.value || state.details.isNotBlank()) {
        TextField(
            value = state.details,
            onValueChange = viewModel::setDetailsText,
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged {
                    // Gaining focus expands the field to unlimited lines. Losing focus never
                    // collapses it again; only the toggle below does.
                    if (it.isFocused) {
                        notesExpanded.value = true
                    }
                },
            enabled = !state.isSaving,
            label = {
                Text(stringResource(R.string.task_details))
            },
            supportingText = {
                Text(stringResource(R.string.task_details_markdown_hint))
            },
            maxLines = if (notesExpanded.value) Int.MAX_VALUE else 3,
            colors = editorTextFieldColors(),
        )
        // Long or multi-line details get a toggle between three lines and the full text
        if (state.details.length > 140 || state.details.count { it == '\n' } > 2) {
            // For example, 141 characters, or three newlines (four lines), show the toggle.
            // Exactly 140 characters with two newlines does not.
            TextButton(
                onClick = { notesExpanded.value = !notesExpanded.value },
            ) {
                Text(
                    stringResource(
                        if (notesExpanded.value) R.string.editor_collapse_details
                        else R.string.editor_expand_details
                    )
                )
            }
        }
    } else {
        TextButton(
            onClick = { notesVisible.value = true },
            enabled = !state.isSaving,
        ) {
            Text(stringResource(R.string.editor_add_details))
        }
    }

    // Images are rendered under both branches, so they appear even before the details field is
    // revealed.
    TaskImages(
        state.images,
        "",
        state.content,
        viewModel::addImage,
        viewModel::removeImage,
    )
}

/*
 * Builds two lazy-list items for the task editor: a subtask composer and a schedule section. Both
 * read the shared State<TaskEditorUiState> and write changes back through EditorViewModel. Draft
 * edits go through onSubtaskDraftChanged, which either stores the text or passes pasted multi-line
 * text to addSteps, together with focus, keyboard, coroutine scope, snackbar host and labels. Both
 * items disable input while isSaving is true.
 */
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
internal fun LazyItemScope.scheduleItem(viewModel: EditorViewModel, uiState: State<TaskEditorUiState>) {
    Column(
        modifier = Modifier.padding(top = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The divider and the 20dp gap set the schedule apart from the items above it.
        HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
        Spacer(modifier = Modifier.height(20.dp))
        EditorSchedule(
            dateMillis = uiState.value.dueDateMillis,
            timeMinutes = uiState.value.dueTimeMinutes,
            defaultTime = uiState.value.defaultDueTimeMinutes,
            rule = uiState.value.recurrence,
            onQuickDate = remember(viewModel) { viewModel::setDueDate },
            onSchedule = remember(viewModel) { viewModel::setSchedule },
            onRecurrence = remember(viewModel) { viewModel::setRecurrence },
            enabled = !uiState.value.isSaving,
            preferences = uiState.value.schedulingPreferences,
        )
    }
}

/**
 * One subtask of the editor: a checkbox, its text and a remove button, with labels that count from
 * 1. Removing shows a snackbar whose undo puts the subtask back at its old index. The keyboard's
 * next action moves to the composer below the last subtask.
 */
@Composable
private fun LazyItemScope.subtaskRow(
    index: Int,
    item: Subtask,
    viewModel: EditorViewModel,
    scope: CoroutineScope,
    listState: LazyListState,
    uiState: State<TaskEditorUiState>,
    keyboard: SoftwareKeyboardController?,
    removedLabel: String,
    undoLabel: String,
    composerFocus: FocusRequester,
    snackbarHostState: SnackbarHostState,
) {
    val enabled = !uiState.value.isSaving
    val checkLabel = stringResource(R.string.task_subtask_check, index + 1)
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Checkbox(
            checked = item.isCompleted,
            onCheckedChange = { viewModel.setSubtaskCompleted(item.id, it) },
            modifier = Modifier
                .size(48.dp)
                .semantics { contentDescription = checkLabel },
            enabled = enabled,
        )
        TextField(
            value = item.content,
            onValueChange = { viewModel.updateSubtask(item.id, it) },
            modifier = Modifier.weight(1f),
            enabled = enabled,
            label = { Text(stringResource(R.string.task_subtask_label, index + 1)) },
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                imeAction = ImeAction.Next,
            ),
            keyboardActions = KeyboardActions(onNext = {
                scope.launch {
                    // The size is read when the coroutine runs, not when the row is built; for
                    // example, with 2 subtasks this scrolls to item index 5, the composer.
                    listState.scrollToItem(uiState.value.subtasks.size + 3)
                    // Wait one frame so the composer is laid out before focusing it
                    withFrameNanos { }
                    composerFocus.requestFocus()
                    keyboard?.show()
                }
            }),
            colors = editorTextFieldColors(),
        )
        IconButton(
            onClick = {
                viewModel.removeSubtask(item.id)
                scope.launch {
                    // Dismissing any visible snackbar first keeps the new one from waiting in the
                    // host's queue behind it.
                    snackbarHostState.currentSnackbarData?.dismiss()
                    val result = snackbarHostState.showSnackbar(
                        message = removedLabel,
                        actionLabel = undoLabel,
                        withDismissAction = true,
                        duration = SnackbarDuration.Long
                    )
                    // If the snackbar is dismissed or times out, the subtask stays removed.
                    if (result == SnackbarResult.ActionPerformed) {
                        viewModel.restoreSubtask(item, index)
                    }
                }
            },
            modifier = Modifier.size(48.dp),
            enabled = enabled,
        ) {
            Icon(painterResource(R.drawable.ic_close), stringResource(R.string.task_subtask_remove, index + 1))
        }
    }
}

/**
 * Adds the text, by default the current draft, as subtasks. Focus and the keyboard go back to the
 * composer so more subtasks can be typed at once.
 */
private fun addSteps(
    viewModel: EditorViewModel,
    composerFocus: FocusRequester,
    keyboard: SoftwareKeyboardController?,
    scope: CoroutineScope,
    uiState: State<TaskEditorUiState>,
    snackbarHostState: SnackbarHostState,
    pastedLabel: String,
    undoLabel: String,
    text: String = uiState.value.subtaskDraft,
    pasted: Boolean = false,
) {
    val added = viewModel.addSubtasks(text, pasted)
    composerFocus.requestFocus()
    keyboard?.show()

    // Several subtasks added at once can be undone from the snackbar.
    if (added.size > 1) {
        scope.launch {
            // Drops any snackbar already showing, since showSnackbar would otherwise wait in line
            // behind it.
            snackbarHostState.currentSnackbarData?.dismiss()
            val result = snackbarHostState.showSnackbar(
                message = pastedLabel,
                actionLabel = undoLabel,
                withDismissAction = true,
                duration = SnackbarDuration.Long,
            )
            if (result == SnackbarResult.ActionPerformed) {
                // Only the ids returned by this call are undone, so subtasks added later stay.
                viewModel.undoAddedSubtasks(added.map { it.id }.toSet())
            }
        }
    }
}
