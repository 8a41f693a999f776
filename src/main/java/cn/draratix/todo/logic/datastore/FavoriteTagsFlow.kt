/*
 * Wraps a Preferences flow so collectors receive manager.favoriteTags results; each collect call
 * starts a separate upstream collection through a new FavoriteTagsCollector.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FavoriteTagsFlow(private val upstream: Flow<Preferences>, private val manager: DataStoreManager, ) : Flow<List<String>> {
                        override suspend fun collect(collector: FlowCollector<List<String>> ) { upstream.collect(FavoriteTagsCollector(collector, manager)) }
                    }
