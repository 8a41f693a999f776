package unnamed

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.Spanned
import android.view.View
import cn.draratix.todo.ui.widget.upcoming.UpcomingTaskWidgetReceiver
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.util.Objects
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.coroutineScope
import studio.beldavan.vervetwodo.R

object TaskWidgetUtils {
    /**
     * Maps a stored integer code to a NetworkType: 0 through 4 map directly, and any other value
     * throws IllegalArgumentException.
     */
    fun toNetworkType(networkTypeRawInt: Int): NetworkType {

        when (networkTypeRawInt) {
            0 -> return NetworkType.NOT_REQUIRED
            1 -> return NetworkType.CONNECTED
            2 -> return NetworkType.UNMETERED
            3 -> return NetworkType.NOT_ROAMING
            4 -> return NetworkType.METERED
            5 -> {
                // Code 5 is accepted only on API level R or newer; on older devices it falls out
                // of the when and reaches the throw below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    return NetworkType.TEMPORARILY_UNMETERED
                }
            }

            else -> {}
        }
        throw IllegalArgumentException("Could not convert $networkTypeRawInt to NetworkType")
    }

    /**
     * Converts the stored code to an OutOfQuotaPolicy, where 0 means run as a normal request and 1
     * means drop it; every other value throws.
     */
    fun toOutOfQuotaPolicy(policy: Int): OutOfQuotaPolicy {
        when (policy) {
            0 -> return OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
            1 -> return OutOfQuotaPolicy.DROP_WORK_REQUEST
            else -> {
                throw IllegalArgumentException("Could not convert $policy to OutOfQuotaPolicy")
            }
        }
    }

    /**
     * Decodes a stored state code in the range 0..5, using the same numbering that
     * stateToResultCode writes, so a round trip gives back the original state; other codes throw.
     */
    fun toWorkInfoState(stateRawInt: Int): WorkState {

        when (stateRawInt) {
            0 -> return WorkState.ENQUEUED
            1 -> return WorkState.RUNNING
            2 -> return WorkState.SUCCEEDED
            3 -> return WorkState.FAILED
            4 -> return WorkState.BLOCKED
            5 -> return WorkState.CANCELLED

            else -> {
                throw IllegalArgumentException("Could not convert $stateRawInt to State")
            }
        }
    }

    /**
     * Puts the 32 raw IEEE bits of value in the low half of a Long and ORs type into it, so type
     * is expected to occupy only the high 32 bits.
     */
    fun packFloatBits(value: Float, type: Long): Long {
        val bits = value.toRawBits().toLong()
        // Kotlin infix functions bind left to right, so this is (bits and 0xFFFFFFFF) or type; the
        // mask clears the sign extension that toLong adds for negative bit patterns.
        return bits and 0xFFFFFFFFL or type
    }

    /**
     * Compares the local widget state with the remote entity list and emits one GroupChange for
     * each attribute whose value differs or is missing remotely. It then applies those changes to
     * produce the new entity list. The returned SyncStateFlow holds both the updated entities and
     * the changes, stamped with the given stamp.
     */
    fun mergeTasksAndTags(state: SyncStateFlow, taskState: WidgetTaskState, stamp: SyncStamp): SyncStateFlow {
        val entities = state.entities
        val tasks = taskState.tasks
        // The caller must pass a state with no pending changes; otherwise require throws
        // IllegalArgumentException before any work is done.
        require(state.pendingChanges.isEmpty())

        val currentMap = entities.associateBy { it.id }
        // Insertion order is kept, so changes are emitted with tags first, then tasks, then
        // removed entities.
        val localMap = LinkedHashMap<String, Pair<String, Map<String, String>>>()
        taskState.tags.forEach { tag ->
            localMap[tag.id] = Pair(
                "tag",
                mapOf(
                    "name" to tag.name,
                    "color" to tag.color,
                    "icon" to tag.icon,
                    "deleted" to "false"
                )
            )
        }
        // Tasks are written after tags, so a task and a tag that share an id leave only the task's
        // attributes in localMap.
        tasks.forEach { task ->
            localMap[task.id] = Pair("task", taskToMap(task))
        }
        // Entities that no longer exist locally are sent as deleted
        val removedEntities = entities.filter { !localMap.containsKey(it.id) }
        // Each remote entity with no local counterpart keeps its current attribute values and gets
        // deleted set to "true", so the removal is synced as an attribute change rather than
        // dropped.
        removedEntities.forEach { entity ->
            val attributeMap = entity.attributes.mapValues { entity.value(it.key) }
            localMap[entity.id] = Pair(entity.type, attributeMap + ("deleted" to "true"))
        }
        // Image attributes that exist remotely but not locally are added with an empty value, so
        // the comparison below emits a change that clears them. putIfAbsent keeps any image the
        // task still has.
        tasks.forEach { task ->
            val localAttributes = localMap.getValue(task.id).second.toMutableMap()
            currentMap[task.id]?.attributes?.keys?.filter { it.startsWith("image-") }?.forEach { attributeName ->
                localAttributes.putIfAbsent(attributeName, "")
            }
            localMap[task.id] = Pair("task", localAttributes)
        }
        val changes = ArrayList<GroupChange>()
        // Entities appear in this loop in localMap order, and so do their attributes, so changes
        // come out in a stable order.
        localMap.forEach { (entityId, entry) ->
            val changedAttributes = entry.second.mapNotNull { (attributeName, localValue) ->
                val currentEntity = currentMap[entityId]
                val currentValue = currentEntity?.value(attributeName)
                // No change is emitted only when the remote entity exists, already has this
                // attribute key, and its value equals the local one. A matching value under a
                // missing key still produces a change.
                if (currentValue == localValue && currentEntity != null && currentEntity.attributes.containsKey(attributeName)) {
                    null
                } else {
                    // The change lists the change ids currently stored for this attribute, so
                    // applyTaskChanges can drop those older entries when it applies this one.
                    GroupChange(
                        entityId,
                        entry.first,
                        attributeName,
                        localValue,
                        currentEntity?.attributes?.get(attributeName)?.map { it.changeId } ?: emptyList(),
                        stamp
                    )
                }
            }
            changes.addAll(changedAttributes)
        }
        // The new entity list comes from the same changes that are returned, so the two always
        // agree.
        return SyncStateFlow(applyTaskChanges(entities, changes), changes)
    }

    /**
     * Fits ys against xs with a polynomial of degree min(2, count - 1). It writes the
     * coefficients, constant term first, into coefficients, which must hold degree + 1 entries. xs
     * and ys must hold at least count values. It works by QR decomposition: Gram-Schmidt builds
     * the orthonormal columns q and the upper-triangular r, and back substitution then solves r·c
     * = qᵀ·y.
     */
    fun solveLeastSquares(xs: FloatArray, ys: FloatArray, count: Int, coefficients: FloatArray) {
        if (count == 0) {
            Requirements.fail("At least one point must be provided")
        }
        // A quadratic is the highest degree; with 1 point the degree is 0, so a constant, and with
        // 2 points it is 1, so a line.
        var degree = 2
        if (2 >= count) {
            degree = count - 1
        }
        val size = degree + 1
        val powers = Array(size) { FloatArray(count) }
        // Row i of powers holds xs[h] raised to the power i, built by repeated multiplication; row
        // 0 is all ones.
        for (h in 0 until count) {
            powers[0][h] = 1.0f
            for (i in 1 until size) {
                powers[i][h] = powers[i - 1][h] * xs[h]
            }
        }
        val q = Array(size) { FloatArray(count) }
        val r = Array(size) { FloatArray(size) }
        // Classic Gram-Schmidt: each q row starts as a copy of its powers row and has its
        // projections onto the earlier, already normalized rows removed.
        for (j in 0 until size) {
            val qj = q[j]
            System.arraycopy(powers[j], 0, qj, 0, count)
            for (h in 0 until j) {
                val qh = q[h]
                val dot = dotProduct(qj, qh)
                for (k in 0 until count) {
                    qj[k] -= qh[k] * dot
                }
            }
            // If two x values coincide, a row can become nearly zero. Flooring the norm at 1e-6
            // avoids dividing by zero, at the cost of an unreliable coefficient.
            var norm = Math.sqrt(dotProduct(qj, qj).toDouble()).toFloat()
            if (norm < 1e-06f) {
                norm = 1e-06f
            }
            val inverseNorm = 1.0f / norm
            for (h in 0 until count) {
                qj[h] *= inverseNorm
            }
            // The entries of r below the diagonal are zero by construction; the others are
            // projections of each powers row onto q[j].
            val rj = r[j]
            for (h in 0 until size) {
                rj[h] = if (h < j) 0.0f else dotProduct(qj, powers[h])
            }
        }
        // Back substitution of the upper triangular system
        var j = degree
        // Rows are solved from the highest degree down, because row j needs coefficients
        // j+1..degree to be known already.
        while (-1 < j) {
            var dot = dotProduct(q[j], ys)
            val rj = r[j]
            val next = j + 1
            // Subtracts the known higher-order terms r[j][i]·c[i], for i from degree down to j+1,
            // from the projection of ys onto q[j].
            if (next <= degree) {
                var i = degree
                while (true) {
                    dot -= rj[i] * coefficients[i]
                    if (i == next) {
                        break
                    }
                    i--
                }
            }
            // Divides by the diagonal entry of r, which is the norm of q[j] and therefore at least
            // 1e-6.
            coefficients[j] = dot / rj[j]
            j--
        }
    }

    /**
     * Applies changes in list order to copies of the entities and returns them sorted by id. Each
     * change replaces the entries of one attribute that it supersedes and appends its own value,
     * stamp and change id.
     */
    fun applyTaskChanges(
        entities: List<TaskEntry>,
        changes: List<GroupChange>
    ): List<TaskEntry> {
        val currentMap = LinkedHashMap(entities.associateBy { it.id })
        changes.forEach { change ->
            val referenceId = change.changeId
            val relationship = change.attribute
            // A change for an unknown entity id creates that entity with the change's type and no
            // attributes, so the change still takes effect.
            val currentEntity =
                currentMap[change.entityId] ?: TaskEntry(change.entityId, change.entityType, emptyMap())
            val entityId = currentEntity.id
            val attributes = currentEntity.attributes

            val itagList = attributes[relationship] ?: emptyList()
            // Drops entries named in supersededIds and any earlier entry with this change's own
            // id, so applying the same change twice leaves one entry, not two.
            val filteredList = itagList.filter { !change.supersededIds.contains(it.changeId) && it.changeId != referenceId }
            val updatedList = filteredList + EntityITag(referenceId, change.value, change.stamp)
            currentMap[entityId] =
                TaskEntry(entityId, currentEntity.type, attributes + (relationship to updatedList))
        }
        // Sorting by id makes the output order independent of the order of the input entities and
        // of the changes.
        return currentMap.values.sortedBy { it.id }
    }

    /**
     * Rebuilds tags and tasks from the remote entities, falling back on values from localState for
     * a missing title or rollover. Every task gets a new version and timestamp unless its
     * flattened form matches the local task, which is then reused as is.
     */
    fun fromEntities(
        remoteEntities: List<TaskEntry>,
        localState: WidgetTaskState
    ): WidgetTaskState {
        // Tags marked deleted are left out. An empty color or icon is replaced with the default
        // values written here.
        val tags = remoteEntities
            .filter { it.type == "tag" && it.value("deleted") != "true" }
            .map { entity ->
                TagItem(
                    entity.id,
                    entity.value("name"),
                    entity.value("color").ifEmpty { "#3877B8" },
                    entity.value("icon").ifEmpty { "tag" }
                )
            }
        val currentTasks = localState.tasks.associateBy { it.id }
        // All task entities are kept, including deleted and retracted ones; those flags are
        // carried on each WidgetTask.
        val tasks = remoteEntities
            .filter { it.type == "task" }
            .map { entity ->
                val dueDate = entity.value("dueDate")
                val currentAttributes = entity.attributes
                val entityId = entity.id
                // An empty remote title keeps the local task's title, or becomes empty for a task
                // that is not known locally.
                val title = entity.value("title").ifEmpty {
                    currentTasks[entityId]?.title ?: ""
                }
                // Only image attributes with a non-empty value become ImageRefs, so clearing an
                // image attribute to "" (as mergeTasksAndTags does) removes the image. The id is
                // the key with the image- prefix removed.
                val images =
                    currentAttributes.keys.toList().filter { attributeName ->
                        attributeName.startsWith("image-") && entity.value(attributeName).isNotEmpty()
                    }.map { attribute ->
                        val id = attribute.removePrefix("image-")
                        val source = entity.value(attribute).substringBefore('\n')
                        // The detail is the text after the first newline, or the whole value when
                        // there is no newline; taskToMap writes images as source, newline, detail.
                        val detail = entity.value(attribute).let { rawValue ->
                            val newlineIndex = rawValue.indexOf('\n')
                            if (newlineIndex != -1) {
                                rawValue.substring(newlineIndex + 1)
                            } else {
                                rawValue
                            }
                        }
                        ImageRef(id, source, detail)
                    }
                // An empty recurrence is decoded from the JSON literal null. Recurrence and
                // dueTime are discarded below whenever dueDate is empty, so a task with no due
                // date never keeps a time or a repeat rule.
                val decodedRecurrence = JsonConfig.json.decode(
                    Codecs.nullable(Recurrence.Companion.serializer()),
                    entity.value("recurrence").ifEmpty { "null" }
                ) as Recurrence?
                WidgetTask(
                    id = entityId,
                    title = title,
                    completed = entity.value("completed") == "true",
                    details = entity.value("details"),
                    tags = JsonConfig.json.decode(
                        ListCodec(StringCodec.INSTANCE, 0),
                        entity.value("tags").ifEmpty { "[]" }
                    ) as List<String>,
                    priority = entity.value("priority").toIntOrNull() ?: 0,
                    dueDate = dueDate,
                    dueTime = if (dueDate.isEmpty()) "" else entity.value("dueTime"),
                    timeZone = entity.value("timeZone"),
                    checklist = JsonConfig.json.decode(
                        ListCodec(ChecklistItem.Companion.serializer(), 0),
                        entity.value("checklist").ifEmpty { "[]" }
                    ) as List<ChecklistItem>,
                    recurrence = if (dueDate.isEmpty()) null else decodedRecurrence,
                    createdAt = entity.value("createdAt").toLongOrNull() ?: 0L,
                    deleted = entity.value("deleted") == "true",
                    retracted = entity.value("retracted") == "true",
                    parentId = entity.value("parentId"),
                    rollover = if (currentAttributes.containsKey("rollover")) {
                        // Rollover is three-state: taken from the remote value when the key
                        // exists, otherwise kept from the local task, and null if neither has it.
                        entity.value("rollover") == "true"
                    } else {
                        currentTasks[entityId]?.rollover
                    },
                    images = images
                )
            }.map { newTask ->
                val existingTask = currentTasks[newTask.id]
                // Both tasks are compared through taskToMap, so fields that taskToMap does not
                // write, such as version and updatedAt, do not count as changes.
                if (existingTask != null && taskToMap(existingTask) == taskToMap(newTask)) {
                    existingTask
                } else {
                    // A changed task gets the next version and the current time; for example,
                    // local version 3 becomes 4, and a task that is new locally starts at 1.
                    val nextGeneration = (existingTask?.version ?: 0L) + 1L
                    newTask.copy(
                        version = nextGeneration,
                        updatedAt = System.currentTimeMillis()
                    )
                }
            }
        // The tag list is replaced outright, while every other field of localState is carried over
        // by copy.
        return localState.copy(tasks = tasks, tags = tags)
    }

    /**
     * Reads every remaining row of a foreign_key_list result into ForeignKeyRow values (id, seq,
     * from column, to column), stepping the statement until it is exhausted.
     */
    fun readForeignKeyRows(statement: SqlStatement): List<ForeignKeyRow> {
        val indexOfId = StatementUtils.columnIndexOf(statement, "id")
        val indexOfSeq = StatementUtils.columnIndexOf(statement, "seq")
        val indexOfFromColumn = StatementUtils.columnIndexOf(statement, "from")
        val indexOfToColumn = StatementUtils.columnIndexOf(statement, "to")
        // After this the statement is stepped to its end, so a caller that reads it again has to
        // reset it first.
        return buildList {
            while (statement.step()) {
                add(
                    ForeignKeyRow(
                        statement.getLong(indexOfId).toInt(),
                        statement.getLong(indexOfSeq).toInt(),
                        statement.getText(indexOfFromColumn),
                        statement.getText(indexOfToColumn)
                    )
                )
            }
        }.toList()
    }

    suspend fun readForeignKeys(connection: Database, tableName: String): Set<ForeignKeyInfo> {
        connection.prepare("PRAGMA foreign_key_list(`$tableName`)").use { statement ->
            val indexOfId = StatementUtils.columnIndexOf(statement, "id")
            val indexOfSeq = StatementUtils.columnIndexOf(statement, "seq")
            val indexOfTable = StatementUtils.columnIndexOf(statement, "table")
            val indexOfOnDelete = StatementUtils.columnIndexOf(statement, "on_delete")
            val indexOfOnUpdate = StatementUtils.columnIndexOf(statement, "on_update")
            val allForeignKeyRows = readForeignKeyRows(statement)
            // readForeignKeyRows consumed every row, so the statement is rewound before the second
            // pass.
            statement.reset()
            return buildSet {
                while (statement.step()) {
                    // Only the seq 0 row of each key creates a ForeignKeyInfo; the other rows
                    // contribute only their columns through allForeignKeyRows.
                    if (statement.getLong(indexOfSeq) != 0L) {
                        continue
                    }
                    val id = statement.getLong(indexOfId).toInt()
                    val myColumns = ArrayList<String>()
                    val referencedColumns = ArrayList<String>()
                    val foreignKeysWithId = allForeignKeyRows.filter {
                        it.id == id
                    }
                    foreignKeysWithId.forEach { row ->
                        myColumns.add(row.fromColumn)
                        referencedColumns.add(row.toColumn)
                    }
                    add(
                        ForeignKeyInfo(
                            statement.getText(indexOfTable),
                            statement.getText(indexOfOnDelete),
                            statement.getText(indexOfOnUpdate),
                            myColumns,
                            referencedColumns
                        )
                    )
                }
            }
        }
    }

    /**
     * Reads the key columns and their sort order for one index through index_xinfo. It returns
     * null if the result lacks any expected column.
     */
    fun readIndexInfo(connection: Database, indexName: String, unique: Boolean): IndexInfo? {
        connection.prepare("PRAGMA index_xinfo(`$indexName`)").use { statement ->
            val indexOfSeqNo = StatementUtils.columnIndexOf(statement, "seqno")
            val indexOfCId = StatementUtils.columnIndexOf(statement, "cid")
            val indexOfName = StatementUtils.columnIndexOf(statement, "name")
            val indexOfDescending = StatementUtils.columnIndexOf(statement, "desc")
            if (indexOfSeqNo == -1 || indexOfCId == -1 || indexOfName == -1 || indexOfDescending == -1) {
                return null
            }
            val columnsBySeqNo = LinkedHashMap<Int, String>()
            val ordersBySeqNo = LinkedHashMap<Int, String>()
            while (statement.step()) {
                // SQLite reports a cid of -1 for the rowid and -2 for an expression, so only real
                // table columns are kept.
                if (statement.getLong(indexOfCId).toInt() < 0) {
                    continue
                }
                val seqNo = statement.getLong(indexOfSeqNo).toInt()
                val columnName = statement.getText(indexOfName)
                // A nonzero desc flag means the column is sorted descending.
                val order = if (statement.getLong(indexOfDescending) > 0L) "DESC" else "ASC"
                columnsBySeqNo[seqNo] = columnName
                ordersBySeqNo[seqNo] = order
            }
            // Columns and orders are sorted by seqno separately, so both lists stay aligned by
            // index position.
            val columnNames = columnsBySeqNo.entries.sortedBy { it.key }.map { it.value }.toList()
            val columnOrders = ordersBySeqNo.entries.sortedBy { it.key }.map { it.value }.toList()
            return IndexInfo(indexName, unique, columnNames, columnOrders)
        }
    }

    /**
     * Lists the indexes that were created with CREATE INDEX on tableName. It returns null if the
     * index_list result lacks an expected column or if any single index cannot be read.
     */
    suspend fun readIndexes(connection: Database, tableName: String): Set<IndexInfo>? {
        connection.prepare("PRAGMA index_list(`$tableName`)").use { statement ->
            val indexOfName = StatementUtils.columnIndexOf(statement, "name")
            val indexOfOrigin = StatementUtils.columnIndexOf(statement, "origin")
            val indexOfUnique = StatementUtils.columnIndexOf(statement, "unique")
            if (indexOfName == -1 || indexOfOrigin == -1 || indexOfUnique == -1) {
                return null
            }
            return buildSet {
                while (statement.step()) {
                    // In SQLite, origin "c" marks a CREATE INDEX index; indexes made for UNIQUE or
                    // PRIMARY KEY constraints ("u", "pk") are skipped.
                    if ("c" != statement.getText(indexOfOrigin)) {
                        continue
                    }
                    val indexName = statement.getText(indexOfName)
                    // An index counts as unique only when the flag is exactly 1.
                    val isUnique = statement.getLong(indexOfUnique) == 1L

                    // The non-local return leaves buildSet and the function, so one unreadable
                    // index makes the whole result null instead of a partial set.
                    val indexInfo = readIndexInfo(connection, indexName, isUnique) ?: return null
                    add(indexInfo)
                }
            }
        }
    }

    /**
     * Builds a TableSchema from table_info columns, foreign keys and indexes. A table with no rows
     * in table_info gets an empty column map.
     */
    suspend fun readTableSchema(connection: Database, tableName: String): TableSchema {
        val columns = connection.prepare("PRAGMA table_info(`$tableName`)").use { statement ->
            if (!statement.step()) {
                emptyMap()
            } else {
                val indexOfName = StatementUtils.columnIndexOf(statement, "name")
                val indexOfType = StatementUtils.columnIndexOf(statement, "type")
                val indexOfNotNull = StatementUtils.columnIndexOf(statement, "notnull")
                val indexOfPrimaryKeyPosition = StatementUtils.columnIndexOf(statement, "pk")
                val indexOfDefaultValue = StatementUtils.columnIndexOf(statement, "dflt_value")
                buildMap {
                    do {
                        val columnName = statement.getText(indexOfName)
                        val columnType = statement.getText(indexOfType)
                        val columnIsNotNull = statement.getLong(indexOfNotNull) != 0L
                        // In SQLite a pk of 0 means the column is not part of the primary key;
                        // otherwise it is the column's 1-based position in the key.
                        val primaryKeyPosition = statement.getLong(indexOfPrimaryKeyPosition).toInt()
                        // A SQL NULL default is kept as null, separate from a default written as
                        // text.
                        val defaultValue = if (statement.isNull(indexOfDefaultValue)) {
                            null
                        } else {
                            statement.getText(indexOfDefaultValue)
                        }
                        put(
                            columnName,
                            TableColumn(columnName, columnType, columnIsNotNull, primaryKeyPosition, defaultValue, 2)
                        )
                    } while (statement.step())
                }
            }
        }
        // The index set may be null, passed through from readIndexes.
        val foreignKeys = readForeignKeys(connection, tableName)
        val indexes = readIndexes(connection, tableName)
        return TableSchema(tableName, columns, foreignKeys, indexes)
    }

    /**
     * Applies UnitSetters(11) to the current node with a Unit argument; SnackbarLayout calls it
     * between the key hash and modifier setters.
     */
    fun provideDefaults(composer: Composer) {
        composer.apply(UnitSetters(11), Unit)
    }

    /**
     * Returns a copy with the two elements at index and index+1 removed; index must be at most
     * size-2. For example, [a,b,c,d,e] with index 1 gives [a,d,e].
     */
    fun removeTwoAt(index: Int, array: Array<Any?>): Array<Any?> {
        val result = arrayOfNulls<Any?>(array.size - 2)
        System.arraycopy(array, 0, result, 0, index)
        System.arraycopy(array, index + 2, result, index, array.size - (index + 2))
        return result
    }

    /**
     * Returns a copy without the element at index; for example, [a,b,c] with index 0 gives [b,c].
     * An index outside 0..size-1 makes arraycopy throw.
     */
    fun removeAt(index: Int, array: Array<Any?>): Array<Any?> {
        val result = arrayOfNulls<Any?>(array.size - 1)
        System.arraycopy(array, 0, result, 0, index)
        System.arraycopy(array, index + 1, result, index, array.size - (index + 1))
        return result
    }

    /**
     * Replaces every occurrence of oldValue with newValue. A null newValue removes those
     * occurrences instead; for example, [x,y,x] with x→null gives [y].
     */
    fun replaceValue(list: List<String>, oldValue: String, newValue: String?): List<String> {
        return buildList {
            for (item in list) {
                val it = if (item == oldValue) newValue else item
                if (it != null) {
                    add(it)
                }
            }
        }
    }

    /**
     * Creates a new semantics configuration, lets block fill it in, and appends it to modifier as
     * a SemanticsModifier.
     */
    fun withSemantics(modifier: WidgetModifier, block: (Any?) -> Any?): WidgetModifier {
        val configuration = SemanticsConfig()
        block(configuration)
        return modifier.then(SemanticsModifier(configuration))
    }

    /**
     * Writes a node property only when needed: while inserting it always stores and applies the
     * value, and otherwise it skips the write when the remembered value equals the new one.
     */
    fun updateIfChanged(setter: (Any?, Any?) -> Any?, composer: Composer, value: Any?) {
        if (!composer.inserting && composer.rememberedValue() == value) {
            return
        }
        composer.updateRememberedValue(value)
        composer.apply(setter, value)
    }

    /**
     * Adds a ShadowModifier only when elevation is positive. The shadow clips only when bit 4 of
     * mask is set.
     */
    fun withOptionalShadow(modifier: Modifier, elevation: Float, shape: Shape, mask: Int): Modifier {
        var clip = false
        if ((mask and 4) != 0 && Dps.compare(elevation, 0.0f) > 0) {
            clip = true
        }
        // With elevation at or below zero, clip is always false, so the modifier comes back
        // unchanged; for example, elevation 2 with mask 0 gives a non-clipping shadow.
        if (Dps.compare(elevation, 0.0f) <= 0 && !clip) {
            return modifier
        }
        return modifier.then(ShadowModifier(elevation, shape, clip))
    }

    /**
     * Encodes a WorkState with the same 0..5 numbering that toWorkInfoState decodes.
     */
    fun stateToResultCode(state: WorkState): Int {
        return when (state) {
            WorkState.ENQUEUED -> 0
            WorkState.RUNNING -> 1
            WorkState.SUCCEEDED -> 2
            WorkState.FAILED -> 3
            WorkState.BLOCKED -> 4
            WorkState.CANCELLED -> 5
        }
    }

    /**
     * Adds two lazy items in order: a fixed top spacer, then a header item that shows title.
     */
    fun addHeader(scope: LazyScope, title: String) {
        LazyScope.item(scope, HeaderItems.topSpacer)
        val content = TextLambdas(title, 10)
        LazyScope.item(scope, ComposableLambda(-1492514864, true, content))
    }

    /**
     * Reads a blob laid out as a key count, that many ints, a value count and that many ints. It
     * builds the map from values and keys in that argument order. IOExceptions reach the caller.
     */
    @Throws(IOException::class)
    fun deserializeIndexMap(bytes: ByteArray): IntArrayMap {
        val intArrayMapInitWithCapacity =
            if (Build.VERSION.SDK_INT >= 28 && bytes.isNotEmpty()) {
                ByteArrayInputStream(bytes).use { stream ->
                    ObjectInputStream(stream).use { stream2 ->
                        val keysSize = stream2.readInt()
                        val keys = IntArray(keysSize) {
                            stream2.readInt()
                        }
                        val valuesSize = stream2.readInt()
                        val values = IntArray(valuesSize) {
                            stream2.readInt()
                        }
                        // The key and value arrays come from separate counts, so nothing here
                        // checks that their lengths match.
                        IntArrayMaps.of(values, keys)
                    }
                }
            } else {
                IntArrayMap(null)
            }
        return intArrayMapInitWithCapacity
    }

    /**
     * Copies one frame of scope into state: the value, each velocity component in place, the
     * finish and frame times, and whether it is still running.
     */
    fun copyAnimationState(scope: AnimationScope, state: AnimationState) {
        state.valueState.value = scope.valueState.value
        val array = state.velocityVector
        val source = scope.velocityVector
        var i = 0
        val size = array.size()
        while (i < size) {
            array.set(i, source.get(i))
            i = i + 1
        }
        state.finishedTimeNanos = scope.finishedTimeNanos
        state.lastFrameTimeNanos = scope.lastFrameTimeNanos
        state.isRunning = scope.runningState.value as Boolean
    }

    /**
     * Runs only when a widget reference moves from oldId to a different newId: it reassigns that
     * id in the repository and sends a WidgetUpdateRequest to every upcoming-task widget. Widgets
     * are refreshed in every case afterwards.
     */
    suspend fun refreshUpcomingWidgets(
        context: Context,
        oldId: String?,
        newId: String?
    ) {
        if (oldId != null && oldId != newId) {
            // The repository comes from the Koin root scope, so this throws IllegalStateException
            // if Koin has not been started.
            val koinApp = KoinHolder.app ?: throw IllegalStateException("KoinApplication has not been started")
            val taskRepository =
                ((koinApp.koin as KoinContainer).rootScope as KoinScope).resolve(TaskRepository::class, null) as TaskRepository
            taskRepository.reassign(oldId, newId)
            val widgetTaskProvider = WidgetTaskProvider(context)
            // Only app widget ids registered to UpcomingTaskWidgetReceiver are collected, and each
            // one is mapped to the provider's glanceIdOf form before being updated.
            val widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(
                ComponentName(
                    context,
                    UpcomingTaskWidgetReceiver::class.java
                )
            )
            val widgets = ArrayList<WidgetId>(widgetIds.size)
            for (widgetId in widgetIds) {
                widgets.add(widgetTaskProvider.glanceIdOf(widgetId))
            }
            for (widget in widgets) {
                val request = WidgetUpdateRequest(oldId, newId, null, 1)
                Helpers.updateWidgetState(context, widget, request)
            }
        }
        // Also reached when the ids are null or equal, so a plain refresh needs no reassignment.
        refreshWidgetUpdates(context)
    }

    /**
     * Publishes the current locale tags, then runs a WidgetRefreshTask and suspends until it and
     * any child coroutines finish.
     */
    suspend fun refreshWidgetUpdates(context: Context) {
        val currentConfiguration = CompositionUtils.wrapContext(context).resources.configuration
        val localeList = currentConfiguration.locales
        val currentLanguageCode = localeList.toLanguageTags()
        // The tags come from the configuration of the wrapped context, so the published value
        // follows that context and not the raw one.
        LocaleHolder.languageTags.update(currentLanguageCode)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val widgetTaskProvider = WidgetTaskProvider(context)
        coroutineScope(WidgetRefreshTask(appWidgetManager, context, widgetTaskProvider, null, 5))
    }

    /**
     * Lays out a snackbar row with three optional slots marked by layout ids: text, action and
     * dismissAction. Each slot is a box node whose policy, locals, key hash and modifier are set
     * through updateIfChanged. A restarter is registered that repeats the call with the same
     * arguments.
     */
    fun SnackbarLayout(
        text: ComposableLambda,
        action: ((Any?, Any?) -> Any?)?,
        dismissAction: ((Any?, Any?) -> Any?)?,
        actionTextStyle: TextStyleSpec,
        actionContentColor: Long,
        dismissActionContentColor: Long,
        composer: Composer,
        changed: Int
    ) {
        composer.startRestartGroup(-321841045)
        // Each parameter has a 3-bit slot starting at bit 1: the lower value marks it unchanged
        // and the higher value marks it changed. For example, text uses 2 or 4 and action uses 16
        // or 32.
        val dirty = changed or
            (if (composer.changedInstance(text)) 4 else 2) or
            (if (composer.changedInstance(action)) 32 else 16) or
            (if (composer.changedInstance(dismissAction)) 256 else 128) or
            (if (composer.changed(actionTextStyle)) 2048 else 1024) or
            (if (composer.changedLong(actionContentColor)) 16384 else 8192) or
            (if (composer.changedLong(dismissActionContentColor)) 131072 else 65536)
        // 74898 is 0x12492, the "unchanged" bit of all six slots. The body is skipped only when
        // every parameter reports unchanged and bit 0 of dirty is clear.
        if (composer.shouldExecute(dirty and 1, (0x12493 and dirty) != 74898)) {
            // Without a dismiss action the row gets 8 of end padding; with one, the padding is 0
            // so the dismiss button sits at the edge.
            val endPadding = if (dismissAction == null) 8.0f else 0.0f
            val root = EmptyModifier.INSTANCE
            val rowModifier = Paddings.paddingEach(root, 16.0f, 0.0f, endPadding, 0.0f, 10)
            // The row's measure policy is created once and reused across recompositions, because
            // it does not depend on any parameter.
            var rememberedPolicy = composer.rememberedValue()
            if (rememberedPolicy === ComposerSentinel.EMPTY) {
                rememberedPolicy = MeasurePolicies(10)
                composer.updateRememberedValue(rememberedPolicy)
            }
            val rowPolicy = rememberedPolicy as LayoutPolicy
            val rowHash = java.lang.Long.hashCode(composer.compoundKeyHash)
            val rowLocals = composer.currentCompositionLocalMap()
            val rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier)
            // Each node either is created while inserting or reuses the existing node, and then
            // has its properties written in a fixed order: policy, locals, key hash, defaults,
            // modifier.
            composer.startReusableNode()
            val inserting = composer.inserting
            val nodeFactory = LayoutNodeFactory.create
            if (inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = KoinHolder.setMeasurePolicy
            updateIfChanged(setMeasurePolicy, composer, rowPolicy)
            val setLocals = KoinHolder.setCompositionLocalMap
            updateIfChanged(setLocals, composer, rowLocals)
            val setKeyHash = KoinHolder.setCompositeKeyHash
            updateIfChanged(setKeyHash, composer, rowHash)
            provideDefaults(composer)
            val setModifier = KoinHolder.setModifier
            updateIfChanged(setModifier, composer, rowMaterialized)

            // The text box gets 6 of vertical padding and a top-start box policy.
            val textModifier = Paddings.paddingSymmetric(LayoutIds.layoutId(root, "text"), 0.0f, 6.0f, 1)
            val topStart = KoinHolder.topStartAlignment
            val textPolicy = BoxPolicies.boxMeasurePolicy(topStart, false)
            val textHash = java.lang.Long.hashCode(composer.compoundKeyHash)
            val textLocals = composer.currentCompositionLocalMap()
            val textMaterialized = ModifierMaterializer.materialize(composer, textModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            updateIfChanged(setMeasurePolicy, composer, textPolicy)
            updateIfChanged(setLocals, composer, textLocals)
            ComposeHelpers.setCompositeKeyHash(textHash, composer, setKeyHash, composer)
            updateIfChanged(setModifier, composer, textMaterialized)
            // dirty and 0xe passes the text slot's change bits through to the content call.
            ComposeHelpers.invokeContent(dirty and 0xe, text, composer, true)

            // The present and absent branches open replace groups with different keys, so
            // switching between them replaces the slot contents instead of mixing them.
            if (action != null) {
                composer.startReplaceGroup(989211000)
                val actionModifier = LayoutIds.layoutId(root, "action")
                val actionPolicy = BoxPolicies.boxMeasurePolicy(topStart, false)
                val actionHash = java.lang.Long.hashCode(composer.compoundKeyHash)
                val actionLocals = composer.currentCompositionLocalMap()
                val actionMaterialized = ModifierMaterializer.materialize(composer, actionModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                updateIfChanged(setMeasurePolicy, composer, actionPolicy)
                updateIfChanged(setLocals, composer, actionLocals)
                ComposeHelpers.setCompositeKeyHash(actionHash, composer, setKeyHash, composer)
                updateIfChanged(setModifier, composer, actionMaterialized)
                // Inside the action box the content color and text style are provided to action;
                // the action's change bits at 0x70 are passed through unchanged.
                CompositionUtils.provideAll(
                    arrayOf<ProvidedLocal>(
                        ComposeHelpers.providesColor(actionContentColor, ContentColorLocal.LOCAL),
                        TextStyleLocal.LOCAL.provides(actionTextStyle)
                    ),
                    action,
                    composer,
                    (dirty and 0x70) or 8
                )
                // The first end closes the reusable node and the second closes the replace group;
                // both must match the starts above.
                composer.end(true)
                composer.end(false)
            } else {
                composer.startReplaceGroup(989526208)
                composer.end(false)
            }
            if (dismissAction != null) {
                composer.startReplaceGroup(989574568)
                val dismissModifier = LayoutIds.layoutId(root, "dismissAction")
                val dismissPolicy = BoxPolicies.boxMeasurePolicy(topStart, false)
                val dismissHash = java.lang.Long.hashCode(composer.compoundKeyHash)
                val dismissLocals = composer.currentCompositionLocalMap()
                val dismissMaterialized = ModifierMaterializer.materialize(composer, dismissModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                updateIfChanged(setMeasurePolicy, composer, dismissPolicy)
                updateIfChanged(setLocals, composer, dismissLocals)
                ComposeHelpers.setCompositeKeyHash(dismissHash, composer, setKeyHash, composer)
                updateIfChanged(setModifier, composer, dismissMaterialized)
                // Shifting by 3 moves the dismissAction slot (bits 7-9) into bits 4-6, the
                // position the provide call reads for its content.
                CompositionUtils.provide(
                    ComposeHelpers.providesColor(dismissActionContentColor, ContentColorLocal.LOCAL),
                    dismissAction,
                    composer,
                    8 or ((dirty shr 3) and 0x70)
                )
                composer.end(true)
                composer.end(false)
            } else {
                composer.startReplaceGroup(989843648)
                composer.end(false)
            }
            composer.end(true)
        } else {
            // When nothing changed, the whole group is skipped and the existing nodes stay as they
            // are.
            composer.skipToGroupEnd()
        }
        // The restarter gets the original changed value, not dirty, so a restart re-runs the
        // change checks.
        composer.endRestartGroup()?.block = SnackbarLayoutRestarter(
            text, action, dismissAction, actionTextStyle, actionContentColor, dismissActionContentColor, changed
        )
    }

    /**
     * Shows a preference row titled with pref_licence that uses icon, with content built from
     * libraries loaded asynchronously from R.raw.aboutlibraries.
     */
    fun LicencesItem(
        icon: ImageIcon,
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ) {
        composer.startRestartGroup(1606829117)
        // 0x30 sets both bits of the modifier slot, so only the icon slot (bits 1-2) can make the
        // skip check below fail.
        val dirty = (if (composer.changedInstance(icon)) 4 else 2) or changed or 0x30
        val resolvedModifier: Modifier
        if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            val context = composer.consume(AndroidLocals.localContext) as Context
            // The loader is created again whenever the context instance or the raw resource id
            // changes; otherwise the remembered loader is reused.
            val invalid = composer.changedInstance(context) or composer.changedInt(R.raw.aboutlibraries)
            var rememberedValue = composer.rememberedValue()
            if (invalid || rememberedValue === ComposerSentinel.EMPTY) {
                rememberedValue = LicenceLoaders(context, null, 16)
                composer.updateRememberedValue(rememberedValue)
            }
            // produce turns the loader into a state, so the content lambda receives the libraries
            // once they are available.
            val libraries = ProducedStates.produce(rememberedValue as (Any?, Any?) -> Any?, composer, null)
            val view = composer.consume(AndroidLocals.localView) as View
            val uriHandler = composer.consume(UiLocals.uriHandler) as UriOpener
            val title = StringResources.stringResource(R.string.pref_licence, composer)
            val content = ComposableLambdas.remember(-459524366, ContentLambdas(libraries, uriHandler, view, 3), composer)
            resolvedModifier = EmptyModifier.INSTANCE
            // When the body runs, the row is built on EmptyModifier and the restarter receives
            // that modifier instead of the caller's.
            PreferenceItems.item(
                resolvedModifier, title, icon, null, null, 0, null, content, composer,
                0xc00006 or ((dirty shl 6) and 0x380), 120
            )
        } else {
            composer.skipToGroupEnd()
            resolvedModifier = modifier
        }
        composer.endRestartGroup()?.block = LicenceItemRestarter(icon, resolvedModifier, changed, 0)
    }

    /**
     * Wraps snackbar content in a surface with the given shape and colors, elevation 0 and a 6
     * shadow. The action and dismiss lambdas are forwarded into the remembered content lambda.
     */
    fun SnackbarContainer(
        modifier: Modifier,
        action: ((Any?, Any?) -> Any?)?,
        dismissAction: ((Any?, Any?) -> Any?)?,
        shape: Shape,
        containerColor: Long,
        contentColor: Long,
        actionContentColor: Long,
        dismissActionContentColor: Long,
        content: ComposableLambda,
        composer: Composer,
        changed: Int
    ) {
        composer.startRestartGroup(-1218779924)
        // A parameter's slot is queried from the composer only when the caller left it zero; slots
        // the caller already set are trusted as given.
        var dirty = if ((changed and 6) == 0) {
            (if (composer.changed(modifier)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changedInstance(action)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changedInstance(dismissAction)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            // Slot 3 always checks the constant false, so after the first composition it reports
            // unchanged.
            dirty = dirty or (if (composer.changedBoolean(false)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.changed(shape)) 16384 else 8192)
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (composer.changedLong(containerColor)) 131072 else 65536)
        }
        if ((0x180000 and changed) == 0) {
            dirty = dirty or (if (composer.changedLong(contentColor)) 1048576 else 524288)
        }
        if ((changed and 0xc00000) == 0) {
            dirty = dirty or (if (composer.changedLong(actionContentColor)) 8388608 else 4194304)
        }
        if ((0x6000000 and changed) == 0) {
            dirty = dirty or (if (composer.changedLong(dismissActionContentColor)) 67108864 else 33554432)
        }
        if ((0x30000000 and changed) == 0) {
            dirty = dirty or (if (composer.changedInstance(content)) 536870912 else 268435456)
        }
        // 306783378 is 0x12492492, the "unchanged" bit of all ten slots, so the body is skipped
        // only when every parameter is unchanged and bit 0 is clear.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x12492493) != 306783378)) {
            composer.startDefaults()
            // When bit 0 of changed is set and the defaults are still valid, the defaults group is
            // skipped; this function computes no defaults in between.
            if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd()
            }
            composer.endDefaults()
            val body = ComposableLambdas.remember(
                -1343524879,
                SnackbarContentLambda(action, content, dismissAction, actionContentColor, dismissActionContentColor),
                composer
            )
            // After a shift by 9, the shape slot (bits 13-15) lands at 0x70, the container color
            // (16-18) at 0x380 and the content color (19-21) at 0x1c00, matching the surface's
            // parameter slots 1 to 3.
            val shifted = dirty shr 9
            Surfaces.surface(
                modifier, shape, containerColor, contentColor, 0.0f, 6.0f, null, body, composer,
                (dirty and 0xe) or 0xc00000 or (shifted and 0x70) or (shifted and 0x380) or (shifted and 0x1c00),
                80
            )
        } else {
            composer.skipToGroupEnd()
        }
        composer.endRestartGroup()?.block = SnackbarContainerRestarter(
            modifier, action, dismissAction, shape, containerColor, contentColor,
            actionContentColor, dismissActionContentColor, content, changed
        )
    }

    /**
     * Builds a snackbar from data, creating an action button only when data has an action label
     * and a dismiss button only when it asks for one, then delegates to SnackbarContainer with 12
     * of padding all round.
     */
    fun Snackbar(
        data: SnackbarEntry,
        modifier: Modifier,
        shape: Shape,
        containerColor: Long,
        contentColor: Long,
        actionColor: Long,
        actionContentColor: Long,
        dismissActionContentColor: Long,
        composer: Composer,
        changed: Int
    ) {
        var container = containerColor
        var content = contentColor
        var actionTint = actionColor
        var actionContent = actionContentColor
        var dismissContent = dismissActionContentColor
        composer.startRestartGroup(274621471)
        val base = if ((changed and 6) == 0) {
            (if (composer.changed(data)) 4 else 2) or changed
        } else {
            changed
        }
        // 0x1b0 and 0x5b0 mark the modifier, shape and color slots with fixed bits instead of
        // querying the composer, so only data can be detected as changed here.
        var dirty = base or 0x1b0
        if ((changed and 0xc00) == 0) {
            dirty = base or 0x5b0
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or 0x2000
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or 0x10000
        }
        if ((0x180000 and changed) == 0) {
            dirty = dirty or 0x80000
        }
        if ((0xc00000 and changed) == 0) {
            dirty = dirty or 0x400000
        }
        if ((0x6000000 and changed) == 0) {
            dirty = dirty or 0x2000000
        }
        val resolvedShape: Shape
        val resolvedModifier: Modifier
        // 38347922 is 0x2492492, the "unchanged" bit of all nine slots.
        if (composer.shouldExecute(dirty and 1, (0x2492493 and dirty) != 38347922)) {
            composer.startDefaults()
            val maskedDirty: Int
            // If the caller's defaults are still valid, the passed shape, modifier and colors are
            // kept; otherwise every one of them is replaced from the theme tokens, whatever was
            // passed.
            if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd()
                resolvedShape = shape
                // Masking with 0xf00003ff keeps only slots 0 to 2 and the top bits, clearing the
                // color slots that the defaults may have replaced.
                maskedDirty = dirty and 0xf00003ff.toInt()
                resolvedModifier = modifier
            } else {
                resolvedShape = ShapeTokens.resolve(4, composer)
                container = ColorTokens.resolve(5, composer)
                content = ColorTokens.resolve(3, composer)
                actionTint = ColorTokens.resolve(4, composer)
                actionContent = ColorTokens.resolve(4, composer)
                dismissContent = ColorTokens.resolve(3, composer)
                resolvedModifier = EmptyModifier.INSTANCE
                maskedDirty = dirty and 0xf00003ff.toInt()
            }
            composer.endDefaults()
            val actionLabel = data.visuals.actionLabel
            var dismissLambda: ComposableLambda? = null
            val actionLambda: ComposableLambda?
            if (actionLabel != null) {
                // The action lambda captures the resolved action tint, so a theme color applies
                // when defaults were used.
                composer.startReplaceGroup(-663827885)
                actionLambda = ComposableLambdas.remember(
                    -1378313599, ButtonLambdas(actionTint, data, actionLabel, 4), composer
                )
                composer.end(false)
            } else {
                composer.startReplaceGroup(-663528921)
                composer.end(false)
                actionLambda = null
            }
            // With no dismiss action the lambda stays null, which makes SnackbarContainer and
            // SnackbarLayout drop that slot and its padding rule.
            if (data.visuals.withDismissAction) {
                composer.startReplaceGroup(-663362203)
                dismissLambda = ComposableLambdas.remember(-1812633777, SnackbarLambdas(data, 1), composer)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-662527001)
                composer.end(false)
            }
            SnackbarContainer(
                Paddings.paddingAll(resolvedModifier, 12.0f),
                actionLambda,
                dismissLambda,
                resolvedShape,
                container,
                content,
                actionContent,
                dismissContent,
                ComposableLambdas.remember(-1266389126, SnackbarLambdas(data, 2), composer),
                composer,
                0x30000000 or ((maskedDirty shl 3) and 0x1c00)
            )
        } else {
            composer.skipToGroupEnd()
            resolvedModifier = modifier
            resolvedShape = shape
        }
        // The restarter stores the resolved shape, colors and modifier, so a restart repeats the
        // values this call actually used.
        composer.endRestartGroup()?.block = SnackbarRestarter(
            data, resolvedModifier, resolvedShape, container, content, actionTint, actionContent, dismissContent, changed
        )
    }

    /**
     * Splits tasks into incomplete and completed groups and renders them in a widget scaffold with
     * a header and section lambdas. Toggling a task is passed through to onToggle.
     */
    fun TaskListByStatus(
        tasks: List<WidgetTaskItem>,
        map: Map<*, *>,
        modifier: WidgetModifier,
        onToggle: (Any?) -> Any?,
        composer: Composer,
        changed: Int
    ) {
        composer.startRestartGroup(3261827)
        // 0x180 fixes the modifier slot, so only tasks, map and onToggle can trigger recomposition
        // of the body.
        val dirty = changed or
            (if (composer.changed(tasks)) 4 else 2) or
            (if (composer.changed(map)) 32 else 16) or
            0x180 or
            (if (composer.changedInstance(onToggle)) 2048 else 1024)
        val resolvedModifier: WidgetModifier
        // 1170 is 0x492, the "unchanged" bits of the four slots.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
            val context = composer.consume(ContextLocals.localContext) as Context
            val changedContext = composer.changed(context)
            var rememberedValue = composer.rememberedValue()
            val empty = ComposerSentinel.EMPTY
            // Both labels are cached and looked up again only when the context changes, so they
            // follow a locale change that arrives as a new context.
            if (changedContext || rememberedValue === empty) {
                rememberedValue = context.getString(R.string.title_completed_task)
                composer.updateRememberedValue(rememberedValue)
            }
            val completedTitle = rememberedValue as String
            val changedContext2 = composer.changed(context)
            var rememberedValue2 = composer.rememberedValue()
            if (changedContext2 || rememberedValue2 === empty) {
                rememberedValue2 = context.getString(R.string.label_task_incomplete)
                composer.updateRememberedValue(rememberedValue2)
            }
            val incompleteLabel = rememberedValue2 as String
            // Two filters over the same list split it without reordering, so each group keeps the
            // input order.
            val completedTasks = tasks.filter { it.completed }
            val incompleteTasks = tasks.filter { !it.completed }
            val widgetSize = composer.consume(WidgetLocals.localSize) as WidgetDimensions
            // The scaffold receives the current widget size and 16 of padding; the header is
            // computed from the full list and the incomplete list.
            ComposeBridge.widgetScaffold(
                ComposableLambdas.remember(-1481850049, HeaderLambdas(tasks, incompleteTasks, context, 15), composer),
                widgetSize,
                16.0f,
                ComposableLambdas.remember(
                    -1760527076,
                    SectionLambdas(tasks, onToggle, incompleteTasks, incompleteLabel, map, completedTasks, completedTitle, 3),
                    composer
                ),
                composer,
                24630
            )
            resolvedModifier = EmptyWidgetModifier.INSTANCE
        } else {
            composer.skipToGroupEnd()
            resolvedModifier = modifier
        }
        composer.endRestartGroup()?.block = TaskListRestarter(tasks, map, resolvedModifier, onToggle, changed, 1)
    }

    /**
     * Feeds one pointer change into the 2D velocity tracker held by holder. All positions are
     * shifted by offset before they are recorded.
     */
    fun addPointerInputChange(
        holder: VelocityTrackerHolder,
        change: PointerChange,
        offset: Long
    ) {
        val tracker = holder.tracker as VelocityTracker2D
        val yTracker = tracker.yTracker
        val xTracker = tracker.xTracker
        val changedToDown = PointerUtils.changedToDown(change)
        val uptime = change.uptimeMillis
        // A new press clears both axes' samples and the move time, so velocity is never computed
        // across separate gestures.
        if (changedToDown) {
            xTracker.samples.fill(null)
            xTracker.index = 0
            yTracker.samples.fill(null)
            yTracker.index = 0
            tracker.lastMoveEventTime = 0L
        }
        // For moves and presses, batched historical points are added first, in order, and then the
        // current point, so samples stay in time order.
        if (!PointerUtils.changedToUp(change)) {
            val historical = change.historical()
            val size = historical.size
            for (index in 0 until size) {
                val point = historical[index] as HistoricalPoint
                tracker.addPosition(point.uptimeMillis, Offsets.plus(point.position, offset))
            }
            tracker.addPosition(uptime, Offsets.plus(change.position, offset))
        }
        // A release long after the last move starts over
        if (PointerUtils.changedToUp(change) && uptime - tracker.lastMoveEventTime > 40L) {
            // For example, with the last move at 1000 ms and the release at 1050 ms, the gap is
            // 50, which is over 40, so the samples are cleared.
            xTracker.samples.fill(null)
            xTracker.index = 0
            yTracker.samples.fill(null)
            yTracker.index = 0
            tracker.lastMoveEventTime = 0L
        }
        // Set last, so a reset above is followed by the release time being recorded.
        tracker.lastMoveEventTime = uptime
    }

    /**
     * Animates a Float from initialValue to targetValue with animationSpec, calling block for each
     * frame. It runs with a start time of Long.MIN_VALUE, so the animation starts on the next
     * frame.
     */
    suspend fun animate(
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float,
        animationSpec: AnimationSpec?,
        block: (Any?, Any?) -> Any?
    ) {
        val converter = ComposableLambdas.floatConverter
        val boxedInitial: Float? = initialValue
        val boxedTarget: Float? = targetValue
        val boxedVelocity: Float? = initialVelocity
        val toVector = converter.convertToVector
        // When the converter yields no vector for the velocity, a new vector shaped like the
        // initial value is used instead.
        val velocity = toVector(boxedVelocity) as AnimVector?
        val velocityVector = velocity ?: (toVector(boxedInitial) as AnimVector).newVector()
        val animation = TargetBasedAnimation(animationSpec, converter, boxedInitial, boxedTarget, velocityVector)
        runAnimation(
            AnimationState(converter, boxedInitial, velocityVector, 56),
            animation,
            Long.MIN_VALUE,
            BlockAdapters(block, 2)
        )
    }

    /**
     * Drives animation frame by frame until its scope stops running. A startTimeNanos of
     * Long.MIN_VALUE defers the start to the first frame callback; any other value starts the
     * animation at that time.
     */
    suspend fun runAnimation(
        state: AnimationState,
        animation: AnimationPlan,
        startTimeNanos: Long,
        block: (Any?) -> Any?
    ) {
        val initialValue = animation.valueAt(0L)
        val initialVelocity = animation.velocityVectorAt(0L)
        val scopeRef = ValueRef()
        try {
            // In the deferred case FirstFrameBlock receives scopeRef, so the loop below relies on
            // a scope being present there after that first frame.
            if (startTimeNanos == Long.MIN_VALUE) {
                val scale = durationScale(coroutineContext)
                val onFirstFrame = FirstFrameBlock(scopeRef, initialValue, animation, initialVelocity, state, scale, block)
                // Infinite animations wait on ComposeBridge.withFrameNanos, while finite ones use
                // the frame clock from the current coroutine context.
                if (animation.isInfinite()) {
                    ComposeBridge.withFrameNanos(onFirstFrame)
                } else {
                    PointerUtils.frameClock(coroutineContext).withFrameNanos(FrameCallbacks(onFirstFrame, 8))
                }
            } else {
                val scope = AnimationScope(
                    initialValue,
                    animation.converter(),
                    initialVelocity,
                    startTimeNanos,
                    animation.targetValue(),
                    startTimeNanos,
                    CancelCallbacks(state, 0)
                )
                // With a known start time, the first frame is computed at once, before scopeRef is
                // set.
                doAnimationFrame(scope, startTimeNanos, durationScale(coroutineContext), animation, state, block)
                scopeRef.value = scope
            }
            // The duration scale is read again on every frame, so a change to the scale takes
            // effect mid-animation.
            while ((scopeRef.value as AnimationScope).runningState.value as Boolean) {
                val scale = durationScale(coroutineContext)
                val onFrame = NextFrameBlock(scopeRef, scale, animation, state, block)
                if (animation.isInfinite()) {
                    ComposeBridge.withFrameNanos(onFrame)
                } else {
                    PointerUtils.frameClock(coroutineContext).withFrameNanos(FrameCallbacks(onFrame, 8))
                }
            }
        } catch (e: CancellationException) {
            // On cancellation the scope is marked as stopped before the exception is thrown again.
            val scope = scopeRef.value as AnimationScope?
            if (scope != null) {
                scope.runningState.value = false
            }
            // State is marked stopped only if its last frame still came from this scope; a newer
            // animation that already wrote to state keeps it running.
            val lastScope = scopeRef.value as AnimationScope?
            if (lastScope != null && lastScope.lastFrameTimeNanos == state.lastFrameTimeNanos) {
                state.isRunning = false
            }
            throw e
        }
    }

    /**
     * Bit 8 of mask replaces animationSpec with a default spring; the initial velocity is always
     * 0.
     */
    suspend fun animateWithDefaults(
        initialValue: Float,
        targetValue: Float,
        animationSpec: SpringSpec?,
        block: (Any?, Any?) -> Any?,
        mask: Int
    ) = animate(
        initialValue,
        targetValue,
        0.0f,
        if ((mask and 8) != 0) Springs.spring(0.0f, 0.0f, null, 7) else animationSpec,
        block
    )

    /**
     * Runs a decay animation from the state's current value and velocity. A sequential run starts
     * at the state's last frame time, so it continues without a gap; otherwise it waits for the
     * next frame.
     */
    suspend fun animateDecay(
        state: AnimationState,
        decaySpec: DecaySpec,
        sequentialAnimation: Boolean,
        block: (Any?) -> Any?
    ) {
        val value = state.valueState.value
        val velocity = state.velocityVector
        val converter = state.converter
        runAnimation(
            state,
            DecayAnimation(decaySpec, converter, value, velocity),
            if (sequentialAnimation) state.lastFrameTimeNanos else Long.MIN_VALUE,
            block
        )
    }

    /**
     * Animates state from its current value and velocity to targetValue. The start time follows
     * the same sequential rule as animateDecay.
     */
    suspend fun animateTo(
        state: AnimationState,
        targetValue: Any?,
        animationSpec: AnimationSpec?,
        sequentialAnimation: Boolean,
        block: (Any?) -> Any?
    ) {
        val value = state.valueState.value
        val converter = state.converter
        val velocity = state.velocityVector
        runAnimation(
            state,
            TargetBasedAnimation(animationSpec, converter, value, targetValue, velocity),
            if (sequentialAnimation) state.lastFrameTimeNanos else Long.MIN_VALUE,
            block
        )
    }

    suspend fun animateToWithDefaults(
        state: AnimationState,
        targetValue: Float?,
        animationSpec: AnimationSpec?,
        sequentialAnimation: Boolean,
        block: ((Any?) -> Any?)?,
        mask: Int
    ) {
        // Mask bits pick defaults: 2 gives a default spring, 4 turns off sequential start, and 8
        // gives a no-op block. Without bit 8, block must not be null, or !! throws.
        animateTo(
            state,
            targetValue,
            if ((mask and 2) != 0) Springs.spring(0.0f, 0.0f, null, 7) else animationSpec,
            if ((mask and 4) != 0) false else sequentialAnimation,
            if ((mask and 8) != 0) NoOpBlocks(27) else block!!
        )
    }

    /**
     * Reads a trigger set from a blob laid out as a count, followed by one UTF URI string and one
     * descendants flag per entry; insertion order is kept.
     */
    @Throws(IOException::class)
    fun readContentUriTriggers(bytes: ByteArray): LinkedHashSet<ContentUriTrigger> {
        val set = LinkedHashSet<ContentUriTrigger>()
        // An empty blob gives an empty set without opening a stream.
        if (bytes.isEmpty()) {
            return set
        }
        ByteArrayInputStream(bytes).use { stream ->
            try {
                // An IOException while reading is printed and swallowed, so the caller gets
                // whatever triggers were read before the failure.
                ObjectInputStream(stream).use { stream2 ->
                    repeat(stream2.readInt()) {
                        val uri = Uri.parse(stream2.readUTF())
                        val triggeredForDescendants = stream2.readBoolean()
                        set.add(ContentUriTrigger(triggeredForDescendants, Objects.requireNonNull(uri)))
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return set
    }

    /**
     * Rejects a packed value whose type bits 32-39 are all zero; packDouble and packInt set bit 32
     * and so always pass.
     */
    fun requireSpecifiedType(type: Long) {
        if ((type and 0xff00000000L) == 0L) {
            UnitChecks.fail("Cannot perform operation for Unspecified type.")
        }
    }

    /**
     * Computes one frame: it scales the elapsed time, writes value and velocity into scope, marks
     * the animation finished when done, copies the frame to state, and then calls block.
     */
    fun doAnimationFrame(
        scope: AnimationScope,
        frameTimeNanos: Long,
        durationScale: Float,
        animation: AnimationPlan,
        state: AnimationState,
        block: (Any?) -> Any?
    ) {
        // A scale of 0 jumps straight to the end. For example, a start at 1,000,000 ns, a frame at
        // 21,000,000 ns and a scale of 2 give a play time of 10,000,000 ns.
        val playTimeNanos = if (durationScale == 0.0f) {
            animation.durationNanos()
        } else {
            ((frameTimeNanos - scope.startTimeNanos) / durationScale).toLong()
        }
        scope.lastFrameTimeNanos = frameTimeNanos
        scope.valueState.value = animation.valueAt(playTimeNanos)
        scope.velocityVector = animation.velocityVectorAt(playTimeNanos)
        // The finish time is the time of the frame that reached the end, not the exact moment the
        // end was reached.
        if (animation.isFinishedAt(playTimeNanos)) {
            scope.finishedTimeNanos = scope.lastFrameTimeNanos
            scope.runningState.value = false
        }
        // State is updated before block runs, so block sees state and scope in agreement.
        copyAnimationState(scope, state)
        block(scope)
    }

    /**
     * Sums a[i]·b[i] over the length of a; b must be at least as long as a.
     */
    fun dotProduct(a: FloatArray, b: FloatArray): Float {
        val length = a.size
        var sum = 0.0f
        for (i in 0 until length) {
            sum += a[i] * b[i]
        }
        return sum
    }

    /**
     * Flattens a task into ordered string attributes; mergeTasksAndTags diffs these maps and
     * fromEntities compares them. Lists and recurrence are encoded as JSON, and booleans and
     * numbers with toString.
     */
    fun taskToMap(task: WidgetTask): LinkedHashMap<String, String> {
        val map = linkedMapOf(
            "title" to task.title,
            "details" to task.details,
            "completed" to task.completed.toString(),
            "priority" to task.priority.toString(),
            "dueDate" to task.dueDate,
            "dueTime" to task.dueTime,
            "timeZone" to task.timeZone,
            "checklist" to JsonConfig.json.encode(ListCodec(ChecklistItem.Companion.serializer(), 0), task.checklist),
            "recurrence" to JsonConfig.json.encode(Codecs.nullable(Recurrence.Companion.serializer()), task.recurrence),
            "tags" to JsonConfig.json.encode(ListCodec(StringCodec.INSTANCE, 0), task.tags),
            "parentId" to task.parentId,
            "deleted" to task.deleted.toString(),
            "retracted" to task.retracted.toString(),
            "createdAt" to task.createdAt.toString()
        )
        task.images.forEach {
            // Each image becomes image-<id> with its source and detail joined by a newline, the
            // form that fromEntities splits again.
            map["image-${it.id}"] = "${it.source}\n${it.detail}"
        }
        val rollover = task.rollover
        // A null rollover writes no key, which fromEntities reads as "keep the local value".
        if (rollover != null) {
            map["rollover"] = rollover.toString()
        }
        return map
    }

    /**
     * Returns the cursor bar for offset: the layout's cursor rectangle at the transformed offset,
     * narrowed to a 2 dp wide bar. With no layout it starts from BoxRect.ZERO.
     */
    fun cursorRectFor(
        density: DensityScope,
        offset: Int,
        transformedText: TransformedTextValue,
        layout: TextLayout?,
        rtl: Boolean,
        width: Int
    ): BoxRect {
        val rect = if (layout != null) {
            layout.cursorRect(transformedText.offsetMapping.originalToTransformed(offset))
        } else {
            BoxRect.ZERO
        }
        // The thickness is 2 dp rounded to whole pixels for the given density.
        val thickness = density.roundToPx(2.0f)
        val left = rect.left
        // In RTL the bar is mirrored within width: with width 100, left 30 and thickness 5, RTL
        // gives 65..70 and LTR gives 30..35.
        return BoxRect.copyOf(
            rect,
            if (rtl) width - left - thickness else left,
            if (rtl) width - left else thickness + left,
            0.0f,
            10
        )
    }

    /**
     * Reads the duration scale from the coroutine context, defaulting to 1 when none is present; a
     * negative factor is rejected through ScaleChecks.
     */
    fun durationScale(context: CoroutineContext): Float {
        val scale = context[MotionScale.Key] as DurationScale?
        val factor = if (scale != null) {
            scale.scaleFactor()
        } else {
            1.0f
        }
        if (factor >= 0.0f) {
            return factor
        }
        ScaleChecks.fail("negative scale factor")
        return factor
    }

    /**
     * Converts to Float, which can lose precision, and tags the result with type bit 32
     * (4294967296 = 1 shl 32).
     */
    fun packDouble(value: Double): Long =
        packFloatBits(value.toFloat(), 4294967296L)

    /**
     * Ints above 2^24 in magnitude cannot be represented exactly as Float and are rounded before
     * packing.
     */
    fun packInt(value: Int): Long =
        packFloatBits(value.toFloat(), 4294967296L)

    /**
     * nextSpanTransition returns the limit when no span of this type starts or ends before it, so
     * any other result means such a span exists. Empty text always gives false.
     */
    fun hasSpan(spanned: Spanned, type: Class<*>): Boolean {
        return spanned.nextSpanTransition(-1, spanned.length, type) != spanned.length
    }

    /**
     * Returns 5 bits starting at shift, in the range 0..31; for example, 100 with a shift of 2
     * gives 25.
     */
    fun extractBits(
        value: Int,
        shift: Int
    ): Int {
        return value shr shift and 31
    }

    /**
     * Writes the key hash only while the node is being inserted; on later recompositions nothing
     * is applied.
     */
    fun recordIfInserting(composer: Composer, hash: Int?) {
        val setter = KoinHolder.setCompositeKeyHash
        if (composer.inserting) {
            composer.apply(setter, hash)
        }
    }

    /**
     * Returns a copy with first and second inserted at index, which may range from 0 to size. For
     * example, [a,b,c] with index 1 gives [a, first, second, b, c].
     */
    fun insertTwoAt(
        array: Array<Any?>,
        index: Int,
        first: Any?,
        second: Any?
    ): Array<Any?> {
        val result = arrayOfNulls<Any?>(array.size + 2)
        System.arraycopy(array, 0, result, 0, index)
        System.arraycopy(array, index, result, index + 2, array.size - index)
        result[index] = first
        result[index + 1] = second
        return result
    }

    /**
     * Decodes the stored backoff code, where 0 is exponential and 1 is linear; any other code
     * throws IllegalArgumentException.
     */
    fun toBackoffPolicy(policy: Int): BackoffPolicy {
        when (policy) {
            0 -> return BackoffPolicy.EXPONENTIAL
            1 -> return BackoffPolicy.LINEAR
            else -> {
                throw IllegalArgumentException("Could not convert $policy to BackoffPolicy")
            }
        }
    }
}
