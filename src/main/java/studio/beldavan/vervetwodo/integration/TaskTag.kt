/*
 * Describes a serializable task tag whose color and icon take defaults when omitted.
 */
package studio.beldavan.vervetwodo.integration

import kotlinx.serialization.Serializable

@Serializable
data class TaskTag(
    val id: String,
    val name: String,
    val color: String = "#3877B8",
    val icon: String = "tag",
)
