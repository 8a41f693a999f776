/*
 * The tags as the pages and widgets use them: names, colours and icons from the synced tags, and
 * favourites, manual order and agenda visibility from the preferences.
 */
package cn.draratix.todo.logic

import cn.draratix.todo.logic.datastore.DataStoreManager
import cn.draratix.todo.logic.sync.SyncedTags
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class TagRepository(
    synced: SyncedTags,
    private val preferences: DataStoreManager,
) {
    // The manually ordered tags first, then the rest in their automatic order.
    val tags: Flow<List<String>> = combine(synced.names, preferences.manualTagOrderFlow) { names, order ->
        order.filter(names::contains) + names.filterNot(order::contains)
    }
    val colors: Flow<Map<String, Int>> = synced.colors
    val icons: Flow<Map<String, String>> = synced.icons
    val favorites: Flow<List<String>> = preferences.favoriteTagsFlow
    val manualOrder: Flow<List<String>> = preferences.manualTagOrderFlow
    val agendaHiddenTags: Flow<Set<String>> = preferences.agendaHiddenTagsFlow

    suspend fun setFavorite(tag: String, favorite: Boolean) = preferences.setFavorite(tag, favorite)

    /** An empty [order] returns the tags to their automatic order. */
    suspend fun setOrder(order: List<String>) = preferences.setTagOrder(order)
}
