/*
 * Holds one synced record whose fields each keep competing versions, resolving each field to its
 * lowest-id version and reporting fields whose versions disagree.
 */
package studio.beldavan.vervetwodo.integration

import kotlinx.serialization.Serializable

/**
 * Because fields defaults to empty, input without fields still decodes, and then every value is ""
 * and conflicts is empty.
 */
@Serializable
data class SyncRecord(
    val id: String,
    val kind: String,
    val fields: Map<String, List<SyncVersion>> = emptyMap(),
) {
    // Resolves a field to the version with the lowest id, or "" when the field is absent or has no versions.
    fun value(field: String): String = fields[field]?.minByOrNull { it.id }?.value.orEmpty()

    // Fields whose versions carry more than one distinct value.
    fun conflicts(): Map<String, List<SyncVersion>> =
        fields.filterValues { versions -> versions.map { it.value }.distinct().size > 1 }
}
