/*
 * Holds the editable state of one note, seeded from original or from empty defaults, and writes it
 * back through repository. Every edit replaces stateFlow through a compare-and-set loop, and for
 * an existing note each edit also posts a conflated signal on refreshChannel. uiState merges
 * stateFlow with the settings and category flows for display. persistItem builds a normalized Note
 * from a given state and compares it with savedItem, skipping the update when nothing differs.
 * After a successful update it stores the repository ids in savedItem for the next comparison.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class EditorViewModel(
    val original: Note?,
    val repository: SyncManager,
    val saver: SettingsStore,
    val dataSources: CategorySource,
    val contextProvider: ContextProvider
) : ViewModel() {
    var job: Job? = null
    /**
     * When true, persistItem builds no new version and only passes current with null to
     * repository.update.
     */
    var initialized = false
    var initialState: NoteEditState
    /**
     * Every writer in this class replaces the value through a compareAndSet retry, so concurrent
     * edits do not overwrite one another.
     */
    val stateFlow: MutableStateFlow<NoteEditState>
    val eventChannel: MutableSharedFlow<Any>
    val eventFlow: SharedFlow<Any>
    val uiState: StateFlow<NoteEditState>
    /**
     * Baseline for hasUnsavedChanges when there is no original; it starts equal to initialState.
     */
    var lastState: NoteEditState
    val refreshChannel: Channel<Unit>
    /**
     * Last version known to be stored, starting as original; persistItem compares each new version
     * with it and replaces it after each successful update.
     */
    var savedItem: Note?
    var sessionId: String

    init {
        val s = original?.title.orEmpty()
        val list = original?.attachments ?: emptyList()
        val s2 = original?.text.orEmpty()
        val list2 = original?.entries ?: emptyList()
        val list3 = original?.allCategories() ?: emptyList()
        val f = original?.textSize ?: 0.0f
        val textSize = TextSize.fromValue(f)
        val dueDate = original?.dueDate
        val color = original?.color
        val isLocked = original?.isLocked ?: false
        val parsedStyle = NoteStyle.fromJson(original?.style)
        val isPinned = original?.isPinned ?: false
        val history = EditHistory()
        this.initialState = NoteEditState(
            s, "", list3, list, s2, list2, "", emptySet(), history, 600, color, textSize, dueDate,
            isLocked, parsedStyle, isPinned, emptyList(), false, false, false, false, false
        )
        this.stateFlow = MutableStateFlow(initialState)
        // One extra buffer slot lets a single event be emitted without suspending while a
        // collector is still handling the previous one.
        this.eventChannel = MutableSharedFlow(extraBufferCapacity = 1)
        this.eventFlow = eventChannel.asSharedFlow()
        val combinedFlow = combine(
            saver.preferences, dataSources.categories, dataSources.labels, saver.displayOptions, stateFlow,
            EditorStateCombiner(null)
        )
        // Starts as initialState and keeps the upstream combine running for 5 s after the last
        // subscriber leaves, so a resubscribe within that time does not restart it.
        this.uiState = combine(combinedFlow, saver.editorOptions, UiStateMerger(3, null, 0))
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), initialState)
        this.lastState = initialState
        // Conflated, so any number of signals sent before the consumer reads collapse into one
        // pending Unit, and trySend never fails for lack of room.
        this.refreshChannel = Channel(Channel.CONFLATED)
        this.savedItem = original
        // Becomes the id of the entry that persistItem makes from pending entry input.
        this.sessionId = UUID.randomUUID().toString()
        viewModelScope.launch(block = LaunchBlock(this, null, 3))
        viewModelScope.launch(block = LaunchAction(this, null, 6))
    }

    fun selectCategory(s: String) {
        // The available categories come first and the note's own after them, so a match among the
        // available ones wins.
        val list = uiState.value.availableCategories + stateFlow.value.categories
        val trimmed = s.trim()
        // Prefer an existing spelling of the category over the typed one
        val p = if (trimmed.length == 0) {
            ""
        } else {
            val exactMatch = list.firstOrNull { it == s }
            if (exactMatch != null) exactMatch else {
                val trimmedMatch = list.firstOrNull { it == trimmed }
                if (trimmedMatch != null) trimmedMatch else {
                    // Example: typed " work " with the list [Work] has no exact or trimmed match,
                    // so this pass returns "Work" and the stored spelling is used.
                    val caseInsensitive = list.firstOrNull { it.trim().equals(trimmed, ignoreCase = true) }
                    if (caseInsensitive != null) caseInsensitive else trimmed
                }
            }
        }
        // Only a blank result, which comes from empty trimmed input, does nothing.
        if (p.isBlank()) return else {
            updateState(StateTransform(p, 16))
        }
    }

    /**
     * Applies t to the current state and retries until compareAndSet succeeds, so t may run more
     * than once and must have no side effects; the result is always marked unsaved.
     */
    fun updateState(t: (NoteEditState) -> NoteEditState) {
        while (true) {
            val value = stateFlow.value
            if (stateFlow.compareAndSet(value, t(value).copy(isSaved = false))) {
                break
            }
        }
        // For a new note no signal is sent here; markAsLoaded sends one whether or not there is an
        // original.
        if (original != null) {
            refreshChannel.trySend(Unit)
        }
    }

    fun markAsLoaded() {
        // Skipped once isFinishing is set, and for a new note it runs only with a non-blank title,
        // so a new note titled "  " is never flagged.
        if (!stateFlow.value.isFinishing && (original != null || !stateFlow.value.title.isBlank())) {
            while (true) {
                val value = stateFlow.value
                if (stateFlow.compareAndSet(value, value.copy(isFinishing = true, isSaved = false))) {
                    break
                }
            }
            refreshChannel.trySend(Unit)
        }
    }

    /**
     * Unlike updateState, this clears only isDialogShown and neither marks the state unsaved nor
     * signals refreshChannel.
     */
    fun resetTransientFlags() {
        while (true) {
            val value = stateFlow.value
            if (stateFlow.compareAndSet(value, value.copy(isDialogShown = false))) {
                break
            }
        }
    }

    fun hasUnsavedChanges(): Boolean {
        val currentState = stateFlow.value
        // A new note is compared with lastState and an existing one with the state built from
        // original; text left in categoryQuery or entryInput also counts as a change.
        val baseline = if (original == null) lastState else initialState
        return currentState.attachments != baseline.attachments || currentState.title != baseline.title ||
                currentState.text != baseline.text || currentState.categories != baseline.categories ||
                !currentState.categoryQuery.isBlank() || currentState.textSize != baseline.textSize ||
                currentState.isPinned != baseline.isPinned || currentState.dueDate != baseline.dueDate ||
                currentState.color != baseline.color || currentState.entries != baseline.entries ||
                currentState.isLocked != baseline.isLocked || !currentState.entryInput.isBlank() ||
                currentState.style != baseline.style
    }

    suspend fun persistItem(s: NoteEditState) {
        val current = savedItem
        if (!initialized) {
            if (original != null || !s.title.isBlank() || hasUnsavedChanges()) {
                var trimmedTitle = s.title
                val textSize = s.textSize
                var stateEntries = s.entries
                // A blank title always aborts, and an existing note not yet saved in this session
                // is skipped when nothing differs from initialState.
                if (trimmedTitle.isBlank() || original != null && current == original && !hasUnsavedChanges()) {
                    return
                }
                // The title is normalized only when edited: "  hello " becomes "Hello", using
                // Locale.ROOT so the result does not depend on the device locale.
                if (trimmedTitle != initialState.title) {
                    trimmedTitle = trimmedTitle.trim()
                    if (trimmedTitle.length > 0) {
                        trimmedTitle = trimmedTitle[0].toString().uppercase(Locale.ROOT) + trimmedTitle.substring(1)
                    }
                }
                val categories = s.categories
                // Edited entries lose blank items and surrounding whitespace; an untouched list is
                // saved as it is.
                if (stateEntries != initialState.entries) {
                    stateEntries = stateEntries.filter { !it.text.isBlank() }.map { it.copy(text = it.text.trim()) }
                }
                // A pending entry input is stored as an extra entry
                val pendingText = s.entryInput.trim().takeIf { it.length > 0 }
                // The pending entry takes sessionId as its id, so attachments whose entryId equals
                // sessionId survive the filter below.
                val pendingEntry = if (pendingText != null) NoteEntry(text = pendingText, id = sessionId) else null
                val mergedEntries = stateEntries + (if (pendingEntry != null) listOf(pendingEntry) else emptyList())
                val base = current ?: Note(
                    title = trimmedTitle,
                    textSize = textSize.value,
                    createdAt = System.currentTimeMillis()
                )
                val text = s.text
                // When the category set is unchanged, the original's categories and category
                // fields are kept as stored; otherwise the new list is saved and its first item,
                // or "" if empty, becomes category.
                val tagsToSave = if (categories == original?.allCategories()) original!!.categories else categories
                val categoryName = if (categories == original?.allCategories()) {
                    original!!.category
                } else {
                    categories.firstOrNull() ?: ""
                }
                // Attachments bound to an entry are kept only while that entry exists
                val blocks = s.attachments.filter { attachment ->
                    attachment.entryId.length == 0 || mergedEntries.any { it.id == attachment.entryId }
                }
                // A null style stays null and is not encoded.
                val encodedStyle = s.style?.let { Json.encodeToString(NoteStyle.serializer(), it) }
                val noteToSave = base.copy(
                    title = trimmedTitle,
                    category = categoryName,
                    isPinned = s.isPinned,
                    textSize = textSize.value,
                    dueDate = s.dueDate,
                    text = text,
                    categories = tagsToSave,
                    color = s.color,
                    entries = mergedEntries,
                    isLocked = s.isLocked,
                    style = encodedStyle,
                    attachments = blocks
                )
                // Nothing differs from the last stored version, so neither the repository nor the
                // category list is touched.
                if (noteToSave == current) return
                // When this note's categories differ from the stored ones, they are appended to
                // the first emitted category list and saved through saver.
                if (current?.allCategories() != categories) {
                    saver.saveCategories(dataSources.categories.first() + categories)
                }
                // checkNotNull throws IllegalStateException if repository.update returns null,
                // which leaves savedItem unchanged.
                val stored = checkNotNull(repository.update(current, noteToSave))
                // Keeps the repository's id, syncedAt and remoteId so the next equality check
                // compares against the note as stored.
                savedItem = noteToSave.copy(id = stored.id, syncedAt = stored.syncedAt, remoteId = stored.remoteId)
                return
            }
        }
        // Without a new version the repository is called with null
        if (current != null) {
            savedItem = repository.update(current, null)
        }
    }
}
