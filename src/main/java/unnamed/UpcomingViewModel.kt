/*
 * Keeps the state for one list kind: uiState combines the task, preference, filtered group and
 * source flows into an UpcomingUiState, and the suspend actions change tasks through
 * TaskRepository. Each of the three suspend actions returns true on success; on failure it emits
 * Unit on errorEvents, which errors wraps, and returns false. Widgets are refreshed after delete,
 * complete and restore, but a refresh failure is only logged and still counts as success.
 */
package unnamed

import android.app.Application
import android.util.Log
import java.time.LocalDate

class UpcomingViewModel(
    val kind: ListKind,
    savedFilter: String?,
    val taskRepository: TaskRepository,
    settingsRepository: SettingsRepository,
    val taskGroupsRepository: TaskGroupsRepository,
    application: Application
) : hn4() {

    val refreshWidgets: suspend () -> Unit = WidgetRefresher(application, null, 5)
    val preferences: n11 = settingsRepository.preferences
    /**
     * filter starts as the parsed saved filter, or null when nothing was saved.
     */
    val filter: cp3 = lv4.k(if (savedFilter != null) TaskFilter.parse(kind, savedFilter) else null)
    val uiState: nx2
    val errorEvents: vg3
    val errors: lx2

    init {
        val groups = taskGroupsRepository.dao.observeGroups()
        val groupsForKind = TransformedFlow(groups, taskGroupsRepository, kind, 3)
        val filteredGroups = TransformedFlow(groupsForKind, filter, FilterTransform(3, null, 4), 0)
        val sourceBlock = SourceBlock(2, null, 1)
        val source = oj0.A(BlockFlow(sourceBlock, 2))
        val tasks = taskRepository.observeTasks()
        val preferencesState = settingsRepository.preferencesState
        val transform = CombineTransform(5, null, 1)
        val flows = arrayOf<n11>(tasks, preferencesState, filteredGroups, source)
        val combined = CombinedFlow(flows, transform, 4)
        val scope = qt4.A(this)
        val started = so3(5000L, Long.MAX_VALUE)
        val defaultFilter = TaskFilter(kind)
        val today = LocalDate.now()
        // Until combined emits, uiState holds a default state with TaskFilter(kind) and today's
        // date, read once when the view model is built.
        uiState = ic0.S(combined, scope, started, UpcomingUiState(wv0.h, xv0.h, defaultFilter, today, false))
        errorEvents = nj1.c(1, 5, null)
        errors = lx2(errorEvents)
    }

    /**
     * Runs the given action in the view model's scope.
     */
    fun emitUpdate(action: suspend () -> Unit) {
        n8.R(qt4.A(this), null, null, RunAction(this, action, null, 11), 3)
    }

    /**
     * Failures of the repository call are reported on [errorEvents]; widget refresh failures are only logged.
     */
    suspend fun refreshWidgetsOrThrow(taskGroups: Set<Int>): Boolean {
        // The widget refresh is caught on its own, so only a failing deleteTasks makes result a
        // failure.
        val result = runCatching {
            taskRepository.deleteTasks(taskGroups)
            runCatching { refreshWidgets() }.onFailure {
                Log.w("TaskViews", "Could not refresh widgets", it)
            }
        }
        if (result.isSuccess) {
            return true
        }
        errorEvents.n(Unit)
        return false
    }

    suspend fun applyToTasks(
        taskGroups: Set<Int>,
        update: TaskUpdate
    ): Boolean {
        val result = runCatching {
            // Unlike the other two actions, no widget refresh follows this update.
            taskRepository.updateTasks(taskGroups, update)
        }
        if (result.isSuccess) {
            return true
        }
        errorEvents.n(Unit)
        return false
    }

    suspend fun setWidgetData(
        taskWithSubTasksId: Int,
        taskGroups: Boolean
    ): Boolean {
        // The Boolean picks completeTask when true and restoreTask when false; a failure of either
        // one gives false.
        val result = runCatching {
            if (taskGroups) {
                taskRepository.completeTask(taskWithSubTasksId)
            } else {
                taskRepository.restoreTask(taskWithSubTasksId)
            }
            runCatching { refreshWidgets() }.onFailure {
                Log.w("TaskViews", "Could not refresh widgets", it)
            }
        }
        if (result.isSuccess) {
            return true
        }
        errorEvents.n(Unit)
        return false
    }
}
