package unnamed

import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import kotlinx.serialization.json.Json

class TodoRepository(val database: RoomDatabase) {

    val todoInsertAdapter = TodoInsertAdapter(this)
    val listInsertAdapter = TodoInsertAdapter(1)
    val syncMetaInsertAdapter = TodoInsertAdapter(2)
    val todoUpdateAdapter = EntityUpdateAdapter(this, 14)

    suspend fun setChecklistEntryChecked(itemId: Int, entryId: String, checked: Boolean) {
        // A missing item makes this a silent no-op. If no entry id matches, the unchanged
        // checklist is still written.
        val item = findItem(itemId) ?: return
        val checklist = item.checklist.map { entry ->
            if (entry.id == entryId) entry.copy(checked = checked) else entry
        }
        performInTransactionSuspending(database, ChecklistUpdate(this, itemId, checklist, null))
    }

    suspend fun saveItem(item: TodoItem) {
        val id = item.id
        val existing: TodoItem? = performSuspending(database, true, false, ItemByIdQuery(1, id, null, this))
        // The incoming item is merged with the stored copy, or with null for a new id, before
        // writing. List rows are then created for any tag names that are new.
        val merged = mergeItem(item, existing)
        upsertItem(merged)
        createMissingLists(extractTags(merged))
        onDataChanged()
    }

    suspend fun updateList(
        oldName: String?,
        newName: String?,
        color: Int?,
    ) {
        val lists = loadLists()
        // Only a live list can match oldName, so a soft-deleted list with the same name is ignored
        // here.
        val current = lists.firstOrNull { it.name == oldName && !it.deleted }

        if (newName != null) {
            // No other live list may already use the new name
            require(lists.none { !it.deleted && it.id != current?.id && it.name.equals(newName, ignoreCase = true) })

            // Colour priority: the argument first, then the current list's colour, then a fixed
            // default.
            val resolvedColor = color ?: current?.color ?: -13076552
            upsertList(
                (current ?: TodoList(name = newName, color = resolvedColor))
                    .copy(name = newName, color = resolvedColor, deleted = false)
            )
        } else {
            // Soft delete the list when no new name is given
            current?.let {
                // A null newName with no matching live list writes nothing.
                upsertList(it.copy(deleted = true))
            }
        }

        // Move items over if the list name has changed
        if (oldName != null && oldName != newName) {
            // Runs only when the name actually changes, so a colour-only update leaves items
            // alone. newName may be null here when the list is being deleted.
            performInTransactionSuspending(database, ListRenameTransaction(this, oldName, newName, null, 6))
        }
        onDataChanged()
    }

    suspend fun bumpVersion() {
        // A missing metadata row is treated as a default SyncMeta, so the first bump still writes
        // a record.
        val meta = loadMeta() ?: SyncMeta()
        saveMeta(meta.copy(revision = meta.revision + 1))
    }

    // Runs once: gives every list name a color and every item a uuid
    suspend fun mergeTags(tagNames: List<String>, tagOrder: Map<String, Int>) {
        val meta = loadMeta() ?: SyncMeta()
        // The migrated flag, set at the end, makes later calls return at once.
        if (meta.migrated) return

        val items: List<TodoItem> = performSuspending(database, true, false, AllItemsQuery(this, null, 2))

        val inferred = items.flatMap { extractTags(it) }
        // Blank names are dropped and first-seen order is kept. For example, ["a"," ","b"] plus
        // inferred ["b","c"] gives ["a","b","c"].
        val candidates = (tagNames + inferred).filter { !it.isBlank() }.distinct()

        // getValue below throws if assignListColors leaves out any candidate.
        val colors = assignListColors(candidates, tagOrder)
        val lists = loadLists()

        for (name in candidates) {
            val existing = lists.firstOrNull { it.name == name && !it.deleted }
                ?: TodoList(name = name, color = colors.getValue(name))
            // Existing live lists keep their id but have their colour overwritten.
            upsertList(existing.copy(color = colors.getValue(name)))
        }

        val merged = items.map { mergeItem(it, null) }
        val byId = merged.associateBy { it.id }
        val uuids = LinkedHashMap<Int, String>()
        for (id in byId.keys) {
            // All calls share the uuids map, so an id that has already been assigned is available
            // when its children are processed.
            assignUuid(uuids, byId, id, UuidFactory.DEFAULT)
        }
        val updated = byId.values.map { item ->
            item.copy(uuid = uuids.getValue(item.id), parentUuid = uuids[item.parentId] ?: "")
        }
        for (item in updated) {
            upsertItem(item)
        }

        // The revision bump and the migrated flag are written together in one save.
        saveMeta(meta.copy(revision = meta.revision + 1, migrated = true))
    }

    suspend fun confirmVersion(revision: Long, journal: String): Boolean {
        val meta = loadMeta() ?: SyncMeta()
        // The journal is stored only when the caller's revision matches. Otherwise the metadata is
        // left untouched and false is returned.
        return if (meta.revision == revision) {
            saveMeta(meta.copy(journal = journal))
            true
        } else {
            false
        }
    }

    suspend fun applyChanges(itemIds: Set<Int>, change: TodoChange) {
        for (id in itemIds) {
            // Ids with no stored item are skipped.
            val item = findItem(id) ?: continue

            var time = item.time
            val newTime = change.time
            var timeOfDay = change.timeOfDay
            var label = item.label
            val changeTags = change.tags

            // No tags keeps the current ones. Add appends without duplicates, e.g. [a,b]+[b,c]
            // gives [a,b,c]. Remove subtracts, e.g. [a,b] minus {a} gives [b]. Any other kind
            // replaces the tags.
            val outcome: List<String> = if (changeTags == null) {
                extractTags(item)
            } else if (change.kind == ListOpKind.Add) {
                (extractTags(item) + changeTags).distinct()
            } else if (change.kind == ListOpKind.Remove) {
                extractTags(item) - changeTags.toSet()
            } else {
                changeTags.distinct()
            }

            // When synced, the recurrence stored in the label is shifted from the old time to the
            // new one. If the shift yields null, the label is cleared.
            if (change.synced) {
                val shifted = shiftRecurrence(SearchSortMode.parse(label), time, change.time)
                label = if (shifted != null) {
                    Json.encodeToString(SearchSortMode.serializer(), shifted)
                } else {
                    null
                }
            }

            // The first tag becomes the primary list, or "" when no tags remain.
            val primaryList = outcome.firstOrNull() ?: ""
            val updatedWeight = change.weight?.toFloat() ?: item.weight
            if (change.synced) {
                // With synced set, a null new time clears the time. Otherwise the time is rebuilt
                // from the new date plus change.timeOfDay.
                time = if (newTime != null) combineDateAndTime(newTime, timeOfDay) else null
            }
            if (change.synced) {
                if (newTime == null) timeOfDay = null
            } else {
                // Without synced, both time and timeOfDay keep the item's values and change.time
                // is ignored.
                timeOfDay = item.timeOfDay
            }

            val updated = item.copy(
                listId = primaryList,
                weight = updatedWeight,
                time = time,
                tags = outcome,
                timeOfDay = timeOfDay,
                label = label
            )

            updateItem(updated)
        }
    }

    suspend fun renameListInItems(oldName: String, newName: String) {
        val items: List<TodoItem> = performSuspending(database, true, false, AllItemsQuery(this, null, 2))
        for (todo in items) {
            if (extractTags(todo).contains(oldName)) {
                // Each affected item gets its own transaction. The first name in the updated list
                // becomes its primary list.
                val updatedTags = replaceName(extractTags(todo), oldName, newName)
                val id = todo.id
                val primaryList = updatedTags.firstOrNull() ?: ""
                performInTransactionSuspending(
                    database,
                    ItemListsTransaction(id, null, this, primaryList, updatedTags)
                )
            }
        }
    }

    suspend fun syncTodos(
        baseRevision: Long,
        items: List<TodoItem>,
        tags: List<TodoList>,
        journal: String
    ): Boolean {
        val meta = loadMeta() ?: SyncMeta()
        // A stale base revision rejects the whole sync before anything is written.
        if (meta.revision != baseRevision) return false

        val listed: List<TodoItem> = performSuspending(database, true, false, AllItemsQuery(this, null, 1))
        // Maps each existing item's uuid to its local id. Incoming inserts then add or replace
        // entries.
        val orderMap = listed.associate { it.uuid to it.id }.toMutableMap()

        for (item in items) {
            val uuid = item.uuid
            // The first pass inserts every item to obtain row ids, so the second pass can resolve
            // parents that appear later in the list.
            val assigned: Long = performSuspending(database, false, true, ItemInsert(this, item, null, 0))
            orderMap[uuid] = assigned.toInt()
        }

        for (todo in items) {
            // getValue cannot miss, because the first loop stored every incoming uuid. A
            // parentUuid with no mapping gives a null parentId.
            upsertItem(todo.copy(id = orderMap.getValue(todo.uuid), parentId = orderMap[todo.parentUuid]))
        }

        // Lists missing from the incoming set are soft deleted
        val incomingIds = tags.map { it.id }.toSet()
        for (tag in loadLists().filter { it.id !in incomingIds }) {
            upsertList(tag.copy(deleted = true))
        }

        for (tag in tags) {
            upsertList(tag)
        }

        // Only the journal changes here; the revision is left as it was.
        saveMeta(meta.copy(journal = journal))
        return true
    }

    suspend fun loadSnapshot(): TodoSnapshot {
        val meta = loadMeta() ?: SyncMeta()
        val items: List<TodoItem> = performSuspending(database, true, false, AllItemsQuery(this, null, 1))
        val lists = loadLists()
        return TodoSnapshot(meta, items, lists)
    }

    suspend fun setNotCompleted(id: Int) {
        val current = findItem(id) ?: return
        // Items that are not completed are left alone. The pending next occurrence is removed
        // before the flag is cleared.
        if (!current.completed) return
        discardNextOccurrence(current)
        updateItem(current.copy(completed = false))
    }

    // Removes the generated next occurrence of a repeating item if it was left unchanged
    suspend fun discardNextOccurrence(item: TodoItem) {
        val next: TodoItem? = performSuspending(database, true, false, ItemByIdQuery(2, item.id, null, this))
        // id and createdAt are ignored in the comparison, so an occurrence the user edited differs
        // and is kept.
        if (next != null && next.copy(id = 0, createdAt = null) == nextOccurrence(item)) {
            // autoRemoved marks the row so that scheduleNextOccurrence may revive it later.
            updateItem(next.copy(deleted = true, autoRemoved = true))
        }
    }

    suspend fun scheduleNextOccurrence(item: TodoItem) {
        val next = nextOccurrence(item) ?: return
        val items: List<TodoItem> = performSuspending(database, true, false, AllItemsQuery(this, null, 1))
        val existing = items.firstOrNull { it.uuid == next.uuid }
        // A next occurrence is created only when none exists with its uuid, or when the existing
        // one was auto-removed. Reusing that row's id and createdAt makes the write replace it.
        if (existing == null || existing.autoRemoved) {
            val created = next.copy(
                id = existing?.id ?: 0,
                createdAt = existing?.createdAt ?: item.createdAt
            )
            performInTransactionSuspending(database, ItemWriteTransaction(this, created, null, 1))
        }
    }

    suspend fun setCompleted(id: Int) {
        val current = findItem(id)
        // Missing or already completed items are ignored, so a repeat call does not schedule a
        // second occurrence.
        if (current == null || current.completed) return
        updateItem(current.copy(completed = true))
        scheduleNextOccurrence(current)
    }

    suspend fun deleteItem(item: TodoItem) {
        // Soft delete: the row is kept with deleted set.
        upsertItem(item.copy(deleted = true))
        onDataChanged()
    }

    suspend fun deleteTodos(itemIds: Set<Int>) {
        val count = itemIds.size
        val update = buildString {
            append("UPDATE todo SET sync_deleted = 1 WHERE id in (")
            repeat(count.toInt()) { index ->
                append("?")
                if (index < count - 1) append(",")
            }
            append(")")
        }
        performSuspending(database, false, true, SqlWithIds(update, itemIds, null, 2))
        onDataChanged()
    }

    suspend fun setItemLists(itemId: Int, listNames: List<String>, primaryList: String) {
        performSuspending(database, false, true, ItemListsUpdate(itemId, null, this, primaryList, listNames))
        // Any new list names get list rows after the item is updated.
        createMissingLists(listNames)
        onDataChanged()
    }

    suspend fun applyCommand(command: String) {
        // The snapshot is read inside a transaction and then converted to a document so the
        // command can run against it.
        val snapshot: TodoSnapshot = performInTransactionSuspending(database, DaoTransaction(this, null, 0))
        val document = toDocument(snapshot)
        val result = executeCommand(document, command)
        // Lists fall back to the current ones when the command result carries none.
        val entities = toEntities(
            document.copy(items = result.items, lists = result.lists ?: document.lists),
            snapshot
        )
        val items = entities.first
        val lists = entities.second
        for (item in items) {
            // Each resulting item is written in its own transaction.
            performInTransactionSuspending(database, ItemWriteTransaction(this, item, null, 1))
        }
        for (list in lists) {
            upsertList(list)
        }
        onDataChanged()
    }

    suspend fun insertItem(item: TodoItem): Long {
        val id = item.id
        // An id of 0 means a new item, so no stored copy is looked up.
        val existing: TodoItem? = if (id == 0) {
            null
        } else {
            performSuspending(database, true, false, ItemByIdQuery(1, id, null, this))
        }
        val merged = mergeItem(item, existing)
        val rowId: Long = performSuspending(database, false, true, ItemInsert(this, merged, null, 0))
        createMissingLists(extractTags(merged))
        onDataChanged()
        // Returns the row id produced by the insert.
        return rowId
    }

    suspend fun saveEditedItem(item: TodoItem) {
        val id = item.id
        val previous: TodoItem? = if (id == 0) {
            null
        } else {
            performSuspending(database, true, false, ItemByIdQuery(1, id, null, this))
        }
        val savedId: Long = performInTransactionSuspending(database, ItemWriteTransaction(this, item, null, 1))
        // The item is reloaded through the id returned by the write. If it cannot be found,
        // nothing further happens.
        val saved = findItem(savedId.toInt()) ?: return

        // An item that has just become completed gets its next occurrence scheduled.
        if (saved.completed && (previous == null || !previous.completed)) {
            scheduleNextOccurrence(saved)
        }
        // Only a change from completed to not completed falls through to discard the occurrence
        // generated from the previous state.
        if (saved.completed || previous == null || !previous.completed) return
        discardNextOccurrence(previous)
    }

    suspend fun createMissingLists(tagNames: List<String>) {
        val loaded = loadLists()
        // Names of existing lists and their colours are passed so that assignListColors can take
        // them into account.
        val tagMap = loaded.associate { it.name to it.color }
        val ordered = assignListColors(tagNames, tagMap)
        // A name that matches only a deleted list gets a new list row.
        val missing = tagNames.filter { name ->
            loaded.none { it.name == name && !it.deleted }
        }
        for (name in missing) {
            upsertList(TodoList(name = name, color = ordered.getValue(name)))
        }
    }

    suspend fun removeFromList(itemId: Int, references: ArrayList<Int>) {
        performSuspending(database, false, true, ItemReferenceUpdate(this, references, itemId, null, 1))
        onDataChanged()
    }

    suspend fun upsertItem(item: TodoItem) {
        performSuspending(database, false, true, ItemInsert(this, item, null, 1))
    }

    suspend fun findItem(id: Int): TodoItem? =
        performSuspending(database, true, false, ItemByIdQuery(0, id, null, this))

    suspend fun onDataChanged() {
        // Called at the end of many write methods after their changes are stored.
        performInTransactionSuspending(database, DaoTransaction(this, null, 1))
    }

    suspend fun saveMeta(meta: SyncMeta) {
        performSuspending(database, false, true, EntityWrite(this, meta, null, 13))
    }

    suspend fun upsertList(list: TodoList) {
        performSuspending(database, false, true, EntityWrite(this, list, null, 14))
    }

    suspend fun loadMeta(): SyncMeta? =
        performSuspending(database, true, false, SimpleQuery(2, null, 5))

    suspend fun loadLists(): List<TodoList> =
        performSuspending(database, true, false, SimpleQuery(2, null, 6))

    suspend fun updateItem(item: TodoItem) {
        performInTransactionSuspending(database, ItemWriteTransaction(this, item, null, 3))
    }
}
