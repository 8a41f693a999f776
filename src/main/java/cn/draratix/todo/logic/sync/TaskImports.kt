/*
 * Writes tasks to a zip archive as a backup and reads such an archive back in. Export puts the
 * encoded sync snapshot in one entry and a JSON list of rollover flags in another. Import extracts
 * only whitelisted entries into a temporary cache directory. It takes the JSON envelope if one is
 * present, or else builds an envelope from an older SQLite database file. The envelope goes to
 * Backups.import and then, with the rollover flags, to the DAO, after which the tag and widget
 * caches are refreshed. The temporary directory is deleted however the import ends.
 */
package cn.draratix.todo.logic.sync

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import cn.draratix.todo.VerveDoApp
import cn.draratix.todo.logic.TaskRecurrence
import cn.draratix.todo.logic.database.LocalSyncSnapshot
import cn.draratix.todo.logic.database.SyncEnvelope
import cn.draratix.todo.logic.database.SyncedTag
import cn.draratix.todo.logic.database.TaskDao
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.logic.database.taskTags
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import studio.beldavan.vervetwodo.integration.Backups
import studio.beldavan.vervetwodo.integration.WidgetSnapshot
import studio.beldavan.vervetwodo.integration.protocolJson

class TaskImports(
    private val dao: TaskDao,
    private val tags: SyncedTags
) {
    /**
     * Both entries are fully encoded before the ZipOutputStream is created, so an encoding failure
     * writes nothing. Closing the zip through use also closes the given output stream.
     */
    suspend fun export(output: OutputStream) {
        tags.initialize()
        val snapshot = dao.localSyncSnapshot()
        val envelope = Backups.encode(snapshot.toWire()).toByteArray(Charsets.UTF_8)
        // The flags carry only position: they follow the order of snapshot.tasks with deleted
        // tasks dropped, e.g. tasks [A, deleted B, C] give [A.rollover, C.rollover].
        val rollover = protocolJson.encodeToString(snapshot.tasks.filterNot { it.syncDeleted }.map { it.rollover })
        ZipOutputStream(output).use { zip ->
            zip.putNextEntry(ZipEntry(TASK_BACKUP_ENTRY))
            zip.write(envelope)
            zip.closeEntry()
            zip.putNextEntry(ZipEntry(TASK_ROLLOVER_ENTRY))
            zip.write(rollover.toByteArray(Charsets.UTF_8))
            zip.closeEntry()
        }
    }

    suspend fun import(input: InputStream, context: Context) {
        // Each import gets its own fresh directory under the cache, so files from an earlier
        // import never mix in.
        val root = Files.createTempDirectory(context.cacheDir.toPath(), "task-import-").toFile()
        try {
            val allowed = setOf(
                TASK_BACKUP_ENTRY,
                TASK_ROLLOVER_ENTRY,
                "todo",
                "todo-wal",
                "todo-shm",
                "cn.draratix.todo_preferences.preferences_pb"
            )
            val names = mutableSetOf<String>()
            var total = 0L
            ZipInputStream(input).use { zip ->
                while (true) {
                    val entry = zip.nextEntry ?: break
                    val name = entry.name
                    // Only known, non-repeated file entries may be extracted
                    require(name in allowed && names.add(name) && !entry.isDirectory)
                    // Because only the fixed plain names above pass the check, File(root, name)
                    // always stays directly inside root.
                    FileOutputStream(File(root, name)).use { output ->
                        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                        while (true) {
                            val read = zip.read(buffer)
                            if (read < 0) break
                            // The total covers all entries together, not each one alone: two 40
                            // MiB entries fail partway through the second. A failed require
                            // throws, and the finally block removes the partial files.
                            total += read
                            require(total <= MAX_IMPORT_BYTES)
                            output.write(buffer, 0, read)
                        }
                    }
                }
            }
            val envelopeFile = File(root, TASK_BACKUP_ENTRY)
            // The JSON envelope wins when both forms are present. When neither is present,
            // legacy's isFile check throws.
            val envelope = if (envelopeFile.exists()) {
                require(envelopeFile.length() <= MAX_IMPORT_BYTES)
                envelopeFile.readText()
            } else {
                legacy(File(root, "todo"))
            }
            // Tags are initialized only after the envelope has been passed to Backups.import.
            Backups.import(WidgetSnapshot(), envelope)
            tags.initialize()
            // A missing rollover entry yields an empty list rather than an error.
            val rollover = File(root, TASK_ROLLOVER_ENTRY).takeIf(File::exists)
                ?.readText()
                ?.let { protocolJson.decodeFromString<List<Boolean>>(it) }
                ?: emptyList()
            dao.importTaskBackup(envelope, rollover)
            tags.refreshWidgetCache()
            (context.applicationContext as? VerveDoApp)?.refreshTaskWidgets()
        } finally {
            root.deleteRecursively()
        }
    }

    private fun legacy(file: File): String {
        require(file.isFile)
        val tasks = SQLiteDatabase.openDatabase(file.absolutePath, null, SQLiteDatabase.OPEN_READONLY).use { database ->
            database.rawQuery("SELECT * FROM todo", null).use { cursor ->
                buildList {
                    while (cursor.moveToNext()) {
                        // This allows at most 10,000 rows, so reading the 10,001st row throws.
                        require(size < MAX_LEGACY_TASKS)
                        // A missing, null or empty recurrence becomes null. Any other value must
                        // decode or the import fails.
                        val recurrence = cursor.text("recurrence").ifEmpty { null }
                        require(recurrence == null || TaskRecurrence.decode(recurrence) != null)
                        // Completed is true only when the column parses to 1. A missing priority
                        // reads as "0", a missing id becomes 0, and missing tags or subtasks
                        // decode from "[]".
                        add(
                            TaskEntity(
                                content = cursor.text("content"),
                                category = cursor.text("category"),
                                isCompleted = cursor.long("completed") == 1L,
                                priority = cursor.text("priority", "0").toFloat(),
                                dueDateMillis = cursor.long("due_date"),
                                id = cursor.long("id")?.toInt() ?: 0,
                                createdAtMillis = cursor.long("created_at"),
                                details = cursor.text("details"),
                                tags = protocolJson.decodeFromString(cursor.text("tags", "[]")),
                                dueTimeMinutes = cursor.long("due_time")?.toInt(),
                                subtasks = protocolJson.decodeFromString(cursor.text("subtasks", "[]")),
                                recurrence = recurrence
                            )
                        )
                    }
                }
            }
        }
        // Each distinct tag name across all tasks becomes one SyncedTag, and every such tag gets
        // the same TaskColor.
        val tags = tasks.flatMap { it.taskTags }.distinct().map { SyncedTag(name = it, color = TaskColor) }
        return Backups.encode(LocalSyncSnapshot(SyncEnvelope(), tasks, tags).toWire())
    }

    /**
     * This falls back to the default only when the column is absent or SQL NULL. A stored empty
     * string stays empty.
     */
    private fun Cursor.text(name: String, default: String = ""): String =
        getColumnIndex(name).takeIf { it >= 0 && !isNull(it) }?.let(this::getString) ?: default

    /**
     * This returns null for an absent, NULL, empty or non-numeric column.
     */
    private fun Cursor.long(name: String): Long? = text(name).toLongOrNull()

    private companion object {
        const val TASK_BACKUP_ENTRY = "tasks.json"
        const val TASK_ROLLOVER_ENTRY = "rollover.json"

        // Upper bound on the extracted archive size (64 MiB)
        const val MAX_IMPORT_BYTES = 67_108_864L
        const val TaskColor = 0xFF3877B8.toInt()
        const val MAX_LEGACY_TASKS = 10_000
    }
}
