/*
 * Shows the agenda or tag view of tasks, optionally narrowed to a single tag, with search,
 * multi-select, bulk edit, delete and view-option sheets. View-model state and the settings flows
 * feed a remembered list of groups, and local UI flags decide which overlays appear. When the page
 * is scoped to one tag, a swipe over the list handled by tagSwipe writes a shared drag offset that
 * the list reads to slide toward the neighbouring tag, then calls onTagSelected. That offset is
 * keyed on tagScope, so it returns to zero once the new tag arrives.
 */
package cn.draratix.todo.ui.pages.collections

import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cn.draratix.todo.R
import cn.draratix.todo.logic.SchedulingPreferences
import cn.draratix.todo.logic.SettingsRepository
import cn.draratix.todo.logic.assignTagColors
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.logic.model.TaskGroup
import cn.draratix.todo.logic.model.TaskStatusFilter
import cn.draratix.todo.logic.model.TaskViewConfig
import cn.draratix.todo.logic.model.TaskViewMode
import cn.draratix.todo.logic.model.taskGroups
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import kotlin.math.abs

/**
 * tagScope set to "" means the untagged bucket and null means unscoped. onTagSelected is required
 * for tag swiping to be active.
 */
@Composable
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
fun TaskCollectionPage(
    mode: TaskViewMode,
    onAddTask: () -> Unit,
    onTaskClick: (TaskEntity) -> Unit,
    onTaskEdit: (TaskEntity) -> Unit,
    onSettingsClick: () -> Unit,
    configuration: String? = null,
    onBack: (() -> Unit)? = null,
    tagScope: String? = null,
    onTagSelected: ((String) -> Unit)? = null,
    viewModel: TaskCollectionViewModel = koinViewModel { parametersOf(mode, configuration) }
) {
    val stateHolder = viewModel.state.collectAsStateWithLifecycle()
    val state by stateHolder
    // A tag-scoped page ignores the stored mode, tag filter and hidden tags, and shows exactly its
    // one tag in Tags mode.
    val config = if (tagScope == null) state.config.copy(hiddenTags = state.agendaHiddenTags) else state.config.copy(
        mode = TaskViewMode.Tags, tags = setOf(tagScope), hiddenTags = emptySet()
    )
    val resources = LocalResources.current
    val view = LocalView.current
    val scope = rememberCoroutineScope()
    val snackbar = remember { SnackbarHostState() }
    // The query, search, selection, sharing and options flags use rememberSaveable and survive
    // recreation. expanded, editing and confirmingDelete use plain remember and reset to false.
    // The holders are handed to the parts of the page, which read and write them directly.
    val queryState = rememberSaveable { mutableStateOf("") }
    var query by queryState
    val searchingState = rememberSaveable { mutableStateOf(false) }
    var searching by searchingState
    val selectingState = rememberSaveable { mutableStateOf(false) }
    var selecting by selectingState
    val selectedState = rememberSaveable { mutableStateOf(listOf<Int>()) }
    var selectedIds by selectedState
    val expanded = remember { mutableStateOf(false) }
    val sharingTagState = rememberSaveable { mutableStateOf<String?>(null) }
    var sharingTag by sharingTagState
    // orEmpty only satisfies the non-null parameter, because this branch runs only while
    // sharingTag is non-null.
    if (sharingTag != null) {
        TagSharingDialog(
            tag = sharingTag.orEmpty(),
            onClose = { sharingTag = null }
        )
    }
    val optionsState = rememberSaveable { mutableStateOf(false) }
    var optionsOpen by optionsState
    val confirmingDeleteState = remember { mutableStateOf(false) }
    var confirmingDelete by confirmingDeleteState
    val editingState = remember { mutableStateOf(false) }
    var editing by editingState
    val preferences: SettingsRepository = koinInject()
    val schedulingState = preferences.schedulingPreferencesFlow.collectAsStateWithLifecycle(SchedulingPreferences())
    val scheduling by schedulingState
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
    // Thresholds are converted to pixels so that tagSwipe compares them with raw pointer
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
    // Tag swiping is turned off while selecting or searching, so drags there go to the list and
    // search field.
    val tagSwipeModifier = if (
        tagScope == null ||
        onTagSelected == null ||
        selecting ||
        searching
    ) {
        Modifier
    } else {
        // These keys restart the detector whenever the neighbours, direction or pixel sizes
        // change, since tagSwipe captures them when it starts.
        Modifier.pointerInput(
            tagScope,
            orderedTags,
            layoutDirection,
            horizontalEdgeArea,
            switchThreshold
        ) {
            tagSwipe(
                edgeWidth = horizontalEdgeArea,
                logicalSign = logicalSign,
                swipeThreshold = switchThreshold,
                nextTag = nextTag,
                previousTag = previousTag,
                dragOffset = dragOffset,
                toAdjacentTag = onTagSelected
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
            taskCollectionTopBar(
                tagScope, compactTopBarHeight, scopedTitle, scopedColor, title, groups, onBack, onSettingsClick,
                selectingState, selectedState, searchingState, queryState, editingState, confirmingDeleteState,
                sharingTagState, expanded, optionsState
            )
        },
        snackbarHost = { TaskCollectionSnackbar(snackbar) },
        floatingActionButton = { TaskCollectionFab(onAddTask, selectingState) },
        containerColor = MaterialTheme.colorScheme.surface
    ) { innerPadding ->
        // The list receives the scoped config rather than the stored one. It also gets the live
        // drag offset and preview tag so it can render the tag slide.
        TaskCollectionContent(
            queryState, logicalSign, selectingState, viewModel, selectedState, stateHolder, searchingState,
            optionsState, onTaskClick, onTaskEdit, view, scope, snackbar, innerPadding, tagScope, onTagSelected,
            previousTag, nextTag, resources, schedulingState, languageConfiguration, tagSwipeModifier, config,
            groups, targetPreview, dragOffset
        )
    }
    // The bulk editor works on the currently selected tasks that still exist, and its edit is
    // applied by ID through the view model.
    if (editing) BulkTaskEditor(state.tasks.filter { it.id in selectedIds }, tagCatalog, state.colors, defaultDueTime, { editing = false }, { edit -> viewModel.edit(selectedIds.toSet(), edit) }, scheduling)
    if (optionsOpen) ModalBottomSheet(onDismissRequest = { optionsOpen = false }) {
        // The options sheet edits the stored config, not the tag-scoped copy, so on a scoped page
        // its changes do not affect the tag filter shown.
        TaskCollectionSheet(viewModel, optionsState, state, tagCatalog)
    }
    // Deletion runs in the page's coroutine scope. Of the two closing callbacks, the first also
    // clears the selection and the second only hides the dialog, leaving the selection in place.
    if (confirmingDelete) TaskRemovalDialog(state.tasks.filter { it.id in selectedIds }, tagScope, { ids -> scope.launch { viewModel.delete(ids) } }, { confirmingDelete = false; selectedIds = emptyList() }, { confirmingDelete = false })
}

/*
 * Renders the body of a task collection screen: an optional search field, a header, and the
 * grouped task list below it. The header is either a tag-scoped bar with adjacent-tag buttons and
 * tag chips, or a summary row of the current status, tag and sort that shows or hides option
 * chips. Most state belongs to the caller, passed in as State and MutableState holders. This code
 * reads that state and writes back the query, the searching flag and config changes through
 * viewModel.configure. During a horizontal tag swipe, driven by the tagSwipe modifier and
 * dragOffset, the current list and a preview list for another tag are drawn in two layers, moved
 * and faded with graphicsLayer.
 */

/**
 * Lays out the collection body from ready-made groups for the current scope. Only a preview layer
 * computes its own groups. logicalSign is multiplied by the layer width to choose which side the
 * nextTag layer enters from. The Column caps the content at 840dp, and the outer Box centres that
 * column on wide screens.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun TaskCollectionContent(
    query: MutableState<String>,
    logicalSign: Int,
    selecting: MutableState<Boolean>,
    viewModel: TaskCollectionViewModel,
    selected: MutableState<List<Int>>,
    state: State<TaskCollectionState>,
    searching: MutableState<Boolean>,
    options: MutableState<Boolean>,
    toDetail: (TaskEntity) -> Unit,
    toEdit: (TaskEntity) -> Unit,
    view: View,
    scope: CoroutineScope,
    snackbar: SnackbarHostState,
    padding: PaddingValues,
    tagScope: String?,
    toAdjacentTag: ((String) -> Unit)?,
    previousTag: String?,
    nextTag: String?,
    resources: Resources,
    scheduling: State<SchedulingPreferences>,
    localeConfiguration: Configuration,
    tagSwipe: Modifier,
    config: TaskViewConfig,
    groups: List<TaskGroup>,
    previewTag: String?,
    dragOffset: MutableFloatState
) {
    Box(modifier = Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.TopCenter) {
        Column(
            modifier = Modifier.widthIn(max = 840.dp).fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The search field appears only while searching is true. Its close button clears the
            // query and hides the field in one click, so the list stops filtering, since the query
            // feeds the grouping.
            if (searching.value) {
                OutlinedTextField(
                    value = query.value,
                    onValueChange = { query.value = it },
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
                    singleLine = true,
                    label = searchText,
                    trailingIcon = {
                        IconButton(
                            onClick = {
                                query.value = ""
                                searching.value = false
                            },
                            content = closeIcon
                        )
                    }
                )
            }
            // The header depends on the state. With selection mode on, no header is drawn. With a
            // tag scope, the tag bar is shown. Otherwise the summary row is shown.
            if (!selecting.value && tagScope != null) {
                // The navigation row is drawn only when the caller supplies toAdjacentTag, so a
                // tag-scoped screen without that callback shows only the chips.
                if (toAdjacentTag != null) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // let passes the tag name to the callback only when it is non-null. The
                        // enabled flag also greys the button out at either end of the tag
                        // sequence.
                        IconButton(onClick = { previousTag?.let(toAdjacentTag) }, enabled = previousTag != null, content = previousIcon)
                        Text(text = stringResource(R.string.tag_swipe_hint), modifier = Modifier.weight(1f), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                        IconButton(onClick = { nextTag?.let(toAdjacentTag) }, enabled = nextTag != null, content = nextIcon)
                    }
                }
                // FlowRow wraps the tag chips onto more lines when they don't fit the width.
                FlowRow(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    itemVerticalAlignment = Alignment.CenterVertically
                ) { StatusAndSortMenus(config, viewModel, groups, state) }
            } else if (!selecting.value) {
                // The label is chosen by tag count. Zero tags gives the all-tags text. One tag
                // gives its name, or the no-tag text if that name is empty. Two or more give a
                // plural string: with 3 tags, 3 both picks the plural form and fills the
                // placeholder.
                val tagScopeLabel = when (state.value.config.tags.size) {
                    0 -> stringResource(R.string.widget_all_tags)
                    1 -> state.value.config.tags.first().ifEmpty {
                        stringResource(R.string.widget_no_tag)
                    }
                    else -> resources.getQuantityString(
                        R.plurals.widget_tag_count,
                        state.value.config.tags.size,
                        state.value.config.tags.size
                    )
                }
                // The whole row is clickable and flips controlsVisible. configure receives the
                // current config and returns a copy, so the flip is based on the latest value
                // rather than on this composition's snapshot.
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .heightIn(min = 48.dp)
                        .combinedClickable(
                            onClick = {
                                viewModel.configure { current ->
                                    current.copy(controlsVisible = !current.controlsVisible)
                                }
                            }
                        )
                        .padding(start = 20.dp, end = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // One sentence built from three resources (status label, tag label and short
                    // sort label), cut to two lines with an ellipsis when it is too long.
                    Text(
                        text = stringResource(
                            R.string.view_scope,
                            stringResource(state.value.config.status.labelRes()),
                            tagScopeLabel,
                            stringResource(state.value.config.sort.shortLabelRes())
                        ),
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // The trailing button performs the same toggle as the row, giving an explicit
                    // touch target with its own icon and description.
                    IconButton(
                        onClick = {
                            viewModel.configure { current ->
                                current.copy(controlsVisible = !current.controlsVisible)
                            }
                        }
                    ) {
                        // The icon and its content description both follow controlsVisible, so the
                        // button always offers the opposite action of the current state.
                        Icon(
                            painter = painterResource(
                                if (state.value.config.controlsVisible) {
                                    R.drawable.ic_widget_collapse
                                } else {
                                    R.drawable.ic_widget_expand
                                }
                            ),
                            contentDescription = stringResource(
                                if (state.value.config.controlsVisible) {
                                    R.string.widget_hide_controls
                                } else {
                                    R.string.widget_show_controls
                                }
                            )
                        )
                    }
                }
                // Option chips are shown only while controlsVisible is set. This flag lives in the
                // view config, not in local state.
                if(state.value.config.controlsVisible) {
                    FlowRow(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) { StatusSortAndOptionsMenus(viewModel, options, state) }
                }
            }
            // The progress bar is shown while loading is not finished. The list below is still
            // composed, possibly empty, during that time.
            if (!state.value.loaded) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            // clipToBounds stops the preview layer, which sits up to a full width to the side,
            // from drawing outside this area. The swipe gesture is attached here, so the gesture
            // area covers the list area.
            Box(
                modifier = Modifier.fillMaxSize().clipToBounds().then(tagSwipe),
                contentAlignment = Alignment.TopStart
            ) {
                // While a swipe is in progress the adjacent tag's list is drawn as well.
                val layerScopes = buildList {
                    add(tagScope)
                    if (dragOffset.floatValue != 0f && previewTag != null) add(previewTag)
                }
                // key(layerScope) ties each layer's remembered values, including its scroll state,
                // to its tag rather than to its position in the list. A layer keeps that state
                // while its tag stays in layerScopes.
                layerScopes.forEach { layerScope ->
                    key(layerScope) {
                        // The current scope, or a null scope, reuses the groups passed in. A
                        // preview layer regroups all tasks with the config narrowed to just that
                        // preview tag.
                        val layerGroups = if (layerScope == tagScope || layerScope == null) {
                            groups
                        } else {
                            val collectionState = state.value
                            val queryText = query.value
                            val preferences = scheduling.value
                            // The values are read before remember so that they act as its keys.
                            // The grouping is recomputed only when the tasks, config, query,
                            // locale or scheduling preferences change, not on every drag frame.
                            remember(layerScope, collectionState, config, queryText, localeConfiguration, preferences) {
                                taskGroups(
                                    tasks = state.value.tasks,
                                    configuration = config.copy(tags = setOf(layerScope)),
                                    today = state.value.today,
                                    firstDayOfWeek = scheduling.value.weekStart(localeConfiguration.locales[0]),
                                    query = query.value
                                )
                            }
                        }
                        Box(
                            modifier = Modifier.fillMaxSize().graphicsLayer {
                                // Before the first layout the width is 0. The transform is then
                                // skipped, which avoids dividing by zero in the ratios below.
                                val width = size.width.toFloat().takeIf { it > 0f } ?: return@graphicsLayer
                                val rawLayerOffset = dragOffset.floatValue
                                when (layerScope) {
                                    // The current layer follows the finger, shrinking by up to 25%
                                    // and fading to 40% alpha at a full-width drag. Example: width
                                    // 1000, offset -500 gives ratio 0.5, scale 0.875, alpha 0.7,
                                    // translationX -500.
                                    tagScope -> {
                                        val dragDistance = abs(rawLayerOffset)
                                        translationX = rawLayerOffset
                                        scaleX = 1f - (dragDistance / width).coerceIn(0f, 1f) * 0.25f
                                        scaleY = scaleX
                                        alpha = 1f - (dragDistance / width).coerceIn(0f, 1f) * 0.6f
                                    }
                                    // The next-tag layer starts one width away and slides in with
                                    // the drag, fading in as it goes. Example: logicalSign 1,
                                    // width 1000, offset -300 gives translationX 700 and alpha
                                    // 0.3.
                                    nextTag -> {
                                        translationX = logicalSign * width + rawLayerOffset
                                        alpha = (abs(rawLayerOffset) / width).coerceIn(0f, 1f)
                                    }
                                    // The previous-tag layer starts one width away on the other
                                    // side and slides in the same way.
                                    previousTag -> {
                                        translationX = -logicalSign * width + rawLayerOffset
                                        alpha = (abs(rawLayerOffset) / width).coerceIn(0f, 1f)
                                    }
                                }
                            },
                            contentAlignment = Alignment.TopStart
                        ) {
                            // Each layer has its own list state, so scrolling the preview does not
                            // move the current list.
                            val layerState = rememberLazyListState()
                            LazyColumn(
                                modifier = Modifier.fillMaxSize(),
                                state = layerState,
                                contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 96.dp)
                            ) {
                                // The layer's own scope is passed in, so each item knows which tag
                                // layer it is drawn in, while the selection and query state are
                                // shared by both layers.
                                taskCollectionItems(
                                    groups = layerGroups,
                                    state = state,
                                    query = query,
                                    fixedTag = layerScope,
                                    config = config,
                                    viewModel = viewModel,
                                    selectionMode = selecting,
                                    selectedIds = selected,
                                    openDetail = toDetail,
                                    editTask = toEdit,
                                    view = view,
                                    scope = scope,
                                    resources = resources,
                                    snackbarHostState = snackbar
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/*
 * Builds the rows of a task collection's LazyColumn: an empty-state block, then for each group a
 * header, a placeholder when it has no tasks, and one row per task. Display settings come from
 * state and the search text from query. Filter and collapse changes go back through
 * viewModel.configure, which receives the current config and returns a copy.
 * Selection lives in the shared selectionMode and selectedIds states: while selection mode is on,
 * taps add or remove tasks. When fixedTag is set, group headers and collapsing are turned off.
 */

// Fills the collection's LazyColumn with the empty-state message, the per-group headers and the task rows.
fun LazyListScope.taskCollectionItems(
    groups: List<TaskGroup>,
    state: State<TaskCollectionState>,
    query: MutableState<String>,
    fixedTag: String?,
    config: TaskViewConfig,
    viewModel: TaskCollectionViewModel,
    selectionMode: MutableState<Boolean>,
    selectedIds: MutableState<List<Int>>,
    openDetail: (TaskEntity) -> Unit,
    editTask: (TaskEntity) -> Unit,
    view: View,
    scope: CoroutineScope,
    resources: Resources,
    snackbarHostState: SnackbarHostState,
) {
    // The empty-state message shows when nothing is loaded into groups, or when a search matched no task.
    if (state.value.loaded && (groups.isEmpty() || (groups.all { it.tasks.isEmpty() } && query.value.isNotBlank()))) item {
        Column(Modifier.fillMaxWidth().padding(vertical = 48.dp), Arrangement.Top, Alignment.CenterHorizontally) {
            // The message is the generic one when there is no fixed tag, when a search is active,
            // or when the status filter is not All. Only a tag view with a blank query and status
            // All shows the tag-specific message and no reset button.
            val empty = fixedTag == null || query.value.isNotBlank() || config.status != TaskStatusFilter.All
            Text(stringResource(if (empty) R.string.view_empty else R.string.tag_tasks_empty), style = MaterialTheme.typography.titleMedium)
            // Keying remember on query, viewModel and fixedTag rebuilds the click lambda when any
            // of them changes, so it never resets against a stale tag.
            if (empty) TextButton(onClick = remember(query, viewModel, fixedTag) {
                {
                    query.value = ""
                    // The reset keeps every other config field through copy. A tag view goes to
                    // status All with only that tag; otherwise the view goes to status Open with
                    // no tag filter.
                    viewModel.configure {
                        it.copy(
                            status = if (fixedTag != null) TaskStatusFilter.All else TaskStatusFilter.Open,
                            tags = if (fixedTag != null) setOf(fixedTag) else emptySet()
                        )
                    }
                }
            }, content = textButtonContent)
        }
    }
    // A group counts as collapsed only when there is no fixed tag and the query is blank.
    // Searching therefore shows every group's tasks, even groups whose keys are stored in
    // config.collapsed.
    groups.forEach { group ->
        val collapsed = fixedTag == null && query.value.isBlank() && group.key in config.collapsed
        // The toggle reads it.collapsed from the config passed to configure, not the captured
        // config. Each tap therefore flips the key against the latest stored set.
        if (fixedTag == null) item(key = "header:${group.key}") { CollectionHeader(group, state.value.today, state.value.colors, collapsed, state.value.config.emphasizeGroups, remember(viewModel, group) { { viewModel.configure { it.copy(collapsed = if (group.key in it.collapsed) it.collapsed - group.key else it.collapsed + group.key) } } }) }
        // The header stays visible while collapsed; only the placeholder and the task rows are
        // hidden.
        if (!collapsed) {
            // Today's empty group gets its own message. Every group's placeholder is tinted with
            // its group color at 4% alpha.
            if (group.tasks.isEmpty()) item(key = "empty:${group.key}") {
                Text(
                    stringResource(if (group.date == state.value.today) R.string.view_today_empty else R.string.view_day_empty),
                    Modifier.fillMaxWidth().background(groupColor(group, state.value.colors).copy(alpha = .04f)).padding(start = 20.dp, top = 16.dp, bottom = 16.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            val rows = group.tasks
            // Keys join the group key and the task id, so group "a" with task 7 gives "a:7".
            // Because of the separator, these keys cannot collide with the "header:" and "empty:"
            // keys, and the same id in two groups still gets distinct keys.
            items(rows.size, key = { "${group.key}:${rows[it].id}" }) { index ->
                val task = rows[index]
                // Both taps toggle the task's selection while selection mode is on, and otherwise
                // open detail or edit. The state is read when the click happens, not the captured
                // value, so a mode change made before recomposition still applies. Completion
                // ignores selection mode.
                CollectionTaskRow(
                    task,
                    group,
                    state.value.today,
                    state.value.colors,
                    selectionMode.value,
                    task.id in selectedIds.value,
                    { if (selectionMode.value) toggleTaskSelection(selectedIds, task) else openDetail(task) },
                    { if (selectionMode.value) toggleTaskSelection(selectedIds, task) else editTask(task) },
                    { completeTask(view, scope, viewModel, snackbarHostState, resources, task) }
                )
            }
        }
    }
}
