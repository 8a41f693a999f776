/*
 * Converts widget snapshots into per-field sync operations and rebuilds snapshots from synced
 * records. plan flattens every tag and task into string fields and diffs them against the journal
 * baseline. predict folds the resulting operations into the records expected after sync. project
 * reverses the mapping and reuses a previous task whenever its flattened fields are unchanged.
 * batch caps how many planned operations are sent at once, and plan only runs once the outbox is
 * empty.
 */
package studio.beldavan.vervetwodo.integration

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

/**
 * Turns widget snapshots into sync operations, predicts the resulting records
 * and projects synced records back into widget snapshots.
 */
internal object TaskSync {
    /**
     * Takes at most 200 operations and stops at the first one that would bring the running total
     * to 198,000 bytes or more; each operation counts its JSON byte length plus one, and the total
     * starts at 256. For example, three operations of 90,000 bytes give totals of 90,257 and
     * 180,258, then 270,259, so only two are returned. Any single operation of 198,000 bytes or
     * more throws "invalidTask".
     */
    fun batch(operations: List<SyncOperation>): List<SyncOperation> {
        var bytes = 256
        return operations.take(200).takeWhile { operation ->
            val size = protocolJson.encodeToString(SyncOperation.serializer(), operation).toByteArray().size + 1
            require(size < 198_000) { "invalidTask" }
            val fits = bytes + size < 198_000
            if (fits) bytes += size
            fits
        }
    }

    /**
     * Lists and recurrence are stored as JSON, each image becomes "image-<id>" holding step,
     * newline, data, and rollover is present only when non-null.
     */
    fun fields(task: WidgetTask): Map<String, String> = linkedMapOf(
        "title" to task.title,
        "details" to task.details,
        "completed" to task.completed.toString(),
        "priority" to task.priority.toString(),
        "dueDate" to task.dueDate,
        "dueTime" to task.dueTime,
        "timeZone" to task.timeZone,
        "checklist" to protocolJson.encodeToString(task.checklist),
        "recurrence" to protocolJson.encodeToString(task.recurrence),
        "tags" to protocolJson.encodeToString(task.tags),
        "parentId" to task.parentId,
        "deleted" to task.deleted.toString(),
        "retracted" to task.retracted.toString(),
        "createdAt" to task.createdAt.toString()
    ) + task.images.associate { "image-${it.id}" to "${it.step}\n${it.data}" } +
        (task.rollover?.let { mapOf("rollover" to it.toString()) } ?: emptyMap())

    fun plan(journal: SyncJournal, snapshot: WidgetSnapshot, source: SyncSource): SyncJournal {
        // A new plan requires the previous operations to have been drained from the outbox.
        require(journal.outbox.isEmpty())
        val baseline = journal.baseline.associateBy(SyncRecord::id)
        val desired = linkedMapOf<String, Pair<String, MutableMap<String, String>>>()
        snapshot.tags.forEach { desired[it.id] = "tag" to linkedMapOf("name" to it.name, "color" to it.color, "icon" to it.icon, "deleted" to "false") }
        snapshot.tasks.forEach { desired[it.id] = "task" to fields(it).toMutableMap() }
        // A baseline record missing from the snapshot keeps its current values and gets deleted
        // set to "true", so removal syncs as an ordinary field change.
        journal.baseline.filter { it.id !in desired }.forEach { record ->
            val fields = record.fields.mapValuesTo(mutableMapOf()) { record.value(it.key) }
            fields["deleted"] = "true"
            desired[record.id] = record.kind to fields
        }
        // Images known to the baseline but gone from the task are cleared explicitly.
        snapshot.tasks.forEach { task ->
            val fields = desired.getValue(task.id).second
            // putIfAbsent leaves images that are still attached untouched and gives removed ones
            // an empty value.
            baseline[task.id]?.fields?.keys?.filter { it.startsWith("image-") }?.forEach { fields.putIfAbsent(it, "") }
        }
        val operations = mutableListOf<SyncOperation>()
        desired.forEach { (recordId, record) ->
            record.second.forEach { (field, value) ->
                val prior = baseline[recordId]
                // Fields with no baseline entry are always sent, even when they are empty, and
                // replaces lists every current version id for the field, so the write supersedes
                // concurrent values.
                if (prior?.value(field) != value || field !in prior.fields) operations += SyncOperation(
                    record = recordId,
                    kind = record.first,
                    field = field,
                    value = value,
                    replaces = prior?.fields?.get(field)?.map(SyncVersion::id).orEmpty(),
                    source = source
                )
            }
        }
        // The predicted records become the new baseline, and the operations become the outbox.
        return SyncJournal(predict(journal.baseline, operations), operations)
    }

    fun predict(records: List<SyncRecord>, operations: List<SyncOperation>): List<SyncRecord> {
        val converged = records.associateBy(SyncRecord::id).toMutableMap()
        operations.forEach { operation ->
            val record = converged[operation.record] ?: SyncRecord(operation.record, operation.kind)
            // Versions named in replaces, or carrying the operation's own id, are dropped before
            // the new version is appended, so reapplying an operation never duplicates it; unknown
            // records start empty.
            val survivors = record.fields[operation.field].orEmpty().filterNot {
                operation.replaces.contains(it.id) || it.id == operation.id
            } + SyncVersion(operation.id, operation.value, source = operation.source)
            converged[record.id] = record.copy(fields = record.fields + (operation.field to survivors))
        }
        return converged.values.sortedBy(SyncRecord::id)
    }

    fun project(records: List<SyncRecord>, previous: WidgetSnapshot): WidgetSnapshot {
        // Deleted tags are omitted, and empty color or icon values fall back to defaults.
        val tags = records.filter { it.kind == "tag" && it.value("deleted") != "true" }.map {
            TaskTag(
                id = it.id,
                name = it.value("name"),
                color = it.value("color").ifEmpty { "#3877B8" },
                icon = it.value("icon").ifEmpty { "tag" }
            )
        }
        val previousTasks = previous.tasks.associateBy(WidgetTask::id)
        // Deleted tasks are kept and carry deleted = true.
        val tasks = records.filter { it.kind == "task" }.map { record ->
            val due = record.value("dueDate")
            val candidate = WidgetTask(
                id = record.id,
                title = record.value("title").ifEmpty { previousTasks[record.id]?.title.orEmpty() },
                completed = record.value("completed") == "true",
                details = record.value("details"),
                tags = protocolJson.decodeFromString(record.value("tags").ifEmpty { "[]" }),
                priority = record.value("priority").toIntOrNull() ?: 0,
                dueDate = due,
                dueTime = if (due.isEmpty()) "" else record.value("dueTime"),
                timeZone = record.value("timeZone"),
                checklist = protocolJson.decodeFromString(record.value("checklist").ifEmpty { "[]" }),
                recurrence = protocolJson.decodeFromString<Recurrence?>(record.value("recurrence").ifEmpty { "null" }).takeIf { due.isNotEmpty() },
                createdAt = record.value("createdAt").toLongOrNull() ?: 0,
                deleted = record.value("deleted") == "true",
                retracted = record.value("retracted") == "true",
                parentId = record.value("parentId"),
                rollover = if ("rollover" in record.fields) record.value("rollover") == "true" else previousTasks[record.id]?.rollover,
                images = record.fields.keys.sorted().filter { it.startsWith("image-") && record.value(it).isNotEmpty() }.map {
                    // Image keys are sorted, and images with empty values are skipped, since those
                    // were cleared; the value is split at its first newline into step and data.
                    TaskImage(it.removePrefix("image-"), record.value(it).substringBefore('\n'), record.value(it).substringAfter('\n'))
                }
            )
            val prior = previousTasks[candidate.id]
            // An unchanged task returns the prior instance with its modifiedAt and generation;
            // otherwise generation increases by one, so a new task gets generation 1.
            if (prior == null || fields(prior) != fields(candidate)) candidate.copy(
                modifiedAt = System.currentTimeMillis(),
                generation = (prior?.generation ?: 0) + 1
            ) else prior
        }
        return previous.copy(tasks = tasks, tags = tags)
    }
}
