/*
 * Edits the tags for the tag dialogs: create, rename, recolour, change the icon, hide from the
 * agenda and delete. uiState carries the tag names, colours and icons, how many tasks carry each
 * tag, whether a change is running and the string resource of the last failure. A rename reaches
 * the tasks through the synced tags, which rename the tag on every task that carries it.
 */
package cn.draratix.todo.ui.pages.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.draratix.todo.R
import cn.draratix.todo.logic.DuplicateTagException
import cn.draratix.todo.logic.TagRepository
import cn.draratix.todo.logic.TaskRepository
import cn.draratix.todo.logic.database.TaskDao
import cn.draratix.todo.logic.database.taskTags
import cn.draratix.todo.logic.datastore.DataStoreManager
import cn.draratix.todo.logic.sync.SyncedTags
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class SettingsDataCategoryUiState(
    val categories: List<String> = emptyList(),
    val tagColors: Map<String, Int> = emptyMap(),
    val tagIcons: Map<String, String> = emptyMap(),
    val usageCounts: Map<String, Int> = emptyMap(),
    val isSaving: Boolean = false,
    val error: Int? = null,
)

class SettingsDataCategoryViewModel(
    tags: TagRepository,
    tasks: TaskRepository,
    private val synced: SyncedTags,
    private val dao: TaskDao,
    private val preferences: DataStoreManager,
) : ViewModel() {
    // Whether a change runs, and the string resource of the last failure.
    private val progress = MutableStateFlow(false to null as Int?)

    val uiState: StateFlow<SettingsDataCategoryUiState> = combine(
        tags.tags,
        tags.colors,
        tags.icons,
        tasks.allTasks,
        progress,
    ) { names, colors, icons, list, (saving, error) ->
        SettingsDataCategoryUiState(names, colors, icons, list.flatMap { it.taskTags }.groupingBy { it }.eachCount(), saving, error)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), SettingsDataCategoryUiState())

    val agendaHiddenTags: Flow<Set<String>> = tags.agendaHiddenTags

    /** A null [originalTag] creates the tag; a null [hiddenFromAgenda] leaves its agenda visibility. */
    fun saveTag(originalTag: String?, name: String, color: Int, icon: String, hiddenFromAgenda: Boolean?, onDone: () -> Unit) = change(onDone) {
        synced.edit(originalTag, name, color, icon)
        hiddenFromAgenda?.let { preferences.setAgendaHidden(name, it) }
    }

    /** Removes the tag from the tag list and from every task that carries it. */
    fun deleteTag(tag: String, onDeleted: () -> Unit) = change(onDeleted) {
        dao.editSyncedTag(tag, null, null)
        synced.refreshWidgetCache()
    }

    fun clearError() = progress.update { it.copy(second = null) }

    private fun change(onDone: () -> Unit, work: suspend () -> Unit) {
        if (progress.value.first) return
        progress.value = true to null
        viewModelScope.launch {
            val failure = runCatching { work() }.exceptionOrNull()
            progress.value = false to failure?.let { if (it is DuplicateTagException) R.string.tag_duplicate else R.string.tag_change_failed }
            if (failure == null) onDone()
        }
    }
}
