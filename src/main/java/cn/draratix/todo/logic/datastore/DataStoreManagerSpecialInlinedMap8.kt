/*
 * Wraps a Preferences flow so collectors receive the agenda's hidden tags; each collect call
 * starts a separate upstream collection through a new DataStoreManagerSpecialInlinedMap82.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DataStoreManagerSpecialInlinedMap8(private val upstream: Flow<Preferences>, private val manager: DataStoreManager, ) : Flow<Set<String>> {
                        override suspend fun collect(collector: FlowCollector<Set<String>> ) { upstream.collect(DataStoreManagerSpecialInlinedMap82(collector, manager)) }
                    }
