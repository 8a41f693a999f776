/*
 * Serializable repeat rule: frequency and anchor are required, and interval defaults to 1.
 */
package studio.beldavan.vervetwodo.integration

import kotlinx.serialization.Serializable

@Serializable
data class Recurrence(
    val frequency: String,
    val interval: Int = 1,
    val anchor: String,
)
