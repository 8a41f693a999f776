/*
 * Holds one record's field together with its competing versions of that field.
 */
package studio.beldavan.vervetwodo.integration

data class SyncConflict(val record: SyncRecord, val field: String, val versions: List<SyncVersion>)
