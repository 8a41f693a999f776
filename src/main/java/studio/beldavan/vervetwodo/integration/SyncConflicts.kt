/*
 * Lists field conflicts across a sync state and turns a conflicting raw field value into display
 * text. Conflicts are expanded per record into one entry per field. Display text comes from
 * localized keys through the caller's text function, and ids are resolved against the same state's
 * records. Any parse error falls back to the raw string.
 */
package studio.beldavan.vervetwodo.integration

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

import kotlinx.serialization.decodeFromString

/**
 * Records are sorted by id and fields by name through toSortedMap, so the order is repeatable:
 * record "a" field "title" comes before record "b" field "priority".
 */
internal fun SyncState.conflicts(): List<SyncConflict> = records
    .sortedBy { it.id }
    .flatMap { record ->
        record.conflicts().toSortedMap().map { (field, versions) -> SyncConflict(record, field, versions) }
    }

// Renders a conflicting field value for display; falls back to the raw value if it cannot be parsed.
internal fun SyncState.conflictValue(field: String, value: String, text: (String) -> String): String = if (value.isEmpty()) {
    // An empty value shows syncEmpty before any field-specific parsing is tried.
    text("syncEmpty")
} else {
    // JSON decoding and toLong throw on malformed input. For example, a createdAt of "abc" throws
    // NumberFormatException, so "abc" is returned unchanged.
    value.runCatching {
        // Boolean fields treat only the exact string "true" as set. A priority of "2" looks up
        // syncPriority2. A parent id or tag id shows the referenced record's non-blank title or
        // name, or else the id itself. Empty tag or checklist lists show syncEmpty, a null
        // recurrence shows syncDisabled, and createdAt is formatted from epoch milliseconds in the
        // default locale and zone.
        when (field) {
            "completed", "retracted", "deleted" -> text(
                when (this) {
                    "true" -> if (field == "completed") "syncCompleted" else "syncDeleted"
                    else -> if (field == "completed") {
                        "syncTodo"
                    } else {
                        "syncKept"
                    }
                },
            )
            "priority" -> text("syncPriority$this")
            "rollover" -> text(if (this == "true") "syncEnabled" else "syncDisabled")
            "parentId" -> records.find { it.id == this }
                ?.value("title")
                ?.takeIf(String::isNotBlank)
                ?: this
            "tags" -> protocolJson.decodeFromString<List<String>>(this)
                .joinToString(", ") { id ->
                    records.find { it.id == id }?.value("name")?.takeIf(String::isNotBlank) ?: id
                }
                .ifEmpty { text("syncEmpty") }
            "checklist" -> protocolJson.decodeFromString<List<ChecklistItem>>(this)
                .joinToString("\n") { item ->
                    "${text(if (item.completed) "syncCompleted" else "syncTodo")}: ${item.title}"
                }
                .ifEmpty { text("syncEmpty") }
            "recurrence" -> protocolJson.decodeFromString<Recurrence?>(this)?.let { recurrence ->
                "${recurrence.interval} ${text("syncFrequency_${recurrence.frequency}")} · ${recurrence.anchor}"
            } ?: text("syncDisabled")
            "createdAt" -> DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM)
                .withLocale(Locale.getDefault())
                .withZone(ZoneId.systemDefault())
                .format(Instant.ofEpochMilli(toLong()))
            else -> this
        }
    }.getOrDefault(value)
}
