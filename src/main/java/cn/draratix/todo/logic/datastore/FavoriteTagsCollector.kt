/*
 * Maps each Preferences snapshot to a string list by calling manager.favoriteTags and emits the
 * result downstream, one emission per upstream snapshot.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FavoriteTagsCollector(private val downstream: FlowCollector<List<String>>, private val manager: DataStoreManager, ) : FlowCollector<Preferences> {
                        override suspend fun emit(value: Preferences ) { (downstream.emit(manager.favoriteTags(value))) }
                    }
