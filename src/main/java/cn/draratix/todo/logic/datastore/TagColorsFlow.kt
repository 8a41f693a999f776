/*
 * Adapts a Preferences flow into a Flow of string-to-int maps; each collection subscribes upstream
 * through a TagColorsCollector bound to the caller's collector and manager.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TagColorsFlow(private val upstream: Flow<Preferences>, private val manager: DataStoreManager, ) : Flow<Map<String, Int>> {
                        override suspend fun collect(collector: FlowCollector<Map<String, Int>> ) { upstream.collect(TagColorsCollector(collector, manager)) }
                    }
