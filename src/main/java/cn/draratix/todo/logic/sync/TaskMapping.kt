/*
 * Converts tasks and tags between the local database model and the sync wire snapshot, in both
 * directions. normalizeLocalTask fills in the calendar date, time zone, sync identity and sync
 * parent, taking them from the stored copy or the system zone. initializeTaskIdentities builds
 * stable identities for recurring occurrences from their parent's identity. toWire and toAndroid
 * translate whole snapshots: they link tags by name on the local side and by id on the wire, and
 * map local ids to sync ids.
 */
package cn.draratix.todo.logic.sync

import cn.draratix.todo.logic.RepeatFrequency
import cn.draratix.todo.logic.TaskRecurrence
import cn.draratix.todo.logic.database.LocalSyncSnapshot
import cn.draratix.todo.logic.database.Subtask
import cn.draratix.todo.logic.database.SyncedTag
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.logic.database.taskTags
import studio.beldavan.vervetwodo.integration.ChecklistItem
import studio.beldavan.vervetwodo.integration.Recurrence
import studio.beldavan.vervetwodo.integration.TaskTag
import studio.beldavan.vervetwodo.integration.WidgetSnapshot
import studio.beldavan.vervetwodo.integration.WidgetTask
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.Locale
import java.util.UUID

/**
 * If the due millis have not changed, the stored calendar date is kept, so a change of system zone
 * does not move it; otherwise the date is derived from the millis in the system zone.
 */
internal fun normalizeLocalTask(task: TaskEntity, previous: TaskEntity?): TaskEntity {
    val dueDate = when {
        task.dueDateMillis == null -> ""
        previous != null && previous.dueDateMillis == task.dueDateMillis && previous.calendarDate.isNotEmpty() ->
            previous.calendarDate
        // A task with no stored copy keeps the calendar date it already carries.
        previous == null && task.calendarDate.isNotEmpty() -> task.calendarDate
        else -> Instant.ofEpochMilli(task.dueDateMillis)
            .atZone(ZoneId.systemDefault()).toLocalDate().toString()
    }

    // The stored sync id always wins over the incoming one, so a row keeps the identity it first
    // had.
    return task.copy(
        syncId = previous?.syncId ?: task.syncId,
        calendarDate = dueDate,
        timeZone = task.timeZone.ifEmpty { previous?.timeZone.orEmpty() }
            .ifEmpty { ZoneId.systemDefault().id },
        syncParent = task.syncParent.ifEmpty { previous?.syncParent.orEmpty() }
    )
}

internal fun initializeTaskIdentities(tasks: List<TaskEntity>): List<TaskEntity> {
    val byId = tasks.map { normalizeLocalTask(it, previous = null) }.associateBy(TaskEntity::id)
    val identities = mutableMapOf<Int, String>()

    // Results are memoized. An occurrence whose parent is present and which has a date gets a
    // name-based UUID built from "<parent identity>:<date>". The same parent and date therefore
    // always give the same identity.
    fun resolve(id: Int, visiting: Set<Int> = emptySet()): String {
        identities[id]?.let { return it }
        val task = byId.getValue(id)
        // A parent that is missing, is the task itself, or is already on the recursion path is
        // ignored, which stops cycles; the task then keeps its own sync id.
        val parentId = task.recurrenceParentId?.takeIf { it in byId && it !in visiting && it != id }
        val identity = if (parentId != null && task.calendarDate.isNotEmpty()) {
            UUID.nameUUIDFromBytes(
                "${resolve(parentId, visiting + id)}:${task.calendarDate}".toByteArray()
            ).toString()
        } else {
            task.syncId
        }
        return identity.also { identities[id] = it }
    }

    // Resolve every identity first so parent lookups below always see the final values
    for (id in byId.keys) {
        resolve(id)
    }

    // Parents outside the list leave syncParent empty.
    return byId.values.map { task ->
        task.copy(
            syncId = identities.getValue(task.id),
            syncParent = task.recurrenceParentId?.let(identities::get).orEmpty()
        )
    }
}

internal fun LocalSyncSnapshot.toWire(): WidgetSnapshot {
    // Tags are matched by name, so tags that are deleted or unknown drop out of each task's tag
    // list.
    val tagIdsByName = tags.filterNot(SyncedTag::deleted).associate { it.name to it.id }
    val syncIdsByLocalId = tasks.associate { it.id to it.syncId }
    val wireTasks = tasks.map { rawTask ->
        val task = normalizeLocalTask(rawTask, previous = rawTask)
        // Priority is clamped to 0..4. The due time is written as HH:MM, for example 545 minutes
        // gives "09:05". Both the due time and the recurrence are dropped when there is no
        // calendar date.
        WidgetTask(
            id = rawTask.syncId,
            title = rawTask.content,
            completed = rawTask.isCompleted,
            details = rawTask.details,
            tags = rawTask.taskTags.mapNotNull(tagIdsByName::get),
            priority = rawTask.priority.toInt().coerceIn(0, 4),
            dueDate = task.calendarDate,
            dueTime = rawTask.dueTimeMinutes?.takeIf { task.calendarDate.isNotEmpty() }
                ?.let { "%02d:%02d".format(Locale.ROOT, it / 60, it % 60) }.orEmpty(),
            timeZone = task.timeZone,
            checklist = rawTask.subtasks.map { ChecklistItem(it.id, it.content, it.isCompleted) },
            recurrence = TaskRecurrence.decode(rawTask.recurrence)
                ?.takeIf { task.calendarDate.isNotEmpty() }?.let {
                    Recurrence(it.frequency.name.lowercase(), it.interval, it.anchor)
                },
            createdAt = rawTask.createdAtMillis ?: 0L,
            parentId = rawTask.syncParent.ifEmpty {
                // Without a stored sync parent, the parent's sync id is looked up through its
                // local id.
                rawTask.recurrenceParentId?.let(syncIdsByLocalId::get).orEmpty()
            },
            deleted = rawTask.syncDeleted,
            retracted = rawTask.syncRetracted,
            rollover = rawTask.rollover,
            images = rawTask.images
        )
    }
    // Only the low 24 bits of the colour are kept, for example 0xFF3366CC gives "#3366CC".
    val wireTags = tags.filterNot(SyncedTag::deleted)
        .map { TaskTag(it.id, it.name, "#%06X".format(Locale.ROOT, it.color and 0xFFFFFF), it.icon) }
    return WidgetSnapshot(tasks = wireTasks, tags = wireTags)
}

internal fun WidgetSnapshot.toAndroid(previous: LocalSyncSnapshot): Pair<List<TaskEntity>, List<SyncedTag>> {
    // Incoming tasks are matched to stored rows by sync id. An unmatched task gets local id 0.
    val previousTaskIdsBySyncId = previous.tasks.associate { it.syncId to it.id }
    val tagNamesById = tags.associate { it.id to it.name }
    // The arguments are positional, so their order must follow the TaskEntity constructor.
    val localTasks = tasks.map { task ->
        TaskEntity(
            task.title,
            task.tags.mapNotNull(tagNamesById::get).firstOrNull().orEmpty(),
            task.completed,
            task.priority.toFloat(),
            task.dueDate?.takeIf { it.isNotEmpty() }?.let {
                // The due date becomes local midnight in the system zone.
                LocalDate.parse(it).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
            },
            previousTaskIdsBySyncId[task.id] ?: 0,
            task.createdAt?.takeIf { it > 0L },
            task.details,
            task.tags.mapNotNull(tagNamesById::get),
            task.dueTime?.takeIf { it.isNotEmpty() }?.let {
                // An "HH:mm" time becomes minutes after midnight, for example "09:05" gives 545.
                LocalTime.parse(it).let { time -> time.hour * 60 + time.minute }
            },
            task.checklist.map { Subtask(it.title, it.completed, it.id) },
            task.rollover ?: previous.tasks.firstOrNull { it.syncId == task.id }?.rollover ?: false,
            task.recurrence?.let {
                // The frequency name is matched ignoring case. An unknown name drops the recurrence.
                RepeatFrequency.entries.firstOrNull { frequency ->
                    frequency.name.equals(it.frequency, ignoreCase = true)
                }?.let { frequency ->
                    TaskRecurrence(
                        frequency = frequency,
                        interval = it.interval,
                        anchor = it.anchor
                    ).encode()
                }
            },
            previousTaskIdsBySyncId[task.parentId],
            task.id,
            task.dueDate,
            task.timeZone,
            task.parentId,
            task.deleted,
            task.images,
            task.retracted
        )
    }
    // The hex colour is parsed with alpha forced opaque, for example "#3366CC" gives 0xFF3366CC.
    val localTags = tags.map {
        SyncedTag(it.id, it.name, it.color.removePrefix("#").toLong(16).toInt() or 0xFF000000.toInt(), icon = it.icon)
    }
    return localTasks to localTags
}
