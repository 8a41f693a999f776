package cn.draratix.todo.ui.pages.tasks

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.MaterialShapes
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.animateFloatingActionButton
import androidx.compose.material3.toShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.ui.LocalNavAnimatedContentScope
import cn.draratix.todo.R
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.logic.database.getTaskTags
import cn.draratix.todo.ui.VerveDoDefaults
import cn.draratix.todo.ui.components.EmptyTip
import cn.draratix.todo.ui.components.EmptyTipType
import cn.draratix.todo.ui.components.TodoFloatingActionButton
import cn.draratix.todo.ui.pages.collections.TaskRemovalDialog
import cn.draratix.todo.ui.pages.tasks.components.TaskSearchTextField
import cn.draratix.todo.ui.pages.tasks.components.TasksTopAppBar
import cn.draratix.todo.ui.theme.fadeScale
import cn.draratix.todo.utils.toLocalDateString
import org.koin.compose.viewmodel.koinViewModel

/**
 * toTaskViewPage defaults to toTaskEditPage, so opening a task for viewing goes to the editor
 * unless a separate callback is passed. The view model is resolved through Koin when none is
 * given.
 */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun SharedTransitionScope.TasksPage(
    modifier: Modifier = Modifier,
    toTaskAddPage: () -> Unit,
    toTaskEditPage: (TaskEntity) -> Unit,
    toTaskViewPage: (TaskEntity) -> Unit = toTaskEditPage,
    viewModel: TaskViewModel = koinViewModel()
) {
    // Read once here because it is needed by both the button's and the cards' sharedBounds
    // modifiers.
    val animatedVisibilityScope = LocalNavAnimatedContentScope.current
    val fadeScaleTransition = fadeScale()
    // A fade combined with a vertical expand or shrink, both timed by the theme's fast motion
    // specs, is used to show and hide the search field.
    val searchFieldEnterTransition = fadeIn(MaterialTheme.motionScheme.fastEffectsSpec()) +
            expandVertically(MaterialTheme.motionScheme.fastSpatialSpec())
    val searchFieldExitTransition = fadeOut(MaterialTheme.motionScheme.fastEffectsSpec()) +
            shrinkVertically(MaterialTheme.motionScheme.fastSpatialSpec())

    // Collection pauses while the lifecycle is below STARTED, so the page does not keep observing
    // state in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The grid state is hoisted here so the button's expanded flag can read the scroll position.
    val taskListState = rememberLazyStaggeredGridState()

    val originalTaskList = uiState.originalTaskList
    val searchQuery = uiState.searchQuery

    // Matches the query against content, details, tags and due date
    val taskList = remember(originalTaskList, searchQuery) {
        // An empty query returns the original list unchanged, so no filtering happens outside
        // search.
        if (searchQuery.isEmpty()) {
            originalTaskList
        } else {
            // Tags are joined with " · ", so the tags "Home" and "Work" become "Home · Work" and
            // the query "work" matches. A missing due date becomes an empty string, which never
            // matches here because an empty query was handled above.
            originalTaskList.filter { task ->
                listOf(
                    task.content,
                    task.details,
                    task.getTaskTags().joinToString(" · "),
                    task.dueDateMillis?.toLocalDateString().orEmpty()
                ).any { field -> field.contains(searchQuery, ignoreCase = true) }
            }
        }
    }

    // derivedStateOf makes this recompose only when the boolean flips. It stays true while index
    // 0, the leading spacer, is the first visible item, and becomes false once scrolling passes
    // it.
    val expandedFab by remember { derivedStateOf { taskListState.firstVisibleItemIndex == 0 } }

    // The handler is enabled only while either mode is active, so back otherwise falls through to
    // navigation. When both modes are on, the first back press leaves selection mode and a second
    // one leaves search mode.
    BackHandler(uiState.inSelectionMode || uiState.inSearchMode) {
        if (uiState.inSelectionMode) {
            viewModel.exitMultiSelectMode()
        } else if (uiState.inSearchMode) {
            viewModel.exitSearchMode()
        }
    }

    Scaffold(
        modifier = modifier,
        topBar = {
            TasksTopAppBar(
                inSearchMode = uiState.inSearchMode,
                inSelectionMode = uiState.inSelectionMode,
                selectedTaskIds = uiState.selectedTaskIds,
                onExitSelectMode = viewModel::exitMultiSelectMode,
                onEnterSelectMode = viewModel::startMultiSelectMode,
                onSelectAll = { viewModel.selectAllVisibleTasks(taskList) },
                onDeleteSelectedTask = viewModel::showDeleteConfirmDialog,
                onEnterSearchMode = viewModel::startSearchMode
            )
        },
        floatingActionButton = {
            TodoFloatingActionButton(
                text = stringResource(R.string.action_add_task),
                iconRes = R.drawable.ic_add,
                onClick = toTaskAddPage,
                modifier = Modifier
                    .sharedBounds(
                        sharedContentState = rememberSharedContentState(key = "todo_fab"),
                        animatedVisibilityScope = animatedVisibilityScope,
                        resizeMode = SharedTransitionScope.ResizeMode.RemeasureToBounds
                    )
                    .animateFloatingActionButton(
                        visible = !uiState.inSelectionMode,
                        alignment = Alignment.BottomEnd
                    ),
                expanded = expandedFab
            )
        },
    ) {
        Column(
            modifier = Modifier.padding(it),
            verticalArrangement = Arrangement.spacedBy(
                VerveDoDefaults.settingsItemPadding
            ),
            horizontalAlignment = Alignment.Start
        ) {
            // The field hides during selection mode even if search mode is still on, and the query
            // keeps filtering the list meanwhile.
            AnimatedVisibility(
                visible = uiState.inSearchMode && !uiState.inSelectionMode,
                enter = searchFieldEnterTransition,
                exit = searchFieldExitTransition
            ) {
                TaskSearchTextField(
                    value = uiState.searchQuery,
                    onValueChange = { viewModel.updateSearchQuery(it) },
                    onExitSearchMode = viewModel::exitSearchMode,
                    modifier = Modifier.fillMaxWidth()
                )
            }

            // The hint appears only in selection mode until the first task is selected.
            if (uiState.inSelectionMode && uiState.selectedTaskIds.isEmpty()) {
                Text(
                    text = stringResource(R.string.task_selection_hint),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // 事项列表
            AnimatedContent(
                targetState = taskList.isEmpty(),
                transitionSpec = { fadeScaleTransition }
            ) { empty ->
                if (empty) {
                    // weight resolves against the enclosing Column's scope so the empty tip fills
                    // the remaining height. The vertical scroll keeps the tip reachable when the
                    // screen is too short.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .weight(1f)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // With search mode on, an empty list means no match, so the search tip
                        // shows. Otherwise the list has no tasks at all.
                        EmptyTip(
                            type = if (uiState.inSearchMode) {
                                EmptyTipType.Search
                            } else {
                                EmptyTipType.TaskCompleted
                            },
                            size = VerveDoDefaults.Sizes.EmptyTip.large,
                            shape = MaterialShapes.Cookie6Sided.toShape()
                        )
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.titleMedium,
                            text = stringResource(
                                if (uiState.inSearchMode) {
                                    R.string.tip_search_task_not_found
                                } else {
                                    R.string.tip_no_task
                                }
                            )
                        )
                    }
                } else {
                    // Adaptive(250.dp) fits as many columns of at least 250dp as the width allows,
                    // so a 600dp-wide screen gets two columns.
                    LazyVerticalStaggeredGrid(
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(VerveDoDefaults.screenContainerShape),
                        columns = StaggeredGridCells.Adaptive(250.dp),
                        state = taskListState,
                        contentPadding = PaddingValues(
                            vertical = VerveDoDefaults.contentPadding / 4
                        ),
                        verticalItemSpacing = VerveDoDefaults.contentPadding / 2,
                        horizontalArrangement = Arrangement.spacedBy(VerveDoDefaults.contentPadding / 2)
                    ) {
                        // This spacer is item index 0, the item that expandedFab watches.
                        item { Spacer(Modifier.height(VerveDoDefaults.contentPadding)) }
                        // Keying by id keeps each card's state and shared-bounds key stable when
                        // the list is filtered or reordered. Lazy layouts reject duplicate keys,
                        // so ids must be unique.
                        items(taskList, key = { task -> task.id }) { task ->
                            val selected by remember {
                                // The derived state recomposes a card only when its own membership
                                // in the selection changes, not on every change to the selection.
                                derivedStateOf { task.id in uiState.selectedTaskIds }
                            }
                            TaskItem(
                                task = task,
                                selected = selected,
                                toTaskViewPage = toTaskViewPage,
                                toTaskEditPage = toTaskEditPage,
                                viewModel = viewModel,
                                modifier = Modifier.sharedBounds(
                                    sharedContentState = rememberSharedContentState(key = task.id),
                                    animatedVisibilityScope = animatedVisibilityScope
                                )
                            )
                        }
                        // The trailing spacer matches the button's size so the last card can
                        // scroll clear of the button.
                        item { Spacer(Modifier.height(VerveDoDefaults.fabSize)) }
                    }
                }
            }
        }

        // 多选删除对话框
        if (uiState.showDeleteConfirmDialog) {
            // Selected tasks come from the unfiltered list, so tasks that are selected but hidden
            // by the current query are still shown for deletion.
            val selectedTaskList =
                uiState.originalTaskList.filter { it.id in uiState.selectedTaskIds }
            // The two dismiss paths differ: onDone hides the dialog and also leaves selection
            // mode, while onDismiss only hides the dialog and keeps the selection.
            TaskRemovalDialog(
                tasks = selectedTaskList,
                tagScope = null,
                onPrivate = viewModel::deleteTasks,
                onDone = {
                    viewModel.hideDeleteConfirmDialog()
                    viewModel.exitMultiSelectMode()
                },
                onDismiss = viewModel::hideDeleteConfirmDialog
            )
        }
    }
}
