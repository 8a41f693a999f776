/*
 * Backs a task collection screen by merging all tasks, tag colors, hidden agenda tags, a view
 * configuration and the current date into one state flow, and runs bulk edits, completion toggles
 * and deletions against the task repository. If an encoded configuration is passed in, that
 * in-memory copy overrides the saved one for this mode, and configure changes only that copy.
 * Every failed write emits to a shared error flow; a failed widget refresh only logs.
 */
package cn.draratix.todo.ui.pages.collections

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.draratix.todo.logic.BulkTaskEdit
import cn.draratix.todo.logic.TagRepository
import cn.draratix.todo.logic.TaskRepository
import cn.draratix.todo.logic.TaskViewsRepository
import cn.draratix.todo.logic.model.TaskViewConfig
import cn.draratix.todo.logic.model.TaskViewMode
import cn.draratix.todo.utils.updateTaskWidgets
import java.time.LocalDate
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TaskCollectionViewModel(
    private val mode: TaskViewMode,
    initialConfiguration: String?,
    private val tasks: TaskRepository,
    private val tags: TagRepository,
    private val preferences: TaskViewsRepository,
    context: Context,
    private val refreshWidgets: suspend () -> Unit = { updateTaskWidgets(context) },
) : ViewModel() {
    val catalog = tags.tags

    // When set, this in-memory configuration overrides the saved one
    private val standalone = MutableStateFlow(initialConfiguration
        ?.let { TaskViewConfig.decode(it, mode) })
    // Once the saved flow has emitted, a null override yields the saved configuration for this
    // mode; otherwise the override wins.
    private val configuration = combine(preferences.observe(mode), standalone) { saved, override -> override ?: saved }

    // Re-reads the current date periodically so the state follows day changes
    private val dates = flow {
        while (true) {
            emit(LocalDate.now())
            // With a 30-second poll, a change of date shows within half a minute;
            // distinctUntilChanged drops repeated dates, so state recomputes about once a day.
            delay(30_000)
        }
    }.distinctUntilChanged()

    // Until every source has emitted, collectors see the initial value with a default
    // configuration for this mode.
    val state = combine(
        tasks.allTasks, tags.colors, configuration, dates, tags.agendaHiddenTags,
    ) { values, colors, config, today, hidden ->
        TaskCollectionState(values, colors, config, today, true, hidden)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        TaskCollectionState(config = TaskViewConfig(mode = mode)),
    )
    // The one-slot buffer lets an emit return without waiting for a slow collector.
    private val failures = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val errors = failures.asSharedFlow()

    // Returns true on success; on any thrown error, emits to errors and returns false.
    suspend fun edit(ids: Set<Int>, edit: BulkTaskEdit) = runCatching {
        tasks.editTasks(ids, edit)
    }.isSuccess.also { if (!it) failures.emit(Unit) }

    fun configure(transform: (TaskViewConfig) -> TaskViewConfig) {
        viewModelScope.launch {
            runCatching {
                // Only the override copy is changed when it exists, so configure never touches the
                // saved preferences for this screen.
                if (standalone.value != null)
                    standalone.update { transform(requireNotNull(it)).normalized() }
                else preferences.update(mode, transform)
            }.onFailure { failures.emit(Unit) }
        }
    }

    suspend fun setCompleted(id: Int, completed: Boolean) = runCatching {
        if (completed) tasks.completeTask(id) else tasks.restoreTask(id)
        // The inner runCatching keeps a widget refresh failure from turning a successful write
        // into a reported failure.
        runCatching { refreshWidgets() }
            .onFailure { Log.w("TaskViews", "Could not refresh widgets", it) }
    }.fold(
        onSuccess = { true },
        onFailure = {
            failures.emit(Unit)
            false
        },
    )

    suspend fun delete(ids: Set<Int>) = runCatching {
        tasks.deleteTaskFromIds(ids)
        runCatching { refreshWidgets() }
            .onFailure { Log.w("TaskViews", "Could not refresh widgets", it) }
    }.fold(
        onSuccess = { true },
        onFailure = {
            failures.emit(Unit)
            false
        },
    )
}
