/*
 * Turns a widget snapshot into a JSON backup or a CSV export, and turns a backup back into a task
 * command. Both exports leave out deleted tasks. Import checks size, format, version and unique
 * ids, then merges tags by name. It gives every task a new id and clears its timestamps. It passes
 * the tasks and merged tags to TaskRules.transaction.
 */
package studio.beldavan.vervetwodo.integration

import java.util.UUID
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

object Backups {
    fun encode(snapshot: WidgetSnapshot): String = protocolJson.encodeToString(TaskBackup(
        tasks = snapshot.tasks.filterNot(WidgetTask::deleted),
        tags = snapshot.tags))

    fun import(snapshot: WidgetSnapshot, data: String): TaskCommand {
        // The limit counts UTF-8 bytes, not characters, and is checked before any parsing.
        require(data.toByteArray().size <= 67108864) { "invalidBackup" }
        val backup = protocolJson.decodeFromString<TaskBackup>(data)
        require(backup.format == "vervetwodo-desktop" && backup.version == 1) {
            "invalidBackup"
        }
        // Duplicate ids are refused because associate keeps only the last entry, so a repeated id
        // would quietly redirect references.
        require(backup.tasks.map { it.id }.distinct().size == backup.tasks.size &&
            backup.tags.map { it.id }.distinct().size == backup.tags.size) { "invalidBackup" }
        val tags = snapshot.tags.toMutableList()
        // Backup tags are merged into existing ones by name; unknown names become new tags.
        val tagIds = backup.tags.associate { tag ->
            require(tag.name.isNotBlank() && tag.color.matches(Regex("#[0-9A-Fa-f]{6}"))) {
                "invalidTag"
            }
            val name = tag.name.trim()
            val existing = tags.find { it.name.equals(name, ignoreCase = true) }
            // For example, a backup tag " Work" matches an existing "work" and takes its id. An
            // unmatched tag is appended with a new id, so a later backup tag with the same name
            // reuses it.
            tag.id to (existing?.id ?: UUID.randomUUID().toString().also {
                tags += tag.copy(id = it, name = name)
            })
        }
        // Imported tasks always get fresh ids.
        val remapped = backup.tasks.associate { it.id to UUID.randomUUID().toString() }
        val tasks = backup.tasks.filterNot(WidgetTask::deleted).map { task ->
            TaskRules.validate(task)
            // This check must come before getValue, which throws on a tag id not found in the
            // backup.
            require(task.tags.all(tagIds::containsKey)) { "invalidBackup" }
            task.copy(id = remapped.getValue(task.id), tags = task.tags.map(tagIds::getValue),
                createdAt = 0L, modifiedAt = 0L, deleted = false)
        }
        return TaskRules.transaction(snapshot, tasks, tags)
    }

    /**
     * Every field is quoted with inner quotes doubled, and rows end in CRLF, including the last
     * one. Tag ids with no matching tag are dropped.
     */
    fun csv(snapshot: WidgetSnapshot): String {
        val names = snapshot.tags.associate { it.id to it.name }
        return (listOf(listOf("Title", "Completed", "Notes", "Tags", "Priority",
            "Date", "Time", "Timezone")) +
            snapshot.tasks.filterNot(WidgetTask::deleted).map { task ->
                listOf(task.title, task.completed.toString(), task.details,
                    task.tags.mapNotNull(names::get).joinToString("; "),
                    task.priority.toString(), task.dueDate, task.dueTime, task.timeZone)
            }).joinToString("\r\n", postfix = "\r\n") { row ->
            row.joinToString(",") { value -> "\"${value.replace("\"", "\"\"")}\"" }
        }
    }
}
