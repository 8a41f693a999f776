/*
 * Holds the detail screen's state for one task. It keeps that state current by observing the task
 * and the tag colors together. Quick edits such as completion toggles all go through save, which
 * refuses to start while another write is running, reports failures as one-shot events on
 * saveErrors and then refreshes task widgets. Each applied edit is kept as a before/after pair, so
 * revertAll can pass the whole history to the repository in one call.
 */
package cn.draratix.todo.ui.pages.detail

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.draratix.todo.logic.TagRepository
import cn.draratix.todo.logic.TaskRepository
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.utils.updateTaskWidgets

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TaskDetailViewModel(
    private val taskId: Int,
    private val repository: TaskRepository,
    private val tags: TagRepository,
    private val application: Application,
) : ViewModel() {
    private val state = MutableStateFlow(TaskDetailUiState())
    val uiState: StateFlow<TaskDetailUiState> = state.asStateFlow()
    private val errors = Channel<Unit>(Channel.BUFFERED)
    val saveErrors: Flow<Unit> = errors.receiveAsFlow()
    /**
     * Pairs are appended in the order edits were applied and are only emptied by a successful
     * revertAll.
     */
    private val changes = mutableListOf<Pair<TaskEntity, TaskEntity>>()
    private var observation: Job? = null

    init {
        reload()
    }

    fun reload() {
        // Cancelling the previous collector first stops two observations from writing state at the
        // same time.
        observation?.cancel()
        state.update { it.copy(isLoading = true, loadFailed = false) }
        observation = viewModelScope.launch {
            try {
                // combine emits nothing until both flows have emitted once, then re-emits the
                // latest pair whenever either flow changes.
                combine(repository.observeTask(taskId), tags.colors) { task, colors ->
                    task to colors
                }.collect { (task, colors) ->
                    state.update { it.copy(task = task, isLoading = false, loadFailed = false, tagColors = colors) }
                }
            } catch (exception: CancellationException) {
                // Cancellation is rethrown so that reload or scope clearing ends the coroutine
                // instead of being treated as a load failure.
                throw exception
            } catch (_: Exception) {
                // The last collected task stays in state; only the loading flags change.
                state.update { it.copy(isLoading = false, loadFailed = true) }
            }
        }
    }

    fun recordEdit(before: TaskEntity, after: TaskEntity?) {
        // Null or identical results are ignored, so canRevert only becomes true for a real
        // difference.
        if (after == null || before == after) return
        changes += before to after
        state.update { it.copy(canRevert = true) }
    }

    fun setCompleted(completed: Boolean) = change { it.copy(isCompleted = completed) }
    fun setSubtaskCompleted(id: String, completed: Boolean) = change { task ->
        task.copy(
            subtasks = task.subtasks.map { subtask ->
                if (subtask.id == id) subtask.copy(isCompleted = completed) else subtask
            },
        )
    }

    fun revertAll() = save {
        repository.revertEditorChanges(changes.toList())
        changes.clear()
        state.update { it.copy(canRevert = false) }
    }

    private fun change(transform: (TaskEntity) -> TaskEntity) = save {
        // If no task has loaded yet, nothing is written, but save still clears isSaving and
        // refreshes widgets.
        val before = state.value.task ?: return@save
        val after = transform(before)
        repository.saveEditorChange(before, after)
        recordEdit(before, after)
    }

    private fun save(write: suspend () -> Unit) {
        // isSaving is set synchronously before launching, so a second tap during a write is
        // dropped, not queued.
        if (state.value.isSaving) return
        state.update { it.copy(isSaving = true) }
        viewModelScope.launch {
            try {
                write()
            } catch (exception: CancellationException) {
                throw exception
            } catch (_: Exception) {
                errors.send(Unit)
            } finally {
                state.update { it.copy(isSaving = false) }
            }
            // Widgets are refreshed even after a failed write, and errors from the refresh are
            // swallowed.
            try {
                updateTaskWidgets(application)
            } catch (exception: CancellationException) {
                throw exception
            } catch (_: Exception) {
            }
        }
    }
}
