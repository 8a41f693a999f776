/*
 * Serializable image record holding string id, step and data.
 */
package studio.beldavan.vervetwodo.integration

import kotlinx.serialization.Serializable

@Serializable
data class TaskImage(val id: String, val step: String, val data: String)
