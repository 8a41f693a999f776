/*
 * Holds the task editor's form. It starts from the task being edited, or from an empty task with
 * the user's defaults, keeps every edit in one state flow and writes the result through the task
 * repository: a new task through saveWithRecurrence, an edit through saveEditorChange. The tag
 * catalogue, tag colours and scheduling settings are folded into the same state as they arrive.
 * baseline is the form as it was opened, so isModified and revertAll compare against it.
 */
package cn.draratix.todo.ui.pages.editor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.draratix.todo.logic.SchedulingPreferences
import cn.draratix.todo.logic.SettingsRepository
import cn.draratix.todo.logic.TagRepository
import cn.draratix.todo.logic.TaskRecurrence
import cn.draratix.todo.logic.TaskRepository
import cn.draratix.todo.logic.database.Subtask
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.logic.database.taskTags
import cn.draratix.todo.logic.dueTimestamp
import cn.draratix.todo.logic.model.Priority
import cn.draratix.todo.logic.withDueDate
import cn.draratix.todo.ui.activities.MainViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import studio.beldavan.vervetwodo.integration.TaskImage

data class TaskEditorUiState(
    val content: String = "",
    val details: String = "",
    val subtasks: List<Subtask> = emptyList(),
    val subtaskDraft: String = "",
    val images: List<TaskImage> = emptyList(),
    val tags: List<String> = emptyList(),
    val priority: Priority = Priority.Default,
    val dueDateMillis: Long? = null,
    val dueTimeMinutes: Int? = null,
    val recurrence: TaskRecurrence? = null,
    val rollover: Boolean = false,
    val isCompleted: Boolean = false,
    val categoryList: List<String> = emptyList(),
    val tagColors: Map<String, Int> = emptyMap(),
    val defaultDueTimeMinutes: Int = 600,
    val schedulingPreferences: SchedulingPreferences = SchedulingPreferences(),
    val shouldAutoFocusContent: Boolean = false,
    val isSaving: Boolean = false,
    val isSaved: Boolean = false,
    val saveFailed: Boolean = false,
    val showDeleteConfirmDialog: Boolean = false,
)

class EditorViewModel(
    private val task: TaskEntity?,
    private val tasks: TaskRepository,
    tags: TagRepository,
    settings: SettingsRepository,
) : ViewModel() {
    /** The task as last stored; a new task is an empty one until its first save. */
    var persisted: TaskEntity = task ?: TaskEntity(content = "", priority = 0f)
        private set
    private var baseline = persisted.toForm()
    private val state = MutableStateFlow(baseline)
    val uiState: StateFlow<TaskEditorUiState> = state.asStateFlow()
    // The page shows these as snackbars; no editor control writes the tag order yet, so none come.
    val tagOrderErrors: Flow<Unit> = emptyFlow()
    private var creationDefaultsApplied = false

    init {
        viewModelScope.launch { tags.tags.collect { list -> state.update { it.copy(categoryList = list) } } }
        viewModelScope.launch { tags.colors.collect { colors -> state.update { it.copy(tagColors = colors) } } }
        viewModelScope.launch {
            settings.schedulingPreferencesFlow.collect { preferences ->
                state.update { it.copy(schedulingPreferences = preferences) }
            }
        }
        viewModelScope.launch {
            settings.defaultDueTimeFlow.collect { minutes -> state.update { it.copy(defaultDueTimeMinutes = minutes) } }
        }
        // A new task takes the rollover default, and focuses its title when the setting asks.
        if (task == null) viewModelScope.launch {
            val rollover = settings.rolloverDefaultFlow.first()
            val autoFocus = settings.textFieldAutoFocusFlow.first()
            baseline = baseline.copy(rollover = rollover)
            state.update { it.copy(rollover = rollover, shouldAutoFocusContent = autoFocus) }
        }
    }

    fun setContentText(text: String) = state.update { it.copy(content = text) }

    fun setDetailsText(text: String) = state.update { it.copy(details = text) }

    fun addImage(image: TaskImage) = state.update { it.copy(images = it.images + image) }

    fun removeImage(id: String) = state.update { form -> form.copy(images = form.images.filterNot { it.id == id }) }

    /** A quick date keeps the chosen time. */
    fun setDueDate(millis: Long?) = setSchedule(millis, state.value.dueTimeMinutes)

    /**
     * The date is stored at the chosen minute of its day, and a null date clears the time too. The
     * recurrence follows the date as withDueDate decides.
     */
    fun setSchedule(dateMillis: Long?, minutes: Int?) = state.update { form ->
        val due = dateMillis?.let { dueTimestamp(it, minutes) }
        form.copy(
            dueDateMillis = due,
            dueTimeMinutes = minutes.takeIf { due != null },
            recurrence = form.recurrence.withDueDate(form.dueDateMillis, due),
        )
    }

    fun setRecurrence(recurrence: TaskRecurrence?) = state.update { it.copy(recurrence = recurrence) }

    fun setSubtaskDraft(text: String) = state.update { it.copy(subtaskDraft = text) }

    /**
     * Pasted text gives one subtask per non-blank line; typed text gives one subtask. The draft is
     * cleared once something was added, and the new subtasks are returned so they can be undone.
     */
    fun addSubtasks(text: String, pasted: Boolean): List<Subtask> {
        val lines = if (pasted) text.lines() else listOf(text)
        val added = lines.map { it.trim() }.filter { it.isNotEmpty() }.map { Subtask(content = it) }
        if (added.isNotEmpty()) state.update { it.copy(subtasks = it.subtasks + added, subtaskDraft = "") }
        return added
    }

    fun undoAddedSubtasks(ids: Set<String>) = state.update { form ->
        form.copy(subtasks = form.subtasks.filterNot { it.id in ids })
    }

    fun updateSubtask(id: String, text: String) = changeSubtask(id) { it.copy(content = text) }

    fun setSubtaskCompleted(id: String, completed: Boolean) = changeSubtask(id) { it.copy(isCompleted = completed) }

    fun removeSubtask(id: String) = state.update { form -> form.copy(subtasks = form.subtasks.filterNot { it.id == id }) }

    fun restoreSubtask(subtask: Subtask, index: Int) = state.update { form ->
        form.copy(subtasks = form.subtasks.toMutableList().apply { add(index.coerceIn(0, size), subtask) })
    }

    fun addTag(tag: String) {
        val name = tag.trim()
        if (name.isNotEmpty()) state.update { it.copy(tags = (it.tags + name).distinct()) }
    }

    fun removeTag(tag: String) = state.update { it.copy(tags = it.tags - tag) }

    fun updatePriority(priority: Priority) = state.update { it.copy(priority = priority) }

    /** A new task opens once with the tag and date it was started from. */
    fun setCreationDefaults(category: String, dueDateMillis: Long?) {
        if (task != null || creationDefaultsApplied) return
        creationDefaultsApplied = true
        if (category.isNotBlank()) addTag(category)
        if (dueDateMillis != null) setSchedule(dueDateMillis, null)
        baseline = state.value.asForm()
    }

    fun isModified(): Boolean = state.value.asForm() != baseline

    fun revertAll() = state.update { baseline.withSources(it) }

    /** The app's confetti plays over every screen, so the flag lives with MainViewModel. */
    fun setConfettiVisibility(visible: Boolean) {
        MainViewModel.confettiVisible.value = visible
    }

    fun showDeleteConfirmDialog() = state.update { it.copy(showDeleteConfirmDialog = true) }

    fun hideDeleteConfirmDialog() = state.update { it.copy(showDeleteConfirmDialog = false) }

    /** delete is false when the task left a shared tag instead, which the sync removes. */
    fun deleteTask(delete: Boolean) {
        hideDeleteConfirmDialog()
        if (!delete) return
        viewModelScope.launch { runCatching { tasks.deleteTaskFromIds(setOf(persisted.id)) } }
    }

    fun retry() = saveTask(task)

    /**
     * A save that is already running is not started again. An unchanged edit is not written. The
     * stored task becomes persisted, and isSaved tells the page to close.
     */
    fun saveTask(original: TaskEntity?) {
        val form = state.value
        if (form.isSaving || form.content.isBlank()) return
        state.update { it.copy(isSaving = true, saveFailed = false) }
        viewModelScope.launch {
            try {
                val updated = form.applyTo(persisted)
                if (original == null) {
                    persisted = tasks.saveWithRecurrence(updated)
                } else if (updated != persisted) {
                    persisted = tasks.saveEditorChange(persisted, updated)
                }
                state.update { it.copy(isSaving = false, isSaved = true) }
            } catch (exception: CancellationException) {
                throw exception
            } catch (_: Exception) {
                state.update { it.copy(isSaving = false, saveFailed = true) }
            }
        }
    }

    private fun changeSubtask(id: String, transform: (Subtask) -> Subtask) = state.update { form ->
        form.copy(subtasks = form.subtasks.map { if (it.id == id) transform(it) else it })
    }
}

private fun TaskEntity.toForm() = TaskEditorUiState(
    content = content,
    details = details,
    subtasks = subtasks,
    images = images,
    tags = taskTags,
    priority = Priority.fromFloat(priority),
    dueDateMillis = dueDateMillis,
    dueTimeMinutes = dueTimeMinutes,
    recurrence = TaskRecurrence.decode(recurrence),
    rollover = rollover,
    isCompleted = isCompleted,
)

/** Only the fields the user edits, so two forms compare equal when nothing was changed. */
private fun TaskEditorUiState.asForm() = TaskEditorUiState().copy(
    content = content, details = details, subtasks = subtasks, images = images, tags = tags,
    priority = priority, dueDateMillis = dueDateMillis, dueTimeMinutes = dueTimeMinutes,
    recurrence = recurrence, rollover = rollover, isCompleted = isCompleted,
)

/** This form with the catalogue, colours and settings taken from current. */
private fun TaskEditorUiState.withSources(current: TaskEditorUiState) = copy(
    categoryList = current.categoryList,
    tagColors = current.tagColors,
    defaultDueTimeMinutes = current.defaultDueTimeMinutes,
    schedulingPreferences = current.schedulingPreferences,
    shouldAutoFocusContent = current.shouldAutoFocusContent,
)

/** The first tag stays in category, so the task keeps it where only category is read. */
private fun TaskEditorUiState.applyTo(base: TaskEntity) = base.copy(
    content = content.trim(),
    details = details,
    subtasks = subtasks,
    images = images,
    tags = tags,
    category = tags.firstOrNull().orEmpty(),
    priority = priority.value,
    dueDateMillis = dueDateMillis,
    dueTimeMinutes = dueTimeMinutes,
    recurrence = recurrence?.encode(),
    rollover = rollover,
)
