/*
 * Serializable record of sync check flags and attempt, contact and success times; each field
 * defaults to false or zero when absent.
 */
package studio.beldavan.vervetwodo.integration

import kotlinx.serialization.Serializable

@Serializable
data class SyncTelemetry(
    val checked: Boolean = false,
    val confirmed: Boolean = false,
    val lastAttemptAt: Long = 0,
    val lastContactAt: Long = 0,
    val lastSuccessAt: Long = 0,
)
