/*
 * Keeps each task view mode's settings in a Preferences DataStore as one encoded string per mode,
 * plus one status filter string shared by all modes. Both observe and update decode the mode's
 * string, pin its mode and overlay the shared status. An absent or unknown status name falls back
 * to Open.
 */
package cn.draratix.todo.logic

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

import cn.draratix.todo.logic.model.TaskStatusFilter
import cn.draratix.todo.logic.model.TaskViewConfig
import cn.draratix.todo.logic.model.TaskViewMode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class TaskViewsRepository(private val store: DataStore<Preferences>) {
    // The status filter is stored once and shared by every view mode
    private val statusKey = stringPreferencesKey("task_views_status")

    /**
     * The key uses the lowercased mode name, so a mode named ABC maps to "task_view_abc_v1".
     */
    private fun key(mode: TaskViewMode) =
        stringPreferencesKey("task_view_${mode.name.lowercase()}_v1")

    fun observe(mode: TaskViewMode): Flow<TaskViewConfig> = store.data.map { prefs ->
        TaskViewConfig.decode(prefs[key(mode)], mode).copy(
            mode = mode,
            status = TaskStatusFilter.entries.firstOrNull { it.name == prefs[statusKey] }
                ?: TaskStatusFilter.Open
        )
    }

    suspend fun update(mode: TaskViewMode, transform: (TaskViewConfig) -> TaskViewConfig) {
        store.edit { prefs ->
            val current = TaskViewConfig
                .decode(prefs[key(mode)], mode)
                .copy(
                    mode = mode,
                    status = TaskStatusFilter.entries.firstOrNull { it.name == prefs[statusKey] }
                        ?: TaskStatusFilter.Open
                )
            // The result is pinned back to this mode and normalized before encoding, so it is
            // always stored under its own key.
            val updated = transform(current).copy(mode = mode).normalized()
            prefs[key(mode)] = updated.encode()
            prefs[statusKey] = updated.status.name
        }
    }

    /**
     * A null replacement removes the tag, because mapNotNull drops it. distinct keeps one entry
     * when a rename lands on a tag already in the order.
     */
    suspend fun replaceTag(old: String, replacement: String?) {
        store.edit { prefs ->
            TaskViewMode.entries.forEach { mode ->
                val cfg = TaskViewConfig.decode(prefs[key(mode)], mode)
                // The shared status key is left unchanged here.
                prefs[key(mode)] = cfg.copy(
                    tags = cfg.tags.mapNotNull { if (it == old) replacement else it }.toSet(),
                    tagOrder = cfg.tagOrder.mapNotNull { if (it == old) replacement else it }
                        .distinct(),
                    collapsed = cfg.collapsed
                        .mapNotNull { if (it == "tag:$old") replacement?.let { r -> "tag:$r" } else it }
                        .toSet()
                ).encode()
            }
        }
    }
}
