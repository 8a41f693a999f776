/*
 * Renders one row of a lazy task list. It casts the indexed item to a task, reads today and colors
 * from the current UI state, and reads the selection state. It then draws CollectionTaskRow with
 * click, edit and complete callbacks. Click and edit call select in selection mode and navigate
 * otherwise; complete passes the task with the view, scope, view model, snackbar and resources.
 * Every index requested must hold a TaskEntity.
 */
package cn.draratix.todo.ui.pages.collections

import android.content.res.Resources
import android.view.View

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.logic.model.TaskGroup

import kotlinx.coroutines.CoroutineScope

/**
 * 收藏页任务行内容构造器。
 */
class TaskItemContent(
    private val items: List<Any>,
    private val group: TaskGroup,
    private val selecting: MutableState<Boolean>,
    private val selected: MutableState<List<Int>>,
    private val toDetail: (TaskEntity) -> Unit,
    private val toEdit: (TaskEntity) -> Unit,
    private val viewModel: TaskCollectionViewModel,
    private val view: View,
    private val scope: CoroutineScope,
    private val resources: Resources,
    private val uiStateDelegate: State<TaskCollectionUiState>,
    private val snackbar: SnackbarHostState
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // The cast throws ClassCastException if the entry at this index is not a TaskEntity.
        val item = items[index] as TaskEntity
        // Reading the state's value during composition makes the row recompose when the UI state
        // changes.
        val state = uiStateDelegate.value
        val today = state.today
        val colors = state.colors
        val isSelecting = selecting.value
        // Selection is matched by task id, so a row shows as selected whenever its id is in the
        // list.
        val selectedContains = selected.value.contains(item.id)
        // Selection mode is read when clicked, so remembered callbacks stay current
        val onClick = remember(selecting, selected, item, toDetail) {
            {
                if (selecting.value) {
                    select(selected, item)
                } else {
                    toDetail(item)
                }
            }
        }
        // Edit follows the same rule as click: while selecting it calls select instead of opening
        // the editor.
        val onEdit = remember(selecting, selected, item, toEdit) {
            {
                if (selecting.value) {
                    select(selected, item)
                } else {
                    toEdit(item)
                }
            }
        }
        val onComplete = remember(view, scope, viewModel, resources, item) {
            {
                complete(
                    view = view,
                    scope = scope,
                    viewModel = viewModel,
                    snackbar = snackbar,
                    resources = resources,
                    task = item
                )
            }
        }

        // The row gets plain values for display and the three remembered callbacks for input.
        CollectionTaskRow(
            task = item,
            group = group,
            today = today,
            colors = colors,
            isSelecting = isSelecting,
            selected = selectedContains,
            onClick = onClick,
            onEdit = onEdit,
            onComplete = onComplete
        )
    }
}
