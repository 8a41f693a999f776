/*
 * Holds the composable lambdas that draw the icons and text labels used by the task collection
 * page, and the page's top bar, menus, chips, sheet, group header and task row. Each icon pairs a
 * drawable with a string resource as its content description, and both are resolved only when the
 * lambda is composed. Because they are top-level values, every
 * caller reuses the same lambda object instead of creating a new one on each composition.
 */
package cn.draratix.todo.ui.pages.collections

import android.content.res.Resources
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import cn.draratix.todo.R
import cn.draratix.todo.logic.assignTagColors
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.logic.database.getTaskTags
import cn.draratix.todo.logic.model.TaskGroup
import cn.draratix.todo.logic.model.TaskGroupKind
import cn.draratix.todo.logic.model.TaskGroupSort
import cn.draratix.todo.logic.model.TaskStatusFilter
import cn.draratix.todo.logic.model.TaskViewConfig
import cn.draratix.todo.logic.model.dueDay
import cn.draratix.todo.ui.components.CategoryCompletionRing
import cn.draratix.todo.ui.components.CategoryIconStrip
import cn.draratix.todo.utils.VibrationUtils
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Draws the same drawable as viewSelectIcon, but accessibility services read it with the
 * select-all tip instead.
 */
private val selectAllIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_select_all), stringResource(R.string.tip_select_all))
}
private val bulkEditIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_edit_task), stringResource(R.string.bulk_edit))
}
private val deleteIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_delete), stringResource(R.string.action_delete))
}
private val shareIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_share), stringResource(R.string.share_tag))
}
private val viewSelectIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_select_all), stringResource(R.string.view_select))
}

/**
 * Uses the action_search string, which searchText also shows as visible text.
 */
private val searchIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_search), stringResource(R.string.action_search))
}
private val moreIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_more), stringResource(R.string.view_more))
}
/**
 * These text slots look up their strings when composed, so they follow the current configuration.
 */
private val viewSelectText: @Composable () -> Unit = { Text(stringResource(R.string.view_select)) }
private val viewOptionsText: @Composable () -> Unit = { Text(stringResource(R.string.view_options)) }
private val pageSettingsText: @Composable () -> Unit = { Text(stringResource(R.string.page_settings)) }

private val addTaskIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_add), stringResource(R.string.action_add_task))
}

internal val searchText: @Composable () -> Unit = { Text(stringResource(R.string.action_search)) }

internal val closeIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_close), stringResource(R.string.action_close))
}
/**
 * Reuses nextIcon's chevron drawable, and scale(-1f, 1f) flips only the x axis, so no second asset
 * is needed.
 */
internal val previousIcon: @Composable () -> Unit = {
    // The right chevron is mirrored horizontally so it points left
    Icon(
        painterResource(R.drawable.ic_chevron_right),
        stringResource(R.string.tag_previous),
        Modifier.scale(-1f, 1f)
    )
}
internal val nextIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_chevron_right), stringResource(R.string.tag_next))
}

/**
 * Has a RowScope receiver so it can fill a button's row content: an 18dp icon, an 8dp gap, then
 * the label. The icon's description is null because the label next to it already names the action.
 */
private val outlinedButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_tune),
        contentDescription = null,
        modifier = Modifier.size(18.dp)
    )
    Spacer(Modifier.width(8.dp))
    Text(stringResource(R.string.view_options))
}

/**
 * Also a RowScope lambda, so it fits the same button content slot with text alone.
 */
internal val textButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.view_clear_filters))
}

/**
 * Draws exactly what closeIcon draws, but is kept as a separate lambda object.
 */
private val dialogCloseIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_close), stringResource(R.string.action_close))
}

/*
 * Holds helpers for a task collection screen: a selection toggle, a completion action with undo,
 * and the top app bar with its navigation icon and actions. The screen's UI flags, search query
 * and selected ids each live in their own state object, which these helpers read or replace. The
 * top bar reads the selecting and selected state to choose its title and height, then passes all
 * of these state objects on to taskCollectionNavigationIcon and taskCollectionActions. completeTask runs on its
 * own from a coroutine scope: it writes through the view model, then shows a snackbar that can
 * undo the change.
 */

/**
 * Adds the id if it is absent and removes it if present, always assigning a new list so observers
 * are notified. For example, [3, 5] with task 5 gives [3], and with task 7 gives [3, 5, 7].
 * Because an id is only added when missing, the list holds no duplicates, so removing the first
 * match removes it completely.
 */
internal fun toggleTaskSelection(selected: MutableState<List<Int>>, task: TaskEntity) {
    val ids = if (selected.value.contains(task.id)) {
        selected.value - task.id
    } else {
        selected.value + task.id
    }
    selected.value = ids
}

internal fun completeTask(
    view: View,
    scope: CoroutineScope,
    viewModel: TaskCollectionViewModel,
    snackbar: SnackbarHostState,
    resources: Resources,
    task: TaskEntity,
) {
    // The haptic feedback runs at once, before the coroutine starts and before the database write
    // finishes.
    VibrationUtils.performHapticFeedback(view)
    scope.launch {
        // The target state is taken from the task as it was passed in, so a stale entity toggles
        // from its old value.
        val nextState = !task.isCompleted
        // If the view model reports failure, nothing else happens and no snackbar appears.
        if (!viewModel.setCompleted(task.id, nextState)) return@launch
        // Dismissing the visible snackbar first lets the new message show at once instead of
        // waiting in the queue behind it.
        snackbar.currentSnackbarData?.dismiss()
        val message = resources.getString(
            if (nextState) R.string.view_task_completed else R.string.view_task_reopened,
        )
        // showSnackbar suspends until the user taps the action, dismisses the snackbar or it times
        // out.
        val result = snackbar.showSnackbar(
            message = message,
            actionLabel = resources.getString(R.string.widget_undo),
            withDismissAction = true,
        )
        // Undo writes the opposite of nextState, which is the task's original state. The result of
        // this second call is not checked.
        if (result == SnackbarResult.ActionPerformed) {
            viewModel.setCompleted(task.id, !nextState)
        }
    }
}

/**
 * Draws the app bar in one of three modes: a colored tag pill when scoped to a tag, a selection
 * count while selecting, or the plain title otherwise.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
internal fun taskCollectionTopBar(
    tagScope: String?,
    titleHeight: Dp,
    scopedTitle: String?,
    scopedColor: Color,
    title: String,
    groups: List<TaskGroup>,
    onBack: (() -> Unit)?,
    toSettings: () -> Unit,
    selecting: MutableState<Boolean>,
    selected: MutableState<List<Int>>,
    searching: MutableState<Boolean>,
    query: MutableState<String>,
    editing: MutableState<Boolean>,
    confirmingDelete: MutableState<Boolean>,
    sharingTag: MutableState<String?>,
    menu: MutableState<Boolean>,
    options: MutableState<Boolean>,
) {
    // With a tag scope and no selection, the bar grows to fit the pill but never drops below 64dp.
    // For example, a titleHeight of 96dp gives 96dp, and 40dp gives 64dp.
    val height = if (tagScope == null || selecting.value) TopAppBarDefaults.TopAppBarExpandedHeight else maxOf(TopAppBarDefaults.TopAppBarExpandedHeight, titleHeight)
    TopAppBar(
        title = {
            if (!selecting.value && scopedTitle != null) {
                // The heading semantics let accessibility services treat the tag pill as the
                // screen's heading.
                Surface(
                    modifier = Modifier.semantics { heading() },
                    shape = RoundedCornerShape(24.dp),
                    color = scopedColor,
                ) {
                    // Pick black or white text depending on how light the tag color is
                    val textColor = if (scopedColor.luminance() > 0.179f) Color.Black else Color.White
                    // Long tag names wrap to at most two lines before they are cut off with an
                    // ellipsis, which is why the bar height can grow.
                    Text(
                        text = scopedTitle,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        color = textColor,
                        style = MaterialTheme.typography.titleLarge,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )
                }
            } else {
                // Kept to a single line so the title fits the fixed 64dp bar.
                Text(
                    text = if (selecting.value) {
                        // The count comes from the size of the selected id list, so three chosen
                        // tasks format the resource with 3.
                        stringResource(R.string.title_selected_count, selected.value.size)
                    } else {
                        title
                    },
                    style = MaterialTheme.typography.headlineSmall,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        },
        navigationIcon = { taskCollectionNavigationIcon(onBack, selecting, selected) },
        actions = {
            taskCollectionActions(
                groups,
                tagScope,
                toSettings,
                selecting,
                selected,
                searching,
                query,
                editing,
                confirmingDelete,
                sharingTag,
                menu,
                options,
            )
        },
        expandedHeight = height,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.surface,
        ),
    )
}

/**
 * While selecting, a close button leaves selection mode and clears the selected ids; otherwise a
 * back button appears when the page has somewhere to go back to.
 */
@Composable
private fun taskCollectionNavigationIcon(
    onBack: (() -> Unit)?,
    selecting: MutableState<Boolean>,
    selected: MutableState<List<Int>>,
) {
    if (selecting.value) {
        IconButton(onClick = { selecting.value = false; selected.value = emptyList() }, content = closeIcon)
    } else if (onBack != null) {
        IconButton(onClick = onBack) {
            Icon(painterResource(R.drawable.ic_arrow_back), stringResource(R.string.action_back))
        }
    }
}

/**
 * While selecting: select all shown tasks, bulk edit and delete the selected ones. Otherwise:
 * share the scoped tag (or start selecting where there is no tag to share), search, and the
 * overflow menu.
 */
@Composable
private fun RowScope.taskCollectionActions(
    groups: List<TaskGroup>,
    tagScope: String?,
    toSettings: () -> Unit,
    selecting: MutableState<Boolean>,
    selected: MutableState<List<Int>>,
    searching: MutableState<Boolean>,
    query: MutableState<String>,
    editing: MutableState<Boolean>,
    confirmingDelete: MutableState<Boolean>,
    sharingTag: MutableState<String?>,
    menu: MutableState<Boolean>,
    options: MutableState<Boolean>,
) {
    if (selecting.value) {
        IconButton(
            onClick = { selected.value = groups.flatMap { it.tasks }.map { it.id }.distinct() },
            content = selectAllIcon,
        )
        // Bulk edit and delete need at least one selected task.
        IconButton(onClick = { editing.value = true }, enabled = selected.value.isNotEmpty(), content = bulkEditIcon)
        IconButton(onClick = { confirmingDelete.value = true }, enabled = selected.value.isNotEmpty(), content = deleteIcon)
    } else {
        if (!tagScope.isNullOrEmpty()) {
            IconButton(onClick = { sharingTag.value = tagScope }, content = shareIcon)
        } else {
            IconButton(onClick = { selecting.value = true }, content = viewSelectIcon)
        }
        // Toggles the search field; the query starts empty each time.
        IconButton(onClick = { searching.value = !searching.value; query.value = "" }, content = searchIcon)
        Box {
            IconButton(onClick = { menu.value = true }, content = moreIcon)
            DropdownMenu(expanded = menu.value, onDismissRequest = { menu.value = false }) {
                TaskCollectionMenuItems(tagScope, selecting, options, toSettings, menu)
            }
        }
    }
}

/*
 * Builds three private pieces of a task collection screen: overflow menu items, an add button and
 * a snackbar host. They share caller-owned MutableState flags, so the menu items switch the screen
 * into selection or options mode, and the button reacts to that same selecting flag.
 */

/**
 * Each item first sets menu to false, closing the dropdown, before acting.
 */
@Composable
private fun ColumnScope.TaskCollectionMenuItems(
    tagScope: String?,
    selecting: MutableState<Boolean>,
    options: MutableState<Boolean>,
    toSettings: () -> Unit,
    menu: MutableState<Boolean>,
) {
    // 多选
    if (!tagScope.isNullOrEmpty())
        // Shown only for a non-null, non-empty tagScope, so an empty string offers neither this
        // nor options, only settings.
        DropdownMenuItem(
            text = viewSelectText,
            onClick = {
                menu.value = false
                selecting.value = true
            },
        )
    // 选项
    if (tagScope == null)
        // Shown only when tagScope is null, so it never appears together with the select item.
        DropdownMenuItem(
            text = viewOptionsText,
            onClick = {
                menu.value = false
                options.value = true
            },
        )
    // 设置
    DropdownMenuItem(
        text = pageSettingsText,
        onClick = {
            menu.value = false
            toSettings()
        },
    )
}


@Composable
internal fun TaskCollectionFab(
    toAdd: () -> Unit,
    selecting: MutableState<Boolean>,
) {
    // The button disappears while selecting is true and returns once it is cleared.
    if (!selecting.value) {
        FloatingActionButton(
            onClick = toAdd,
            shape = MaterialTheme.shapes.large,
            containerColor = MaterialTheme.colorScheme.primary,
            contentColor = MaterialTheme.colorScheme.onPrimary,
            content = addTaskIcon,
        )
    }
}

@Composable
internal fun TaskCollectionSnackbar(
    snackbar: SnackbarHostState,
) {
    // Displays whatever messages are sent to the given state.
    SnackbarHost(snackbar)
}

/*
 * Builds the controls row for a task collection page, and the sideways shift its pages take during
 * a swipe. Two choice menus list every status filter and every group sort. A choice is written
 * back through viewModel.configure, which gets a copy of the current config with one field
 * replaced. One variant ends with a task count, and the other ends with a button that opens
 * options by setting a shared boolean.
 */

// Filter and sort menus with their option buttons for a collection page.
@Composable
internal fun FlowRowScope.StatusAndSortMenus(
    config: TaskViewConfig,
    viewModel: TaskCollectionViewModel,
    groups: List<TaskGroup>,
    state: State<TaskCollectionState>
) {
    // The callback is remembered with viewModel as its key, so the same lambda is reused across
    // recompositions until viewModel changes.
    ChoiceMenu(
        label = stringResource(config.status.labelRes()),
        choices = TaskStatusFilter.entries.map { filter ->
            filter to stringResource(filter.labelRes())
        },
        onChoose = remember(viewModel) { { status: TaskStatusFilter -> viewModel.configure { it.copy(status = status) } } },
    )
    ChoiceMenu(
        label = stringResource(config.sort.shortLabelRes()),
        choices = TaskGroupSort.entries.map { sort ->
            sort to stringResource(sort.shortLabelRes())
        },
        onChoose = remember(viewModel) { { sort: TaskGroupSort -> viewModel.configure { it.copy(sort = sort) } } },
    )
    // The count appears only after loading, so an empty groups list that has not been loaded yet
    // never shows zero.
    if (state.value.loaded) {
        // Adds up tasks across all groups; for example, groups holding 2 and 3 tasks give 5.
        val totalTasks = groups.sumOf { group -> group.tasks.size }
        // totalTasks is passed twice: first to pick the plural form, then as the format argument.
        Text(
            text = pluralStringResource(R.plurals.tag_task_count, totalTasks, totalTasks),
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 8.dp),
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * Like the menus above, but it takes config from the shared state instead of a parameter, and it
 * ends with an options button in place of the task count.
 */
@Composable
internal fun FlowRowScope.StatusSortAndOptionsMenus(
    viewModel: TaskCollectionViewModel,
    options: MutableState<Boolean>,
    state: State<TaskCollectionState>
) {
    ChoiceMenu(
        label = stringResource(state.value.config.status.labelRes()),
        choices = TaskStatusFilter.entries.map { filter ->
            filter to stringResource(filter.labelRes())
        },
        onChoose = remember(viewModel) { { status: TaskStatusFilter -> viewModel.configure { it.copy(status = status) } } },
    )
    ChoiceMenu(
        label = stringResource(state.value.config.sort.shortLabelRes()),
        choices = TaskGroupSort.entries.map { sort ->
            sort to stringResource(sort.shortLabelRes())
        },
        onChoose = remember(viewModel) { { sort: TaskGroupSort -> viewModel.configure { it.copy(sort = sort) } } },
    )
    OutlinedButton(
        onClick = remember(options) { { options.value = true } },
        content = outlinedButtonContent,
    )
}

/*
 * Provides parts of the task collection screen: the body of a view-options bottom sheet and a
 * mapping from a task group's kind to a color. The sheet reads the config from state and sends every edit back through
 * viewModel.configure.
 */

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
            IconButton(onClick = remember(options) { { options.value = false } }, content = dialogCloseIcon)
        }
        val config = state.config
        TaskViewOptions(
            config = config,
            tags = tags,
            onChange = remember(viewModel) { { changed: TaskViewConfig -> viewModel.configure { changed } } },
        )
    }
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

/*
 * Draws the collapsible header for one task group: a faint divider, then a full-width clickable
 * row with an optional accent bar, the group's title and optional subtitle, its task count and a
 * chevron. The caller owns the collapsed and emphasized flags and the group colour map, and a tap
 * only calls onToggle, so the header shows whatever state the caller holds.
 */

@Composable
internal fun CollectionHeader(
    group: TaskGroup,
    today: LocalDate,
    colors: Map<String, Int>,
    collapsed: Boolean,
    emphasized: Boolean,
    onToggle: () -> Unit,
) {
    // The context builds the title and subtitle; resources is captured here because the semantics
    // block below is not a composable scope and cannot read composition locals itself.
    val context = LocalContext.current
    val resources = LocalResources.current
    // One resolved colour drives both the emphasized background tint and the accent bar, so they
    // always match.
    val color = groupColor(group, colors)
    val title = group.title(context, today)
    val subtitle = group.subtitle(context, today)
    Column(Modifier.padding(top = 8.dp)) {
        HorizontalDivider(
            color = MaterialTheme.colorScheme.outlineVariant.copy(.5f)
        )
        // The 48dp minimum height keeps the touch target large enough; the horizontal padding
        // comes after the click and semantics modifiers, so the padded edges still respond to taps
        // and the tint spans the full width.
        Row(
            Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .background(
                    if (emphasized)
                        color.copy(.09f)
                    else
                        Color.Transparent
                )
                .combinedClickable(role = Role.Button, onClick = onToggle)
                .semantics(mergeDescendants = true) {
                    // Because mergeDescendants folds the title, subtitle and count into one node,
                    // accessibility services announce the collapsed or expanded state once for the
                    // whole row.
                    collectionHeaderSemantics(resources, collapsed)
                }
                .padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only tag and overdue groups get the 3dp by 20dp accent bar and its 10dp gap, so
            // other kinds line up flush with the padding.
            if (group.kind == TaskGroupKind.Tag ||
                group.kind == TaskGroupKind.Overdue
            ) {
                Box(
                    Modifier
                        .width(3.dp)
                        .height(20.dp)
                        .background(color)
                )
                Spacer(Modifier.width(10.dp))
            }
            // Weight 1f lets the title block take all leftover width, which keeps the count and
            // chevron pinned to the end; a subtitle that does not fit wraps onto a second line.
            FlowRow(
                modifier = Modifier.weight(1f).padding(vertical = 8.dp),
                verticalArrangement = Arrangement.Center,
                horizontalArrangement = Arrangement.spacedBy(
                    8.dp
                )
            ) {
                // Overdue groups show their title in the error colour so they stand out from the
                // rest.
                Text(
                    title, style = MaterialTheme.typography.titleSmall,
                    color = if (group.kind == TaskGroupKind.Overdue)
                        MaterialTheme.colorScheme.error
                    else
                        MaterialTheme.colorScheme.onSurface
                )
                // A null subtitle adds nothing, leaving the title alone in the flow row.
                subtitle?.let {
                    Text(
                        it,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }
            // The count comes from group.tasks, so it stays visible while the group is collapsed
            // and shows "0" for an empty group.
            Text(
                group.tasks.size.toString(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium
            )
            Spacer(Modifier.width(16.dp))
            // The icon has no content description because the row's stateDescription already
            // announces the collapsed or expanded state.
            Icon(
                painterResource(
                    if (collapsed)
                        R.drawable.ic_chevron_right
                    else
                        R.drawable.ic_widget_expand
                ), null, Modifier.size(18.dp)
            )
        }
    }
}

/*
 * Renders one task as a row in a collection list. The row holds a leading completion control, the
 * task text with an optional metadata line, the tag icons and a faint divider. The task's tags are
 * looked up in the shared `colors` map twice: once for the group tint and once for the per-tag
 * ring colours. The metadata string is built once and used both for the visible second line and
 * for the row's accessibility description. A private semantics helper marks a collapsible header
 * as a heading and reports whether it is collapsed or expanded.
 */

@Composable
fun CollectionTaskRow(
    task: TaskEntity,
    group: TaskGroup,
    today: LocalDate,
    colors: Map<String, Int>,
    selectionMode: Boolean,
    selected: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onComplete: () -> Unit,
) {
    val context = LocalContext.current
    val resources = LocalResources.current
    val tint = groupColor(group, colors)
    val editLabel = stringResource(R.string.task_edit)
    // Maps each tag to a colour int. The ring below reads it with `getValue`, which throws for a
    // missing key, so this map must cover every tag that `getTaskTags` returns.
    val resolved = assignTagColors(task.getTaskTags(), colors)
    // Computed once and reused for the visible line and the content description. An empty result
    // means the second line is not shown at all.
    val metadata = taskMetadata(context, task, group, today)
    val contentColor = if (task.isCompleted) {
        MaterialTheme.colorScheme.onSurfaceVariant
    } else {
        MaterialTheme.colorScheme.onSurface
    }
    // Selection overrides the group tint. An unselected row shows the tint at only 4.5% alpha, so
    // it reads as a faint wash behind the text.
    val containerColor = if (selected) {
        MaterialTheme.colorScheme.secondaryContainer
    } else {
        tint.copy(alpha = 0.045f)
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(containerColor),
    ) {
        Row(
            modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .combinedClickable(
                onLongClickLabel = editLabel,
                onLongClick = onLongClick,
                onClick = onClick,
            )
            .semantics {
                this.selected = selected
                // Empty parts are dropped before joining. For example, content "Buy milk", empty
                // metadata and tags [home, shop] give "Buy milk, home, shop".
                contentDescription =
                    (listOf(task.content, metadata).filter { it.isNotEmpty() } + task.getTaskTags())
                        .joinToString(", ")
            },
            verticalAlignment = Alignment.CenterVertically,
        ) {
        if (selectionMode) {
            // The new checked value is ignored, so toggling the checkbox goes through the same
            // `onClick` path as tapping the row.
            Checkbox(checked = selected, onCheckedChange = { onClick() })
        } else {
            // Outside selection mode this button always calls `onComplete`. Only its icon and
            // spoken label change with the completion state.
            IconButton(onClick = onComplete) {
                if (task.isCompleted) {
                    Icon(
                        painter = painterResource(R.drawable.ic_check_circle),
                        contentDescription = resources.getString(R.string.widget_restore_task, task.content),
                        modifier = Modifier.size(24.dp),
                        tint = contentColor,
                    )
                } else {
                    // The ring gets one colour per tag, in the same order as `getTaskTags`.
                    CategoryCompletionRing(
                        colors = task.getTaskTags().map { tag -> Color(resolved.getValue(tag)) },
                        modifier = Modifier
                            .size(24.dp)
                            .semantics {
                                contentDescription =
                                    resources.getString(R.string.widget_complete_task, task.content)
                            },
                    )
                }
            }
        }
        // `weight(1f)` gives this column all the width left between the leading control and the
        // icon strip, so long text ellipsizes instead of pushing the strip off the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = 0.dp,
                    top = 8.dp,
                    end = 8.dp,
                    bottom = 8.dp,
                ),
        ) {
            Text(
                text = task.content,
                color = contentColor,
                style = MaterialTheme.typography.bodyLarge,
                textDecoration = if (task.isCompleted) TextDecoration.LineThrough else TextDecoration.None,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            if (metadata.isNotEmpty()) {
                // Error colour is used only for unfinished tasks whose due day is before today. A
                // null due day makes the comparison null, which `== true` turns into false.
                val metadataColor = if (!task.isCompleted && task.dueDay()?.isBefore(today) == true) {
                    MaterialTheme.colorScheme.error
                } else {
                    MaterialTheme.colorScheme.onSurfaceVariant
                }
                Text(
                    text = metadata,
                    color = metadataColor,
                    style = MaterialTheme.typography.bodySmall,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
        }
        // Tapping the strip runs the same `onClick` as the row, so it selects or opens the task
        // rather than acting on a single tag.
        CategoryIconStrip(
            tags = task.getTaskTags(),
            modifier = Modifier.padding(end = 8.dp),
            onShowAll = onClick,
        )
        }
        // The divider sits inside the outer Column, below the Row, so it shares the row's
        // background and selection highlight.
        HorizontalDivider(
            modifier = Modifier.padding(start = 48.dp, end = 12.dp),
            color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.25f),
        )
    }
}

/**
 * Marks the node as a heading and sets its state description. For example, `collapsed = true`
 * reads out `view_collapsed`, and false reads `view_expanded`.
 */
private fun SemanticsPropertyReceiver.collectionHeaderSemantics(
    resources: Resources,
    collapsed: Boolean,
) {
    heading()
    stateDescription = resources.getString(
        if (collapsed) R.string.view_collapsed else R.string.view_expanded,
    )
}
