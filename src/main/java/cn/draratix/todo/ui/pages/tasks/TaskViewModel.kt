/*
 * Holds the tasks page's state: every task with the tag colours, plus the search and multi-select
 * flags the page toggles. Deleting goes through the task repository.
 */
package cn.draratix.todo.ui.pages.tasks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.draratix.todo.logic.TagRepository
import cn.draratix.todo.logic.TaskRepository
import cn.draratix.todo.logic.database.TaskEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class TasksPageUiState(
    val tagColors: Map<String, Int> = emptyMap(),
    val originalTaskList: List<TaskEntity> = emptyList(),
    val selectedTaskIds: Set<Int> = emptySet(),
    val inSearchMode: Boolean = false,
    val inSelectionMode: Boolean = false,
    val searchQuery: String = "",
    val showDeleteConfirmDialog: Boolean = false,
)

class TaskViewModel(private val tasks: TaskRepository, tags: TagRepository) : ViewModel() {
    private val flags = MutableStateFlow(TasksPageUiState())

    val uiState: StateFlow<TasksPageUiState> = combine(flags, tasks.allTasks, tags.colors) { state, list, colors ->
        state.copy(originalTaskList = list, tagColors = colors)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), TasksPageUiState())

    fun startSearchMode() = flags.update { it.copy(inSearchMode = true) }

    // Leaving search clears the query, so the list is no longer filtered.
    fun exitSearchMode() = flags.update { it.copy(inSearchMode = false, searchQuery = "") }

    fun updateSearchQuery(query: String) = flags.update { it.copy(searchQuery = query) }

    fun startMultiSelectMode() = flags.update { it.copy(inSelectionMode = true) }

    fun exitMultiSelectMode() = flags.update { it.copy(inSelectionMode = false, selectedTaskIds = emptySet()) }

    fun toggleTaskSelection(taskId: Int) = flags.update {
        it.copy(selectedTaskIds = if (taskId in it.selectedTaskIds) it.selectedTaskIds - taskId else it.selectedTaskIds + taskId)
    }

    // Adds the visible tasks; selected tasks hidden by the query stay selected.
    fun selectAllVisibleTasks(visible: List<TaskEntity>) =
        flags.update { it.copy(selectedTaskIds = it.selectedTaskIds + visible.map(TaskEntity::id)) }

    fun showDeleteConfirmDialog() = flags.update { it.copy(showDeleteConfirmDialog = true) }

    fun hideDeleteConfirmDialog() = flags.update { it.copy(showDeleteConfirmDialog = false) }

    fun deleteTasks(taskIds: Set<Int>) {
        viewModelScope.launch { tasks.deleteTaskFromIds(taskIds) }
    }
}
