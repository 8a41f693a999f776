/*
 * Renders one task row of a lazy list for a given index, as a composable item lambda in object
 * form. Each call reads the entity at that index, today's date and colors from the page UI state,
 * and the shared selection state, then passes them to CollectionTaskRow. Both tap callbacks toggle
 * the task's selection while selection mode is on, and otherwise open detail or edit. The third
 * callback completes the task.
 */
package cn.draratix.todo.ui.pages.collections

import android.content.res.Resources
import android.view.View

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.logic.model.TaskGroup

import kotlinx.coroutines.CoroutineScope

private class CollectionTaskItemContent(
    private val items: List<TaskEntity>,
    private val group: TaskGroup,
    private val selectingState: MutableState<Boolean>,
    private val selectedState: MutableState<List<Int>>,
    private val toDetail: (TaskEntity) -> Unit,
    private val toEdit: (TaskEntity) -> Unit,
    private val viewModel: TaskCollectionViewModel,
    private val view: View,
    private val scope: CoroutineScope,
    private val resources: Resources,
    private val uiState: State<TaskCollectionPageUiState>,
    private val snackbar: SnackbarHostState,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // Throws if the index is outside items.
        val entity = items[index]
        val today = uiState.value.today
        val colors = uiState.value.colors
        val selecting = selectingState.value
        // Checking the selected id list scans the whole list.
        val contains = selectedState.value.contains(entity.id)
        CollectionTaskRow(
            entity,
            group,
            today,
            colors,
            selecting,
            contains,
            {
                // Reads the state when the click happens, not the captured selecting value, so a
                // mode change made before recomposition still applies.
                if (selectingState.value) selectTask(
                    selectedState,
                    entity
                )
                else toDetail(entity)
            },
            {
                // Uses the same rule as the first tap: while selecting it toggles selection
                // instead of editing.
                if (selectingState.value) selectTask(
                    selectedState,
                    entity
                )
                else toEdit(entity)
            },
            {
                // Completion ignores selection mode and runs even while tasks are being selected.
                completeTask(
                    view,
                    scope,
                    viewModel,
                    snackbar,
                    resources,
                    entity
                )
            })
    }
}
