/*
 * Forwards the string set stored under manager.AGENDA_HIDDEN_TAGS from each Preferences snapshot.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class AgendaHiddenTagsCollector(private val downstream: FlowCollector<Set<String>>, private val manager: DataStoreManager, ) : FlowCollector<Preferences> {
                        /**
                         * An absent key emits emptySet(), so downstream never receives null.
                         */
                        override suspend fun emit(value: Preferences ) { (downstream.emit(value[manager.AGENDA_HIDDEN_TAGS] ?: emptySet())) }
                    }
