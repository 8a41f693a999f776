/*
 * The Upcoming widget's tap actions. Each one changes the tasks or this widget's own state, then
 * redraws the widget: the controls strip, the status filter and the collapsed groups are commands
 * of UpcomingControlsAction; a task is completed (with undo), restored, or its completion undone.
 */
package cn.draratix.todo.ui.widget.upcoming

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import androidx.glance.appwidget.state.updateAppWidgetState
import cn.draratix.todo.logic.TaskRepository
import cn.draratix.todo.logic.model.TaskStatusFilter
import kotlinx.coroutines.flow.first
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Commands: "controls" shows or hides the controls strip, "status" steps to the next status filter
 * (Open, Completed, All, then Open again), "group" collapses or expands the group named by the
 * value. Unknown commands change nothing.
 */
class UpcomingControlsAction : ActionCallback {
    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {
        val value = parameters[valueKey].orEmpty()
        updateAppWidgetState(context, glanceId) { preferences ->
            val config = UpcomingWidgetPreferences.configuration(preferences)
            val changed = when (parameters[commandKey]) {
                "controls" -> config.copy(controlsVisible = !config.controlsVisible)
                "status" -> config.copy(
                    status = TaskStatusFilter.entries[(config.status.ordinal + 1) % TaskStatusFilter.entries.size]
                )
                "group" -> config.copy(
                    collapsed = if (value in config.collapsed) config.collapsed - value else config.collapsed + value
                )
                else -> config
            }
            UpcomingWidgetPreferences.setConfiguration(preferences, changed)
        }
        UpcomingTaskWidget().update(context, glanceId)
    }

    companion object {
        val commandKey = ActionParameters.Key<String>("command")
        val valueKey = ActionParameters.Key<String>("value")
    }
}

/** Completes the task and offers to undo it, under the task's title, for 30 seconds. */
class CompleteUpcomingTaskAction : ActionCallback, KoinComponent {
    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {
        val id = parameters[taskIdKey] ?: return
        val repository = get<TaskRepository>()
        val task = repository.allTasks.first().firstOrNull { it.id == id } ?: return
        repository.completeTask(id)
        updateAppWidgetState(context, glanceId) { UpcomingWidgetPreferences.setUndo(it, id, task.content) }
        UpcomingTaskWidget().update(context, glanceId)
    }

    companion object {
        val taskIdKey = ActionParameters.Key<Int>("task_id")
    }
}

/** Reopens a completed task; the id comes under [CompleteUpcomingTaskAction.taskIdKey]. */
class RestoreUpcomingTaskAction : ActionCallback, KoinComponent {
    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {
        val id = parameters[CompleteUpcomingTaskAction.taskIdKey] ?: return
        get<TaskRepository>().restoreTask(id)
        UpcomingTaskWidget().update(context, glanceId)
    }
}

/**
 * Reopens the task whose completion is still undoable and clears the undo. An expired undo only
 * clears.
 */
class UndoUpcomingTaskAction : ActionCallback, KoinComponent {
    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {
        var id: Int? = null
        updateAppWidgetState(context, glanceId) { preferences ->
            id = UpcomingWidgetPreferences.undoTaskId(preferences)
            UpcomingWidgetPreferences.clearUndo(preferences)
        }
        id?.let { get<TaskRepository>().restoreTask(it) }
        UpcomingTaskWidget().update(context, glanceId)
    }
}
