/*
 * The per-widget state of an Upcoming widget, kept in its Glance Preferences: the widget's own
 * task view configuration and the pending undo of the last completion (task id, title, deadline).
 */
package cn.draratix.todo.ui.widget.upcoming

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import cn.draratix.todo.logic.model.TaskViewConfig
import cn.draratix.todo.logic.model.TaskViewMode

object UpcomingWidgetPreferences {
    val configurationKey = stringPreferencesKey("task_view_v1")
    val undoIdKey = intPreferencesKey("upcoming_undo_id")
    val undoUntilKey = longPreferencesKey("upcoming_undo_until")
    val undoTitleKey = stringPreferencesKey("upcoming_undo_title")

    /** A widget with nothing stored yet shows the default agenda view. */
    fun configuration(preferences: Preferences): TaskViewConfig =
        TaskViewConfig.decode(preferences[configurationKey], TaskViewMode.Agenda)

    fun setConfiguration(preferences: MutablePreferences, configuration: TaskViewConfig) {
        preferences[configurationKey] = configuration.encode()
    }

    /**
     * The undo id counts only while the current time is before the stored deadline; a missing
     * deadline counts as 0, so the undo has always expired.
     */
    fun undoTaskId(preferences: Preferences): Int? =
        preferences[undoIdKey]?.takeIf { System.currentTimeMillis() < (preferences[undoUntilKey] ?: 0L) }

    /** Offers undo of the completion of task [id] for 30 seconds. */
    fun setUndo(preferences: MutablePreferences, id: Int, title: String) {
        preferences[undoIdKey] = id
        preferences[undoTitleKey] = title
        preferences[undoUntilKey] = System.currentTimeMillis() + 30_000L
    }

    /** All three undo entries are cleared together, so an id never outlives its deadline or title. */
    fun clearUndo(preferences: MutablePreferences) {
        preferences.remove(undoIdKey)
        preferences.remove(undoUntilKey)
        preferences.remove(undoTitleKey)
    }
}
