/*
 * Mirrors tags between the database and stored preferences, and exposes the database tags as
 * flows. Each collection first imports the stored categories and colours, then relays database
 * updates. Edits write to the database before preferences.
 */
package cn.draratix.todo.logic.sync

import cn.draratix.todo.logic.database.TaskDao
import cn.draratix.todo.logic.datastore.DataStoreManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SyncedTags(
    private val dao: TaskDao,
    private val preferences: DataStoreManager,
) {
    /**
     * Serializes imports when several collectors or callers start at once.
     */
    private val initialization = Mutex()

    /**
     * This is a cold flow, so every collector of the four public flows runs its own import first.
     */
    private val records = flow {
        initialize()
        emitAll(dao.observeSyncTags())
    }

    /**
     * Sorting ignores case, so "apple" comes before "Banana".
     */
    val names = records.map { tags -> tags.map { it.name }.sortedWith(String.CASE_INSENSITIVE_ORDER) }
        .distinctUntilChanged()

    val icons = records.map { tags -> tags.associate { it.name to it.icon } }
        .distinctUntilChanged()

    val colors = records.map { tags -> tags.associate { it.name to it.color } }
        .distinctUntilChanged()

    val idsByName = records.map { tags -> tags.associate { it.name to it.id } }
        .distinctUntilChanged()

    // Imports the stored categories and tag colours into the database, one caller at a time.
    suspend fun initialize(): Unit = initialization.withLock {
        val categories = preferences.categoriesFlow.first()
        val colors = preferences.tagColorsFlow.first()
        dao.importTagPreferences(categories, colors)
    }

    /**
     * Imports first, so the edit is applied after the stored preferences are loaded.
     */
    suspend fun edit(old: String?, replacement: String, color: Int?, icon: String? = null) {
        initialize()
        dao.editSyncedTag(old, replacement, color, icon)
        preferences.updateTag(old, replacement, color, icon)
    }

    suspend fun ensure(names: List<String>) {
        initialize()
        // Deleted tags count as absent. Because current is read once, a name repeated in names is
        // added once per occurrence.
        val current = dao.syncTags().filterNot { it.deleted }.map { it.name }
        names.filter { it !in current }.forEach { dao.editSyncedTag(null, it, null) }
        refreshWidgetCache()
    }

    /**
     * Copies only non-deleted tags into preferences: their names, each tag's colour and the
     * name-to-icon map.
     */
    suspend fun refreshWidgetCache() {
        val tags = dao.syncTags().filterNot { it.deleted }
        preferences.setCategories(tags.map { it.name })
        tags.forEach { preferences.setTagColor(it.name, it.color) }
        preferences.setTagIcons(tags.associate { it.name to it.icon })
    }
}
