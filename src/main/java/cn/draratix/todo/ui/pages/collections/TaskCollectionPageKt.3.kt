/*
 * Builds the rows of a task collection's LazyColumn: an empty-state block, then for each group a
 * header, a placeholder when it has no tasks, and one row per task. Display settings come from
 * collectionState(state) and the search text from queryText(query). Filter and collapse changes go
 * back through viewModel.configure, which receives the current config and returns a copy.
 * Selection lives in the shared selectionMode and selectedIds states: a long press starts
 * selection mode, and later taps add or remove tasks. When fixedTag is set, group headers and
 * collapsing are turned off.
 */
package cn.draratix.todo.ui.pages.collections

import android.content.res.Resources
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import cn.draratix.todo.R
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.logic.model.TaskGroup
import cn.draratix.todo.logic.model.TaskStatusFilter
import cn.draratix.todo.logic.model.TaskViewConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Fills the collection's LazyColumn with the empty-state message, the per-group headers and the task rows.
fun LazyListScope.taskCollectionItems(
    groups: List<TaskGroup>,
    state: State<TaskCollectionState>,
    query: MutableState<String>,
    fixedTag: String?,
    config: TaskViewConfig,
    viewModel: TaskCollectionViewModel,
    selectionMode: MutableState<Boolean>,
    selectedIds: MutableState<Set<Long>>,
    openDetail: (TaskEntity) -> Unit,
    editTask: (TaskEntity) -> Unit,
    view: View,
    scope: CoroutineScope,
    resources: Resources,
    snackbarHostState: SnackbarHostState,
) {
    // The empty-state message shows when nothing is loaded into groups, or when a search matched no task.
    if (collectionState(state).loaded && (groups.isEmpty() || (groups.all { it.tasks.isEmpty() } && queryText(query).isNotBlank()))) item {
        Column(Modifier.fillMaxWidth().padding(vertical = 48.dp), Arrangement.Top, Alignment.CenterHorizontally) {
            // The message is the generic one when there is no fixed tag, when a search is active,
            // or when the status filter is not All. Only a tag view with a blank query and status
            // All shows the tag-specific message and no reset button.
            val empty = fixedTag == null || queryText(query).isNotBlank() || config.status != TaskStatusFilter.All
            Text(stringResource(if (empty) R.string.view_empty else R.string.tag_tasks_empty), style = MaterialTheme.typography.titleMedium)
            // Keying remember on query, viewModel and fixedTag rebuilds the click lambda when any
            // of them changes, so it never resets against a stale tag.
            if (empty) TextButton(onClick = remember(query, viewModel, fixedTag) {
                {
                    setQueryText(query, "")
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
            }) {}
        }
    }
    // A group counts as collapsed only when there is no fixed tag and the query is blank.
    // Searching therefore shows every group's tasks, even groups whose keys are stored in
    // config.collapsed.
    groups.forEach { group ->
        val collapsed = fixedTag == null && queryText(query).isBlank() && group.key in config.collapsed
        // The toggle reads it.collapsed from the config passed to configure, not the captured
        // config. Each tap therefore flips the key against the latest stored set.
        if (fixedTag == null) item(key = "header:${group.key}") { CollectionHeader(group, collectionState(state).today, collectionState(state).colors, collapsed, collectionState(state).config.emphasizeGroups, remember(viewModel, group) { { viewModel.configure { it.copy(collapsed = if (group.key in it.collapsed) it.collapsed - group.key else it.collapsed + group.key) } } }) }
        // The header stays visible while collapsed; only the placeholder and the task rows are
        // hidden.
        if (!collapsed) {
            // Today's empty group gets its own message. Every group's placeholder is tinted with
            // its group color at 4% alpha.
            if (group.tasks.isEmpty()) item(key = "empty:${group.key}") {
                Text(
                    stringResource(if (group.date == collectionState(state).today) R.string.view_today_empty else R.string.view_day_empty),
                    Modifier.fillMaxWidth().background(groupColor(group, collectionState(state).colors).copy(alpha = .04f)).padding(start = 20.dp, top = 16.dp, bottom = 16.dp),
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
                // Reading selectionMode through a delegate makes the row recompose when selection
                // mode turns on or off.
                val selecting by selectionMode
                Box(
                    Modifier.fillMaxWidth().combinedClickable(
                        onClick = {
                            if (selecting) selectedIds.value =
                                if (task.id in selectedIds.value) selectedIds.value - task.id else selectedIds.value + task.id
                            else openDetail(task)
                        },
                        onLongClick = {
                            if (!selecting) {
                                // A long press during selection does nothing. Outside selection,
                                // it starts selection with only this task selected and discards
                                // any earlier set.
                                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                                selectionMode.value = true
                                selectedIds.value = setOf(task.id)
                            }
                        }
                    )
                ) {
                    // Delete removes the task right away. The undo snackbar is launched in scope,
                    // so the click handler returns at once instead of waiting for the snackbar to
                    // close.
                    TaskRow(
                        task,
                        collectionState(state).config.timeFirst,
                        collectionState(state).config.showPastDue,
                        collectionState(state).stackDivider,
                        collectionState(state).tagColors,
                        collectionState(state).config.showCompleted,
                        collectionState(state).config.showTags,
                        { viewModel.toggle(task, HapticFeedbackConstants.CONFIRM) },
                        selecting = selecting,
                        selected = task.id in selectedIds.value,
                        onEdit = { editTask(task) },
                        onCopy = {
                            view.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
                            copyToClipboard(resources, view, task)
                        },
                        onShare = {
                            view.performHapticFeedback(HapticFeedbackConstants.REJECT)
                            shareTask(resources, task)
                        },
                        onDelete = {
                            view.performHapticFeedback(HapticFeedbackConstants.REJECT)
                            viewModel.delete(task)
                            scope.launch { snackbarHostState.showSnackbar(deleteMessage(resources), actionLabel = resources.getString(R.string.action_undo)) }
                        }
                    )
                }
            }
        }
    }
}
