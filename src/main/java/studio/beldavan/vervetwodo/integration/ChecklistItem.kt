/*
 * Serializable checklist entry; completed defaults to false when missing.
 */
package studio.beldavan.vervetwodo.integration

import kotlinx.serialization.Serializable

@Serializable
data class ChecklistItem(
    val id: String,
    val title: String,
    val completed: Boolean = false,
)
