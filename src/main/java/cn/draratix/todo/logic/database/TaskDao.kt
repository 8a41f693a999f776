/*
 * Room access to the task tables. The abstract members are single statements (TaskDao_Impl holds
 * their generated bodies); the default members hold the task logic and run in one transaction
 * each: recurring tasks spawn their next occurrence on completion and drop an untouched one on
 * reopening, tags used by tasks exist as synced tags, and every local change raises the sync
 * revision so the sync engine notices it.
 */
package cn.draratix.todo.logic.database

import androidx.room3.Dao
import androidx.room3.Delete
import androidx.room3.Insert
import androidx.room3.OnConflictStrategy
import androidx.room3.Query
import androidx.room3.Transaction
import androidx.room3.Update
import cn.draratix.todo.logic.BulkTaskEdit
import cn.draratix.todo.logic.DuplicateTagException
import cn.draratix.todo.logic.assignTagColors
import cn.draratix.todo.logic.nextOccurrence
import cn.draratix.todo.logic.nextTagColor
import cn.draratix.todo.logic.rolledForward
import cn.draratix.todo.logic.sync.initializeTaskIdentities
import cn.draratix.todo.logic.sync.normalizeLocalTask
import cn.draratix.todo.logic.sync.toAndroid
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import studio.beldavan.vervetwodo.integration.TaskBackup
import studio.beldavan.vervetwodo.integration.WidgetSnapshot
import studio.beldavan.vervetwodo.integration.protocolJson

@Dao
interface TaskDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRow(task: TaskEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveSyncEnvelope(envelope: SyncEnvelope)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveSyncTagRow(tag: SyncedTag)

    @Delete
    suspend fun deleteRow(task: TaskEntity)

    @Update
    suspend fun updateRow(task: TaskEntity)

    @Query("SELECT COUNT(*) FROM todo WHERE sync_deleted = 0")
    suspend fun count(): Int

    @Query("SELECT * FROM todo WHERE recurrence_parent_id = ? AND sync_deleted = 0 LIMIT 1")
    suspend fun nextFor(taskId: Int): TaskEntity?

    @Query("SELECT * FROM todo WHERE sync_deleted = 0")
    fun getAll(): Flow<List<TaskEntity>>

    @Query("SELECT * FROM todo WHERE id = ? AND sync_deleted = 0")
    fun observeTask(taskId: Int): Flow<TaskEntity?>

    @Query("SELECT * FROM todo WHERE id = ? AND sync_deleted = 0")
    suspend fun getTask(taskId: Int): TaskEntity?

    @Query("SELECT * FROM todo WHERE sync_deleted = 0")
    suspend fun getTasksForTagUpdate(): List<TaskEntity>

    @Query("SELECT DISTINCT category FROM todo WHERE TRIM(category) != '' AND sync_deleted = 0")
    fun getCategories(): Flow<List<String>>

    @Query("SELECT * FROM todo WHERE id = ?")
    suspend fun getTaskRow(taskId: Int): TaskEntity?

    @Query("SELECT * FROM todo")
    suspend fun getSyncTasks(): List<TaskEntity>

    @Query("SELECT revision FROM sync_state WHERE id = 1")
    fun observeSyncRevision(): Flow<Long?>

    @Query("SELECT * FROM sync_state WHERE id = 1")
    suspend fun syncEnvelope(): SyncEnvelope?

    @Query("SELECT * FROM sync_tags")
    suspend fun syncTags(): List<SyncedTag>

    @Query("SELECT * FROM sync_tags WHERE deleted = 0")
    fun observeSyncTags(): Flow<List<SyncedTag>>

    @Query("UPDATE todo SET tags = :tags, category = :category WHERE id = :taskId AND sync_deleted = 0")
    suspend fun updateTagsRow(taskId: Int, tags: List<String>, category: String?)

    @Query("UPDATE todo SET subtasks = :subtasks WHERE id = :taskId AND sync_deleted = 0")
    suspend fun updateSubtasksRow(taskId: Int, subtasks: List<Subtask>)

    @Query("UPDATE todo SET sync_deleted = 1 WHERE id in (:taskIds)")
    suspend fun deleteRowsFromIds(taskIds: Set<Int>)

    /** Stores the next occurrence of a completed recurring task unless a live one exists. */
    suspend fun createNext(task: TaskEntity) {
        val next = task.nextOccurrence() ?: return
        val existing = getSyncTasks().firstOrNull { it.syncId == next.syncId }
        if (existing != null && !existing.syncDeleted) return
        insertRow(next.copy(id = existing?.id ?: 0))
    }

    /** Deletes the occurrence [task] spawned, if it is still exactly as it was made. */
    suspend fun removeUntouchedNext(task: TaskEntity) {
        val next = nextFor(task.id) ?: return
        if (next.copy(id = 0) == task.nextOccurrence()) updateRow(next.copy(syncDeleted = true))
    }

    /** Creates a synced tag for each name no live tag has yet. */
    suspend fun ensureTaskTags(names: List<String>) {
        val live = syncTags().filterNot { it.deleted }
        val used = live.map { it.color }.toMutableSet()
        names.filter { name -> name.isNotBlank() && live.none { it.name == name } }.distinct().forEach { name ->
            saveSyncTagRow(SyncedTag(name = name, color = nextTagColor(used).also { used += it }))
        }
    }

    /** Moves every unfinished overdue rollover task to [today]; true when any moved. */
    @Transaction
    suspend fun rollForward(today: LocalDate): Boolean {
        val moved = getTasksForTagUpdate().mapNotNull { task ->
            task.rolledForward(today).takeIf { it != task }
        }
        moved.forEach { updateRow(it) }
        if (moved.isNotEmpty()) recordLocalChange()
        return moved.isNotEmpty()
    }

    @Transaction
    suspend fun insertIfEmpty(tasks: List<TaskEntity>): Boolean {
        if (count() > 0) return false
        tasks.forEach { insert(it) }
        return true
    }

    @Transaction
    suspend fun insert(task: TaskEntity): Long {
        val id = insertRow(normalized(task))
        ensureTaskTags(task.taskTags)
        recordLocalChange()
        return id
    }

    /** Saves a task from the editor, spawning or dropping its next occurrence as its state changed. */
    @Transaction
    suspend fun saveWithRecurrence(task: TaskEntity): TaskEntity =
        saveEditorChange(getTask(task.id) ?: task, task)

    @Transaction
    suspend fun saveEditorChange(previous: TaskEntity, next: TaskEntity): TaskEntity {
        val saved = normalized(next).let { it.copy(id = insertRow(it).toInt()) }
        ensureTaskTags(saved.taskTags)
        if (saved.isCompleted && !previous.isCompleted) createNext(saved)
        if (!saved.isCompleted && previous.isCompleted) removeUntouchedNext(previous)
        recordLocalChange()
        return saved
    }

    /** Undoes editor changes, latest first: each task goes back to its state before the change. */
    @Transaction
    suspend fun revertEditorChanges(changes: List<Pair<TaskEntity, TaskEntity?>>) {
        changes.asReversed().forEach { (before, after) -> saveEditorChange(after ?: before, before) }
    }

    @Transaction
    suspend fun editTasks(ids: Set<Int>, edit: BulkTaskEdit) {
        ids.forEach { id ->
            val task = getTask(id) ?: return@forEach
            updateRow(normalizeLocalTask(edit.applyTo(task), task))
        }
        ensureTaskTags(edit.tags.orEmpty())
        recordLocalChange()
    }

    @Transaction
    suspend fun updateTags(taskId: Int, tags: List<String>, category: String?) {
        updateTagsRow(taskId, tags, category ?: tags.firstOrNull().orEmpty())
        ensureTaskTags(tags)
        recordLocalChange()
    }

    /** Renames tag [old] to [replacement] in every task, or removes it when [replacement] is null. */
    @Transaction
    suspend fun replaceTag(old: String, replacement: String?) {
        getTasksForTagUpdate().filter { old in it.taskTags }.forEach { task ->
            val tags = task.taskTags.mapNotNull { if (it == old) replacement else it }.distinct()
            updateTagsRow(task.id, tags, tags.firstOrNull().orEmpty())
        }
        recordLocalChange()
    }

    @Transaction
    suspend fun updateSubtasks(taskId: Int, subtasks: List<Subtask>) {
        updateSubtasksRow(taskId, subtasks)
        recordLocalChange()
    }

    @Transaction
    suspend fun setSubtaskCompleted(taskId: Int, subtaskId: String, completed: Boolean) {
        val task = getTask(taskId) ?: return
        updateSubtasks(taskId, task.subtasks.map { if (it.id == subtaskId) it.copy(isCompleted = completed) else it })
    }

    @Transaction
    suspend fun update(task: TaskEntity) {
        updateRow(normalized(task))
        ensureTaskTags(task.taskTags)
        recordLocalChange()
    }

    @Transaction
    suspend fun completeTask(taskId: Int) {
        val task = getTask(taskId)?.takeUnless { it.isCompleted } ?: return
        updateRow(task.copy(isCompleted = true))
        createNext(task)
        recordLocalChange()
    }

    @Transaction
    suspend fun restoreTask(taskId: Int) {
        val task = getTask(taskId)?.takeIf { it.isCompleted } ?: return
        removeUntouchedNext(task)
        updateRow(task.copy(isCompleted = false))
        recordLocalChange()
    }

    /** Deletion keeps the row as a tombstone so the sync engine can pass it on. */
    @Transaction
    suspend fun delete(task: TaskEntity) {
        updateRow(task.copy(syncDeleted = true))
        recordLocalChange()
    }

    @Transaction
    suspend fun deleteFromIds(taskIds: Set<Int>) {
        deleteRowsFromIds(taskIds)
        recordLocalChange()
    }

    @Transaction
    suspend fun recordLocalChange() {
        val envelope = envelope()
        saveSyncEnvelope(envelope.copy(revision = envelope.revision + 1))
    }

    /**
     * Once per database: every stored category and task tag becomes a synced tag with its
     * preference colour (or a free one), and every task gets its sync identity.
     */
    @Transaction
    suspend fun importTagPreferences(names: List<String>, colors: Map<String, Int?>) {
        val envelope = envelope()
        if (envelope.tagsImported) return
        val tasks = getSyncTasks()
        val candidates = (names + tasks.flatMap { it.taskTags }).filter { it.isNotBlank() }.distinct()
        val assigned = assignTagColors(candidates, colors)
        val live = syncTags().filterNot { it.deleted }
        candidates.forEach { name ->
            val tag = live.firstOrNull { it.name == name } ?: SyncedTag(name = name, color = assigned.getValue(name))
            saveSyncTagRow(tag.copy(color = assigned.getValue(name)))
        }
        initializeTaskIdentities(tasks).forEach { updateRow(it) }
        saveSyncEnvelope(envelope.copy(revision = envelope.revision + 1, tagsImported = true))
    }

    /**
     * Creates, renames, recolours or (with a null [replacement]) deletes the tag named [old], and
     * carries a rename or deletion into the tasks.
     */
    @Transaction
    suspend fun editSyncedTag(old: String?, replacement: String?, color: Int?, icon: String? = null) {
        val tags = syncTags()
        val current = tags.firstOrNull { it.name == old && !it.deleted }
        if (replacement != null) {
            if (tags.any { !it.deleted && it.id != current?.id && it.name.equals(replacement, ignoreCase = true) }) {
                throw DuplicateTagException()
            }
            val tag = current ?: SyncedTag(name = replacement, color = color ?: nextTagColor(tags.map { it.color }.toSet()))
            saveSyncTagRow(tag.copy(name = replacement, color = color ?: tag.color, icon = icon ?: tag.icon))
        } else if (current != null) {
            saveSyncTagRow(current.copy(deleted = true))
        }
        if (old != null && old != replacement) replaceTag(old, replacement) else recordLocalChange()
    }

    @Transaction
    suspend fun localSyncSnapshot(): LocalSyncSnapshot =
        LocalSyncSnapshot(envelope(), getSyncTasks(), syncTags())

    /**
     * Restores a task backup ([data] in the backup format) over the stored tasks; [rollover] holds
     * the rollover flags of the backup's live tasks in order, for backups whose tasks lack them.
     */
    @Transaction
    suspend fun importTaskBackup(data: String, rollover: List<Boolean?>) {
        val backup = protocolJson.decodeFromString<TaskBackup>(data)
        val (tasks, tags) = WidgetSnapshot(tasks = backup.tasks, tags = backup.tags).toAndroid(localSyncSnapshot())
        var index = 0
        saveProjectedTasks(tasks.map { if (it.syncDeleted) it else it.copy(rollover = rollover.getOrNull(index++) ?: it.rollover) })
        tags.forEach { saveSyncTagRow(it) }
        recordLocalChange()
    }

    /** Stores the sync journal if no local change happened since [expectedRevision]. */
    @Transaction
    suspend fun saveSyncJournal(expectedRevision: Long, journal: String): Boolean {
        val envelope = envelope()
        if (envelope.revision != expectedRevision) return false
        saveSyncEnvelope(envelope.copy(journal = journal))
        return true
    }

    /**
     * Replaces the local tasks and tags with the synced ones if no local change happened since
     * [expectedRevision]; tags missing from [tags] are deleted.
     */
    @Transaction
    suspend fun applySyncProjection(expectedRevision: Long, tasks: List<TaskEntity>, tags: List<SyncedTag>, journal: String): Boolean {
        val envelope = envelope()
        if (envelope.revision != expectedRevision) return false
        saveProjectedTasks(tasks)
        val incoming = tags.map { it.id }.toSet()
        syncTags().filter { it.id !in incoming }.forEach { saveSyncTagRow(it.copy(deleted = true)) }
        tags.forEach { saveSyncTagRow(it) }
        saveSyncEnvelope(envelope.copy(journal = journal))
        return true
    }

    private suspend fun envelope(): SyncEnvelope =
        syncEnvelope() ?: SyncEnvelope().also { saveSyncEnvelope(it) }

    private suspend fun normalized(task: TaskEntity): TaskEntity =
        normalizeLocalTask(task, task.id.takeIf { it != 0 }?.let { getTaskRow(it) })

    /**
     * Writes tasks that link their recurrence parent by sync id: every task gets a row first, so a
     * parent listed after its child still resolves.
     */
    private suspend fun saveProjectedTasks(tasks: List<TaskEntity>) {
        val ids = getSyncTasks().associate { it.syncId to it.id }.toMutableMap()
        tasks.forEach { ids[it.syncId] = insertRow(it).toInt() }
        tasks.forEach { updateRow(it.copy(id = ids.getValue(it.syncId), recurrenceParentId = ids[it.syncParent])) }
    }
}
