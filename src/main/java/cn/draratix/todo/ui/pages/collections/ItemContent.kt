/*
 * Acts as the item body of a lazy list and draws one task row for a given index. On each call it
 * reads the task from items, today and colors from state, and the selection mode and selected ids
 * from the two mutable states. It then passes these, with three remembered click handlers, to
 * CollectionTaskRow. Because the .value reads happen inside the composable, the row recomposes
 * whenever those states change.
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

class ItemContent(
    private val items: List<Any?>,
    private val group: TaskGroup,
    private val selecting: MutableState<Boolean>,
    private val selected: MutableState<Set<Int>>,
    private val toDetail: (TaskEntity) -> Unit,
    private val toEdit: (TaskEntity) -> Unit,
    private val viewModel: TaskCollectionViewModel,
    private val view: View,
    private val scope: CoroutineScope,
    private val resources: Resources,
    private val state: State<TaskCollectionUiState>,
    private val snackbar: SnackbarHostState,
) : @Composable LazyItemScope.(Int) -> Unit
{
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int)
    {
        // The cast throws if the element at index is not a TaskEntity, so items must hold only
        // tasks.
        val task = items[index] as TaskEntity
        val group = group
        val today = state.value.today
        val colors = state.value.colors
        val isSelecting = selecting.value
        val selectedIds = selected.value
        val isSelected = task.id in selectedIds

        // Remembering keeps the same handler across recompositions until a key changes, for
        // example when a different task lands at this index.
        val onDetailClick = remember(selecting, selected, task, toDetail) {
            toDetailAction(task, toDetail, selecting, selected)
        }
        val onEditClick = remember(selecting, selected, task, toEdit) {
            toEditAction(task, toEdit, selecting, selected)
        }
        val onAction = remember(view, scope, viewModel, resources, task) {
            actionAction(task, view, scope, viewModel, snackbar, resources)
        }

        CollectionTaskRow(
            task = task,
            group = group,
            today = today,
            colors = colors,
            isSelecting = isSelecting,
            isSelected = isSelected,
            onItemClick = onDetailClick,
            onItemEditClick = onEditClick,
            onItemActionClick = onAction,
        )
    }
}
