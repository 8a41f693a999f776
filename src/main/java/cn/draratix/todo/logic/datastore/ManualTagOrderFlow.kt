/*
 * Exposes a Preferences flow as a cold Flow of tag-order string lists: every collect call
 * subscribes upstream through a fresh ManualTagOrderCollector wrapping the collector.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ManualTagOrderFlow(private val upstream: Flow<Preferences>, private val manager: DataStoreManager, ) : Flow<List<String>> {
                        override suspend fun collect(collector: FlowCollector<List<String>> ) { upstream.collect(ManualTagOrderCollector(collector, manager)) }
                    }
