/*
 * Wraps a Preferences flow so collectors receive the agenda's hidden tags; each collect call
 * starts a separate upstream collection through a new AgendaHiddenTagsCollector.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AgendaHiddenTagsFlow(private val upstream: Flow<Preferences>, private val manager: DataStoreManager, ) : Flow<Set<String>> {
                        override suspend fun collect(collector: FlowCollector<Set<String>> ) { upstream.collect(AgendaHiddenTagsCollector(collector, manager)) }
                    }
