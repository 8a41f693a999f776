/*
 * Builds the tag-cloud screen state by combining tag names, colors, favorites, all tasks and the
 * hint setting into one StateFlow, then adds whether a manual tag order exists. Each user action
 * launches a coroutine that calls a repository and emits Unit on the error stream if that call
 * throws. The actions never write state directly.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.draratix.todo.logic.SettingsRepository
import cn.draratix.todo.logic.TagRepository
import cn.draratix.todo.logic.TaskRepository
import cn.draratix.todo.logic.database.taskTags
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** Tag-cloud screen logic: tag counts, favorites, ordering, and the gesture hint. */
class TagCloudViewModel(
    private val tags: TagRepository,
    tasks: TaskRepository,
    private val settings: SettingsRepository,
) : ViewModel() {

    /**
     * counts tallies tags across all tasks, so tasks tagged [a, b] and [a] give a=2 and b=1.
     * Collectors see the default TagCloudState until the first combined value arrives, and the
     * upstream stays active for 5 seconds after the last collector leaves.
     */
    val state: StateFlow<TagCloudState> = combine(
        tags.tags,
        tags.colors,
        tags.favorites,
        tasks.allTasks,
        settings.tagCloudHintDismissedFlow,
    ) { names, colors, favorites, list, hintDismissed ->
        TagCloudState(
            tags = names,
            colors = colors,
            counts = list.flatMap { it.taskTags }.groupingBy { it }.eachCount(),
            favorites = favorites,
            untaggedCount = list.count { it.taskTags.isEmpty() },
            showGestureHint = !hintDismissed,
            loaded = true,
        )
    }.combine(tags.manualOrder) { state, manualOrder ->
        state.copy(manualOrder = manualOrder.isNotEmpty())
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), TagCloudState())

    /**
     * With no replay, a failure emitted while nothing is collecting is lost. The one-slot buffer
     * lets emit return without waiting for a slow collector.
     */
    private val failures = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val errors: SharedFlow<Unit> = failures.asSharedFlow()

    fun dismissGestureHint() {
        viewModelScope.launch {
            runCatching { settings.dismissTagCloudHint() }.onFailure { failures.emit(Unit) }
        }
    }

    fun setFavorite(tag: String, favorite: Boolean) {
        viewModelScope.launch {
            runCatching { tags.setFavorite(tag, favorite) }.onFailure { failures.emit(Unit) }
        }
    }

    fun reorderTags(order: List<String>) {
        viewModelScope.launch {
            runCatching { tags.setOrder(order) }.onFailure { failures.emit(Unit) }
        }
    }
}
