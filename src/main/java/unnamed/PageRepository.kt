/*
 * Coordinates page and tag changes between a remote API and a local task store, and exposes pages,
 * selection and derived state as flows. Every mutating call holds one mutex while it reads current
 * values with first() from the combined page list or the API flows. It then validates, writes to
 * the API and the store, and announces renames on a shared event stream.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PageRepository(
    private val api: RemoteApi,
    private val store: TaskRepository,
) {
    /**
     * Held for each whole operation so that a validation read and the writes after it never
     * interleave with another call.
     */
    private val mutex = Mutex()
    /**
     * The extra buffer lets emit return without suspending until 16 events are waiting on slow
     * collectors.
     */
    private val eventBus = MutableSharedFlow<PageEvent>(extraBufferCapacity = 16)
    val eventChannel = eventBus.asSharedFlow()

    private val tagsFlow = api.tags
    val pagesFlow = api.pages.distinctUntilChanged()
    val selectionFlow = api.selection.distinctUntilChanged()

    private val reactiveFlow = api.updates.distinctUntilChanged()
    private val todoFlow = TodoFlow(
        DatabaseFlows.createFlow(store.database.db, arrayOf("todo"), TodoQuery(store.database, null, 0)),
        1,
    )
    val allPages: Flow<List<String>> =
        CombinedFlow(arrayOf(api.pageNames, todoFlow, reactiveFlow), MapTransform(4, null), 4).distinctUntilChanged()

    val todoFlow2 = TodoFlow(store.observeTodoFiles(), 0)
    val state = StateHolder(
        MergedFlow(allPages, api.counts, FlowCombiner2(3, null, 4)).distinctUntilChanged(),
        StateUpdater2(this, null, 8),
        2,
    )

    suspend fun loadPage(k: String) {
        mutex.withLock {
            api.syncTag(k, null, null, null)
            store.renameTask(k, null)
            eventBus.emit(PageEvent(k, null))
        }
    }

    suspend fun syncTags(k: String?, l: String, r: Int, m: String?, n: Boolean?): String {
        mutex.withLock {
            // A name is trimmed only when it differs from k; for k = "A" and l = " B ", the result
            // is "B".
            val trimmed = if (l != k) l.trim() else l
            require(trimmed.isNotBlank())

            if (trimmed != k) {
                val existing = allPages.first()
                // Matches other existing names case-insensitively and ignores k itself, so "b"
                // clashes with an existing "B ".
                val conflict = existing.any { it != k && it.trim().equals(trimmed, ignoreCase = true) }
                if (conflict) {
                    throw DuplicateNameException()
                }
            }

            // true when the stored count and tag already match, so no update is sent
            var same = false
            // Skipping syncTag needs a non-null flag, an unchanged name and an equal stored count,
            // and a missing stored tag compares as "tag".
            if (n != null && trimmed == k) {
                val map = api.counts.first()
                val oldCount = map[trimmed]
                if (oldCount != null && oldCount == r) {
                    if (m != null) {
                        val tag = tagsFlow.first()
                        val oldTag = tag[trimmed]
                        same = m == (oldTag ?: "tag")
                    } else {
                        same = true
                    }
                }
            }

            if (!same) {
                api.syncTag(k, trimmed, r, m)
            }
            if (k != null && k != trimmed) {
                store.renameTask(k, trimmed)
            }
            if (n != null) {
                api.updateTagFlag(trimmed, n)
            }
            if (k != null && k != trimmed) {
                // Emitted last, after the store rename, so listeners see the finished rename.
                eventBus.emit(PageEvent(k, trimmed))
            }
            return trimmed
        }
    }

    suspend fun setPageFlag(k: String, m: Boolean) {
        mutex.withLock {
            val pages = allPages.first()
            require(pages.contains(k))
            api.client.setPageFlag(k, m)
        }
    }

    suspend fun filterPages(k: List<String>) {
        mutex.withLock {
            val pages = allPages.first()
            val pageSet = pages.toSet()
            // Drops names not in the current list, then drops duplicates, keeping the order of k.
            val filtered = k.filter { pageSet.contains(it) }
            api.client.selectPages(filtered.distinct())
        }
    }
}
