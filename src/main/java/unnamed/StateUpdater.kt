/*
 * A single flow collector that serves eleven uses, selected by kind. Each kind casts owner and
 * item to its own types, so a mismatched owner fails at the first emission. Kinds 3 and 10 update
 * shared state through compareAndSet retry loops. Kind 5 stores the item and then throws to stop
 * collection.
 */
package unnamed

import android.os.Build
import android.view.View

/**
 * Flow collector whose handling of each value depends on [kind].
 */
class StateUpdater(
    private val owner: Any,
    private val kind: Byte,
) : EmissionCollector {

    /**
     * Updates the tracked item and its output only when it differs from the current one. The
     * background block then runs on the default dispatcher even when nothing changed.
     */
    suspend fun updateItem(newItem: SourceItem) {
        val icon = owner as ItemTracker
        if (icon.current != newItem) {
            icon.current = newItem
            icon.output.updateState(null, ContentState(newItem.content))
        }
        ContextSwitch.withContext(DispatcherHolder.DEFAULT, BackgroundBlock(icon, null, 4))
    }

    suspend fun refresh(): Unit {
        val repo = owner as SyncRepository
        SyncRepository.runSync(repo)
    }

    override suspend fun emit(item: Any?) {
        when (kind.toInt()) {
            0 -> {
                val note = owner as StylusInputSession
                // Handwriting is started only on API level 34 or higher; on lower versions the
                // item is ignored.
                if (Build.VERSION.SDK_INT >= 34) {
                    note.inputMethodManager().startStylusHandwriting(note.view as View)
                }
            }
            1 -> {
                val assignment = item as ProgressEvent
                val task = owner as AnimatedValue
                // The fraction goes through the easing curve before the value is snapped.
                task.snapTo(ProgressEasing.DEFAULT.transform(assignment.fraction))
            }
            2 -> {
                val controller = owner as SessionController
                // Restarts only while the session is not closed.
                if (controller.state.current() !is ClosedState) {
                    controller.restart(true)
                }
            }
            3 -> {
                val query = item as LabelChange
                val editor = owner as TaskEditor
                // The same rename is applied to draft and savedDraft before draftState.
                editor.draft = withTitle(editor.draft, query)
                editor.savedDraft = withTitle(editor.savedDraft, query)
                val draftState = editor.draftState
                // retries until the update is applied to an unchanged value
                while (true) {
                    // withTitle is recomputed from the freshly read value on each attempt, so a
                    // concurrent change is kept rather than overwritten.
                    val current = draftState.value
                    if (draftState.compareAndSet(current, withTitle(current as TaskForm, query))) break
                }
            }
            // A null item is sent as Sentinels.NULL_VALUE, so the channel never receives null.
            4 -> {
                (owner as ChannelSink).channel.send(item ?: Sentinels.NULL_VALUE)
            }
            5 -> {
                val ref = owner as ValueRef
                ref.element = item
                // Throwing right after the store keeps only the first item; the exception carries
                // this collector.
                throw CollectionAbortedException(this)
            }
            6 -> {
                updateItem(item as SourceItem)
            }
            7 -> {
                // Any Number is accepted, e.g. an Int 3 becomes 3.0f.
                val value = (item as Number).toFloat()
                (owner as FloatTarget).animator.update(value)
            }
            8 -> {
                // The owner's value is an optional callback; when it is null the entry is dropped.
                val entry = item as PickedEntry
                ((owner as StateHolder).value as ((PickedEntry) -> Unit)?)?.invoke(entry)
            }
            9 -> {
                refresh()
            }
            else -> {
                // Also reached for any kind above 9. It expects a pair of folder filter and order
                // map and always turns editing and moving off.
                val reorder = item as Pair<*, *>
                val folder = reorder.first as FolderFilter
                val order = reorder.second as Map<Long, Int>
                val uiState = (owner as FolderScreenModel).uiState
                // retries until the update is applied to an unchanged value
                while (true) {
                    val current = uiState.value
                    val res = (current as FolderScreenState).copy(
                        folder = folder,
                        editing = false,
                        moving = false,
                        order = order
                    )
                    if (uiState.compareAndSet(current, res)) break
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun withTitle(t: TaskForm, entry: LabelChange): TaskForm {
            val newList = LabelLists.applyChange(t.labels, entry.oldName, entry.newName)
            val newTitle = if (t.labelInput.trim() == entry.oldName) {
                entry.newName ?: ""
            } else {
                t.labelInput
            }

            return t.copy(labelInput = newTitle, labels = newList)
        }
    }
}
