/*
 * Shows the agenda or tag view of tasks, optionally narrowed to a single tag, with search,
 * multi-select, bulk edit, delete and view-option sheets. View-model state and the settings flows
 * feed a remembered list of groups, and local UI flags decide which overlays appear. When the page
 * is scoped to one tag, an edge swipe handled by detectTagSwipe writes a shared drag offset that
 * the list reads to slide toward the neighbouring tag, then calls toAdjacentTag. That offset is
 * keyed on tagScope, so it returns to zero once the new tag arrives.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.drag
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cn.draratix.todo.R
import cn.draratix.todo.logic.SchedulingPreferences
import cn.draratix.todo.logic.SettingsRepository
import cn.draratix.todo.logic.assignTagColors
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.logic.model.TaskViewMode
import cn.draratix.todo.logic.model.taskGroups
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import kotlin.math.abs

// Tracks a horizontal drag that starts at a screen edge and switches to the neighbouring tag
// once the drag passes the threshold.
private suspend fun PointerInputScope.detectTagSwipe(
    edgeWidth: Float,
    logicalSign: Int,
    swipeThreshold: Float,
    nextTag: String?,
    previousTag: String?,
    dragOffset: MutableFloatState,
    toAdjacentTag: (String) -> Unit,
) = coroutineScope {
    // Each pass handles one gesture from first touch until every pointer is up. Touches that start
    // away from both edges, or on a tag with no neighbours, are waited out and change nothing.
    awaitEachGesture {
        // requireUnconsumed = false lets the swipe see a touch even when the list item under it
        // has already consumed the press.
        val down = awaitFirstDown(requireUnconsumed = false)
        val width = size.width.toFloat()
        val fromStart = down.position.x <= edgeWidth
        val fromEnd = down.position.x >= width - edgeWidth
        // Both edges are accepted in either layout direction, and the offset sign decides the
        // direction later, so a swipe from the start edge can still move toward the next tag.
        if ((fromStart || fromEnd) && (previousTag != null || nextTag != null)) {
            var claimed = false
            // The drag is claimed on the first move whose horizontal change beats its vertical
            // change. Until then events are left unconsumed, so vertical scrolling that begins at
            // an edge still reaches the list.
            drag(down.id) { change ->
                val delta = change.positionChange()
                if (!claimed && abs(delta.x) > abs(delta.y)) {
                    claimed = true
                }
                if (claimed) {
                    change.consume()
                    // The offset is clamped to one page width either way, so the preview can never
                    // slide further than a full screen.
                    dragOffset.floatValue = (dragOffset.floatValue + delta.x)
                        .coerceIn(-width, width)
                }
            }
            // Multiplying by logicalSign maps physical movement to logical movement, where
            // negative means toward the next tag. For example, in LTR with a 216 px threshold, a
            // 300 px drag to the left gives -300 and picks nextTag. In RTL the same 300 px drag to
            // the right also gives -300.
            val delta = logicalSign * dragOffset.floatValue
            if (delta <= -swipeThreshold && nextTag != null) {
                // The offset is pinned to a full width so the content stays off screen until the
                // new tagScope resets it. The callback is launched as a child coroutine of this
                // scope rather than called from inside the gesture block.
                dragOffset.floatValue = -width
                launch { toAdjacentTag(nextTag) }
            } else if (delta >= swipeThreshold && previousTag != null) {
                dragOffset.floatValue = width
                launch { toAdjacentTag(previousTag) }
            } else {
                // A release short of the threshold, or toward a side with no neighbour, snaps the
                // content back.
                dragOffset.floatValue = 0f
            }
        }
    }
}

/**
 * tagScope set to "" means the untagged bucket and null means unscoped. toAdjacentTag is required
 * for edge swiping to be active.
 */
@Composable
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
fun TaskCollectionPage(
    mode: TaskViewMode,
    toAdd: () -> Unit,
    toDetail: (TaskEntity) -> Unit,
    toEdit: (TaskEntity) -> Unit,
    toSettings: () -> Unit,
    initialConfiguration: String? = null,
    onBack: (() -> Unit)? = null,
    tagScope: String? = null,
    toAdjacentTag: ((String) -> Unit)? = null,
    viewModel: TaskCollectionViewModel = koinViewModel { parametersOf(mode, initialConfiguration) }
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // A tag-scoped page ignores the stored mode, tag filter and hidden tags, and shows exactly its
    // one tag in Tags mode.
    val config = if (tagScope == null) state.config else state.config.copy(
        mode = TaskViewMode.Tags, tags = setOf(tagScope), hiddenTags = emptySet()
    )
    val context = LocalContext.current
    val resources = LocalResources.current
    val view = LocalView.current
    val scope = rememberCoroutineScope()
    val snackbar = remember { SnackbarHostState() }
    // The query, search, selection, sharing and options flags use rememberSaveable and survive
    // recreation. expanded, editing and confirmingDelete use plain remember and reset to false.
    var query by rememberSaveable { mutableStateOf("") }
    var searching by rememberSaveable { mutableStateOf(false) }
    var selecting by rememberSaveable { mutableStateOf(false) }
    var selectedIds by rememberSaveable { mutableStateOf(listOf<Int>()) }
    var expanded by remember { mutableStateOf(false) }
    var sharingTag by rememberSaveable { mutableStateOf<String?>(null) }
    // orEmpty only satisfies the non-null parameter, because this branch runs only while
    // sharingTag is non-null.
    if (sharingTag != null) {
        TagSharingDialog(
            tag = sharingTag.orEmpty(),
            onDismiss = { sharingTag = null }
        )
    }
    var optionsOpen by rememberSaveable { mutableStateOf(false) }
    var confirmingDelete by remember { mutableStateOf(false) }
    var editing by remember { mutableStateOf(false) }
    val preferences: SettingsRepository = koinInject()
    val scheduling by preferences.schedulingPreferencesFlow.collectAsStateWithLifecycle(SchedulingPreferences())
    // Both flows start from these initial values and change only after their first emission.
    val defaultDueTime by preferences.defaultDueTimeFlow.collectAsStateWithLifecycle(600)
    val tagCatalog by viewModel.catalog.collectAsStateWithLifecycle(emptyList())
    val languageConfiguration = LocalConfiguration.current
    val groups = remember(
        state,
        config,
        query,
        languageConfiguration,
        scheduling
    ) {
        // Before the first load the groups stay empty, and the page shows a loading indicator
        // rather than the empty-state text. The week start follows the scheduling preference and
        // the first locale of the current configuration.
        if (!state.loaded) emptyList() else taskGroups(
            state.tasks,
            config,
            state.today,
            firstDayOfWeek = scheduling.weekStart(languageConfiguration.locales[0]),
            query = query
        )
    }
    // The untagged bucket is the last entry
    val orderedTags = tagCatalog + ""
    // indexOf returns -1 when tagScope is null or not in the catalog, and both neighbours then
    // become null. For example, with catalog [Work, Home] the order is [Work, Home, ""], and a
    // "Home" scope gives previous Work and next "".
    val currentTagIndex = orderedTags.indexOf(tagScope)
    val previousTag = if (currentTagIndex <= 0) null else orderedTags[currentTagIndex - 1]
    val nextTag = if (currentTagIndex < 0 || currentTagIndex + 1 >= orderedTags.size) {
        null
    } else {
        orderedTags[currentTagIndex + 1]
    }
    val layoutDirection = LocalLayoutDirection.current
    val density = LocalDensity.current
    // Thresholds are converted to pixels so that detectTagSwipe compares them with raw pointer
    // positions.
    val switchThreshold = with(density) { 72.dp.toPx() }
    val horizontalEdgeArea = with(density) { 24.dp.toPx() }
    // Keying on tagScope gives every tag its own offset starting at 0, which clears the full-width
    // value left by a completed swipe.
    val dragOffset = remember(tagScope) { mutableFloatStateOf(0f) }
    val logicalSign = if (layoutDirection == LayoutDirection.Rtl) -1 else 1
    // A negative logical offset means the user is pulling the next tag into view. Zero and
    // positive values preview the previous one.
    val targetPreview = if (logicalSign * dragOffset.floatValue < 0f) nextTag else previousTag
    // Edge swiping is turned off while selecting or searching, so edge drags there go to the list
    // and search field.
    val edgeSwipeModifier = if (
        tagScope == null ||
        toAdjacentTag == null ||
        selecting ||
        searching
    ) {
        Modifier
    } else {
        // These keys restart the detector whenever the neighbours, direction or pixel sizes
        // change, since detectTagSwipe captures them when it starts.
        Modifier.pointerInput(
            tagScope,
            orderedTags,
            layoutDirection,
            horizontalEdgeArea,
            switchThreshold
        ) {
            detectTagSwipe(
                edgeWidth = horizontalEdgeArea,
                logicalSign = logicalSign,
                swipeThreshold = switchThreshold,
                nextTag = nextTag,
                previousTag = previousTag,
                dragOffset = dragOffset,
                toAdjacentTag = toAdjacentTag
            )
        }
    }
    // When the task list reloads, any selected IDs whose tasks no longer exist are dropped. The
    // count and the bulk actions therefore only cover tasks that are still present.
    LaunchedEffect(state.tasks, state.loaded) {
        if (state.loaded) {
            selectedIds = selectedIds.filter { id -> state.tasks.any { it.id == id } }
        }
    }
    val title = stringResource(if (mode == TaskViewMode.Agenda) R.string.view_agenda else R.string.view_tags)
    // An empty scope is the untagged bucket and gets the localized no-tag label. A null scope
    // leaves both the title and the colour unset.
    val scopedTitle = tagScope?.ifEmpty { stringResource(R.string.widget_no_tag) }
    // The tag colour is computed with the same assignTagColors map as the list and forced fully
    // opaque. The untagged and unscoped cases fall back to secondaryContainer.
    val scopedColor = tagScope?.takeIf { it.isNotEmpty() }?.let { tag ->
        Color(assignTagColors(listOf(tag), state.colors).getValue(tag)).copy(alpha = 1f)
    } ?: MaterialTheme.colorScheme.secondaryContainer
    // The height is room for two lines of titleLarge plus 24 dp of padding.
    val compactTopBarHeight = with(LocalDensity.current) { (MaterialTheme.typography.titleLarge.lineHeight * 2).toDp() } + 24.dp
    val errorMessage = stringResource(R.string.view_error)
    // One collector runs per view model, and every error emission shows the same localized message
    // in the snackbar.
    LaunchedEffect(viewModel) {
        viewModel.errors.collect { snackbar.showSnackbar(errorMessage) }
    }
    // Back is intercepted only while selecting or searching. When both are active, the first press
    // leaves selection and a later press closes the search and clears the query.
    BackHandler(selecting || searching) {
        if (selecting) {
            selecting = false
            selectedIds = emptyList()
        } else {
            searching = false
            query = ""
        }
    }
    Scaffold(
        topBar = {
            TaskCollectionTopBar(
                scope = SelectionScope(
                    title = title,
                    query = query,
                    searching = searching,
                    selecting = selecting,
                    selectedCount = selectedIds.size,
                    taskState = TaskTopBarState(
                        tagScope = tagScope,
                        scopedTitle = scopedTitle,
                        scopedColor = scopedColor,
                        compactTopBarHeight = compactTopBarHeight,
                        selectedIds = selectedIds,
                        backgroundColor = MaterialTheme.colorScheme.surface
                    ),
                    dialogState = TaskDialogState(
                        surfaceContainer = MaterialTheme.colorScheme.surfaceContainer,
                        sharingTag = sharingTag,
                        expanded = expanded,
                        editing = editing,
                        confirmingDelete = confirmingDelete,
                        optionsOpen = optionsOpen,
                        showQuery = true,
                        onBack = onBack,
                        toSettings = toSettings
                    ),
                    editState = TaskEditState(
                        onSearchingChange = { searching = it },
                        onQueryChange = { query = it },
                        onSelectingChange = { selecting = it; if (!it) selectedIds = emptyList() },
                        onSelectedIdsChange = { selectedIds = it },
                        onSharingTagChange = { sharingTag = it },
                        onExpandedChange = { expanded = it },
                        onEditingChange = { editing = it },
                        onConfirmingDeleteChange = { confirmingDelete = it },
                        onOptionsOpenChange = { optionsOpen = it }
                    ),
                    groups = groups
                )
            )
        },
        snackbarHost = { SnackbarHost(snackbar) },
        floatingActionButton = {
            AnimatedVisibility(
                visible = !selecting,
                enter = scaleIn(spring(Spring.DampingRatioMediumBouncy, Spring.StiffnessMedium)),
                exit = scaleOut(spring(Spring.DampingRatioNoBouncy, Spring.StiffnessMedium))
            ) {
                // The add button scales out while selecting, so it cannot cover the selection
                // controls.
                FloatingActionButton(
                    onClick = toAdd,
                    shape = CircleShape,
                    containerColor = MaterialTheme.colorScheme.primaryContainer,
                    contentColor = MaterialTheme.colorScheme.onPrimaryContainer,
                    elevation = FloatingActionButtonDefaults.elevation(
                        defaultElevation = 6.dp,
                        pressedElevation = 12.dp,
                        focusedElevation = 8.dp,
                        hoveredElevation = 8.dp
                    )
                ) { Icon(Icons.Default.Add, stringResource(R.string.action_add)) }
            }
        },
        containerColor = MaterialTheme.colorScheme.surface
    ) { innerPadding ->
        Box(
            modifier = Modifier.fillMaxSize().then(edgeSwipeModifier)
        ) {
            // The swipe modifier sits on the outer Box, so edge swipes work even during loading.
            // Padding goes on the inner content so it can draw behind the bars.
            if (!state.loaded) ExpressiveLoadingIndicator(Modifier.fillMaxSize().padding(innerPadding))
            else PageTransition(Modifier.fillMaxSize()) {
                if (groups.isEmpty()) {
                    Column(
                        modifier = Modifier.fillMaxSize().padding(innerPadding).padding(24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        // An empty result shows a different message depending on whether a search
                        // query is active.
                        Text(if (query.isBlank()) stringResource(R.string.view_no_tasks) else stringResource(R.string.view_no_tasks_found))
                    }
                } else {
                    // The list receives the scoped config rather than the stored one, plus a Set
                    // copy of the selection for membership checks. It also gets the live drag
                    // offset and preview tag so it can render the tag slide.
                    TaskCollectionList(
                        layout = CollectionLayout(
                            groups = groups,
                            config = config,
                            colors = state.colors,
                            today = state.today,
                            firstDayOfWeek = scheduling.weekStart(languageConfiguration.locales[0]),
                            selectedIds = selectedIds.toSet(),
                            selecting = selecting
                        ),
                        callbacks = TaskCollectionCallbacks(
                            onClick = { task ->
                                if (selecting) {
                                    // In selection mode a tap toggles the task. Removing the last
                                    // item leaves selection mode active with nothing selected.
                                    selectedIds = if (task.id in selectedIds) selectedIds - task.id else selectedIds + task.id
                                } else {
                                    toDetail(task)
                                }
                            },
                            onLongClick = { task -> selecting = true; selectedIds = listOf(task.id) },
                            onEdit = toEdit,
                            onComplete = { task -> viewModel.updateTask(task) { it.copy(completed = !task.completed) } }
                        ),
                        shell = TaskCollectionShell(
                            tagScope = tagScope,
                            previousTag = previousTag,
                            nextTag = nextTag,
                            targetPreview = targetPreview,
                            dragOffset = dragOffset.floatValue,
                            logicalSign = logicalSign,
                            resources = resources,
                            view = view,
                            innerPadding = innerPadding
                        )
                    )
                }
            }
        }
    }
    // The bulk editor works on the currently selected tasks that still exist, and its edit is
    // applied by ID through the view model.
    if (editing) BulkTaskEditor(state.tasks.filter { it.id in selectedIds }, tagCatalog, state.colors, defaultDueTime, { editing = false }, { edit -> viewModel.edit(selectedIds.toSet(), edit) }, scheduling)
    if (optionsOpen) ModalBottomSheet(onDismissRequest = { optionsOpen = false }) {
        // The options sheet edits the stored config, not the tag-scoped copy, so on a scoped page
        // its changes do not affect the tag filter shown.
        TaskViewOptions(
            config = state.config,
            tags = tagCatalog,
            onConfigChange = viewModel::updateConfig,
            onDismiss = { optionsOpen = false }
        )
    }
    // Deletion runs in the page's coroutine scope. Of the two closing callbacks, the first also
    // clears the selection and the second only hides the dialog, leaving the selection in place.
    if (confirmingDelete) TaskRemovalDialog(state.tasks.filter { it.id in selectedIds }, tagScope, { ids -> scope.launch { viewModel.delete(ids) } }, { confirmingDelete = false; selectedIds = emptyList() }, { confirmingDelete = false })
}
