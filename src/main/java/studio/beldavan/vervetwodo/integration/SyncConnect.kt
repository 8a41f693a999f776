/*
 * Holds an origin and a code as one serializable value.
 */
package studio.beldavan.vervetwodo.integration

import kotlinx.serialization.Serializable

@Serializable
data class SyncConnect(val origin: String, val code: String)
