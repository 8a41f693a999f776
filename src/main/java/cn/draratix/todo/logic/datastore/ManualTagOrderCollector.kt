/*
 * Decodes the JSON string list stored under manager.manualTagOrder in each Preferences snapshot
 * and forwards it downstream.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json

class ManualTagOrderCollector(private val downstream: FlowCollector<List<String>>, private val manager: DataStoreManager, ) : FlowCollector<Preferences> {
                        /**
                         * A missing key emits emptyList(); e.g. stored ["a","b"] emits listOf("a",
                         * "b"); malformed JSON makes decodeFromString throw.
                         */
                        override suspend fun emit(value: Preferences ) { val jsonStr = value[manager.manualTagOrder]; (downstream.emit(if (jsonStr != null) Json.decodeFromString<List<String>>(jsonStr) else emptyList())) }
                    }
