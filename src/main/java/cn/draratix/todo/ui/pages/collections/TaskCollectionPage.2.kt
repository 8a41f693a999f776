/*
 * Holds private helpers for a task collection screen: one-line read and write wrappers around
 * Compose state holders, a selection toggle, a completion action with undo, and the top app bar.
 * The screen's UI flags, search query, selected ids and drag offset each live in their own state
 * object, which these helpers read or replace through the wrappers. The top bar reads the
 * selecting and selected state to choose its title and height, then passes all of these state
 * objects on to taskCollectionNavigationIcon and taskCollectionActions. completeTask runs on its
 * own from a coroutine scope: it writes through the view model, then shows a snackbar that can
 * undo the change.
 */
package cn.draratix.todo.ui.pages.collections

import android.content.res.Resources
import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cn.draratix.todo.R
import cn.draratix.todo.logic.SchedulingPreferences
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.utils.VibrationUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Reading a State's value inside a composable subscribes that composable, so it recomposes when
 * the value changes.
 */
private fun taskCollectionViewState(state: State<TaskCollectionState>) = state.value

private fun taskCollectionQuery(query: MutableState<String>) = query.value

/**
 * Writing a new value notifies every reader of the same MutableState, so the helpers that share
 * this holder all see the update.
 */
private fun taskCollectionSetQuery(query: MutableState<String>, value: String) {
    query.value = value
}

private fun taskCollectionSearching(searching: MutableState<Boolean>) = searching.value

private fun taskCollectionSetSearching(searching: MutableState<Boolean>, value: Boolean) {
    searching.value = value
}

private fun taskCollectionSelecting(selecting: MutableState<Boolean>) = selecting.value

private fun taskCollectionSetSelecting(selecting: MutableState<Boolean>, value: Boolean) {
    selecting.value = value
}

/**
 * Holds the ids of the chosen tasks, not the TaskEntity objects, so the list stays valid when the
 * entities are reloaded.
 */
private fun taskCollectionSelected(selected: MutableState<List<Int>>) = selected.value

private fun taskCollectionSetSelected(selected: MutableState<List<Int>>, value: List<Int>) {
    selected.value = value
}

private fun taskCollectionMenu(menu: MutableState<Boolean>) = menu.value

private fun taskCollectionSetMenu(menu: MutableState<Boolean>, value: Boolean) {
    menu.value = value
}

private fun taskCollectionSharingTag(sharingTag: MutableState<String>) = sharingTag.value

private fun taskCollectionSetSharingTag(sharingTag: MutableState<String>, value: String) {
    sharingTag.value = value
}

private fun taskCollectionOptions(options: MutableState<Boolean>) = options.value

private fun taskCollectionSetOptions(options: MutableState<Boolean>, value: Boolean) {
    options.value = value
}

private fun taskCollectionConfirmingDelete(confirmingDelete: MutableState<Boolean>) = confirmingDelete.value

private fun taskCollectionSetConfirmingDelete(confirmingDelete: MutableState<Boolean>, value: Boolean) {
    confirmingDelete.value = value
}

private fun taskCollectionEditing(editing: MutableState<Boolean>) = editing.value

private fun taskCollectionSetEditing(editing: MutableState<Boolean>, value: Boolean) {
    editing.value = value
}

private fun taskCollectionScheduling(
    scheduling: State<SchedulingPreferences>,
) = scheduling.value

private fun taskCollectionDefaultTime(defaultTime: State<Int>) = defaultTime.value

private fun taskCollectionTags(tags: State<List<String>>) = tags.value

/**
 * Uses floatValue on a MutableFloatState, which stores a primitive float instead of a boxed Float.
 */
private fun taskCollectionDragOffset(dragOffset: MutableFloatState) = dragOffset.floatValue

private fun taskCollectionSetDragOffset(dragOffset: MutableFloatState, value: Float) {
    dragOffset.floatValue = value
}

/**
 * Adds the id if it is absent and removes it if present, always assigning a new list so observers
 * are notified. For example, [3, 5] with task 5 gives [3], and with task 7 gives [3, 5, 7].
 * Because an id is only added when missing, the list holds no duplicates, so removing the first
 * match removes it completely.
 */
private fun toggleTaskSelection(selected: MutableState<List<Int>>, task: TaskEntity) {
    val ids = if (taskCollectionSelected(selected).contains(task.id)) {
        taskCollectionSelected(selected) - task.id
    } else {
        taskCollectionSelected(selected) + task.id
    }
    taskCollectionSetSelected(selected, ids)
}

private fun completeTask(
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
private fun taskCollectionTopBar(
    tagScope: String?,
    titleHeight: Dp,
    scopedTitle: String?,
    scopedColor: Color,
    title: String,
    groups: List<TaskGroup>,
    onBack: () -> Unit,
    toSettings: () -> Unit,
    selecting: MutableState<Boolean>,
    selected: MutableState<List<Int>>,
    searching: MutableState<Boolean>,
    query: MutableState<String>,
    editing: MutableState<Boolean>,
    confirmingDelete: MutableState<Boolean>,
    sharingTag: MutableState<String>,
    menu: MutableState<Boolean>,
    options: MutableState<Boolean>,
) {
    // With a tag scope and no selection, the bar grows to fit the pill but never drops below 64dp.
    // For example, a titleHeight of 96dp gives 96dp, and 40dp gives 64dp.
    val height = if (tagScope == null || taskCollectionSelecting(selecting)) 64.dp else maxOf(64.dp, titleHeight)
    TopAppBar(
        title = {
            if (!taskCollectionSelecting(selecting) && scopedTitle != null) {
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
                    text = if (taskCollectionSelecting(selecting)) {
                        // The count comes from the size of the selected id list, so three chosen
                        // tasks format the resource with 3.
                        stringResource(R.string.title_selected_count, taskCollectionSelected(selected).size)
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
