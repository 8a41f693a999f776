package unnamed

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import cn.draratix.todo.VerveDoApp
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

/**
 * The repository supplies both the data and the dispatcher used for every database step, and the
 * coordinator is awaited before reads and refreshed after writes.
 */
class TaskArchive(
    val scope: TodoRepository,
    val dataLoader: SyncCoordinator,
) {

    /**
     * 手动完成任务的导出
     *
     * @param outputStream 导出目标流
     */
    suspend fun exportZip(outputStream: OutputStream) {
        // Called before loading so the snapshot is read only after the coordinator's pending work
        // has finished.
        dataLoader.awaitPendingWork()

        val response = withContext(scope.dispatcher) {
            SyncResponse(
                config = SyncEnvelope(),
                lists = scope.loadLists(),
                tags = scope.loadTags()
            )
        }
        val envelope = ResultUtils.wrap(response)
        val json = JsonHolder.json
        // Tasks with done set to true are dropped, so an archive made here restores only open
        // tasks.
        val tasksJsonString = json.encodeToString(JsonConfig.serializer(), JsonConfig(
            tasks = envelope.items.filter { !it.done },
            tags = envelope.tags
        ))

        // These are plain UTF-8 bytes, and the ZIP stream deflates them as the entry is written.
        val compressedData = tasksJsonString.toByteArray(Charsets.UTF_8)

        // Closing the ZipOutputStream through use also closes the caller's outputStream.
        ZipOutputStream(outputStream).use { zos ->
            val entry = ZipEntry("tasks.json")
            zos.putNextEntry(entry)
            zos.write(compressedData)
            zos.closeEntry()
        }
    }

    /**
     * 手动完成任务的导入
     *
     * @param inputStream 输入档案流
     * @param context App Context
     */
    suspend fun importZip(inputStream: InputStream, context: Context) {

        // 1. 建立临时目录并解压 ZIP 档案到本地
        val tempDir = Files.createTempDirectory(context.cacheDir.toPath(), "task-import-").toFile()
        try {
            // Any other name, including one with a directory prefix, fails require with
            // IllegalArgumentException, so File(tempDir, name) always stays directly inside
            // tempDir.
            val allowedEntryNames = setOf(
                "tasks.json",
                "todo",
                "todo-wal",
                "todo-shm",
                "cn.exampledev.todo_preferences.preferences_pb",
            )
            var totalSize = 0L
            // The 64 MiB cap covers the bytes of all entries combined, not each entry on its own.
            val totalBytesLimit = 64L * 1024L * 1024L
            val seen = mutableSetOf<String>()
            ZipInputStream(inputStream).use { zin ->
                while (true) {
                    val entry = zin.nextEntry ?: break
                    require(entry.name in allowedEntryNames)
                    // seen.add returns false for a repeated name, so a second copy of an entry
                    // aborts the import, as does a directory entry.
                    require(seen.add(entry.name) && !entry.isDirectory)
                    val outFile = File(tempDir, entry.name)
                    FileOutputStream(outFile).use { fos ->
                        val buf = ByteArray(8192)
                        var n: Int
                        // ZipInputStream.read returns -1 at the end of the current entry, so this
                        // loop copies exactly one entry.
                        while (zin.read(buf).also { n = it } >= 0) {
                            totalSize += n
                            // require(false) throws IllegalArgumentException mid-copy, and the
                            // partial files are removed by the finally block.
                            if (totalSize > totalBytesLimit) require(false)
                            fos.write(buf, 0, n)
                        }
                    }
                }

            }

            // 2. 尝试获取 tasks.json；若不存在则尝试解析旧版备份的 todo SQLite 数据库提取出 JSON
            val tasksFile = File(tempDir, "tasks.json")
            val tasksJson = if (tasksFile.exists()) {
                val maxBytes = 3L * 1024L * 1024L
                // A file of exactly 3,145,728 bytes is accepted, and one byte more fails.
                require(tasksFile.length() <= maxBytes)
                tasksFile.readText(Charsets.UTF_8)
            }   else {
                val databasePath = File(tempDir, "todo")
                readLegacyTasksJson(databasePath)
            }

            // Decode once up front so a malformed payload aborts before existing data is touched
            BackupCodec.decode(TaskSnapshot(), tasksJson)

            // Existing data is replaced only after the decode check above has passed.
            dataLoader.awaitPendingWork()
            withContext(scope.dispatcher) {
                scope.importJson(tasksJson)
            }

            dataLoader.refreshAll()
            (context.applicationContext as? VerveDoApp)?.syncTasks()
        } finally {
            // Runs on success and on every exception, so unpacked files never outlive the call.
            tempDir.deleteRecursively()
        }
    }

    companion object {

        /**
         * 解析旧版 SQLite 数据库档案以获取 JSON 值
         *
         * @param dbFile DB 档案
         */
        fun readLegacyTasksJson(dbFile: File): String {
            // A missing database file raises the same IllegalArgumentException message that
            // require produces.
            return if (dbFile.isFile) {
                val tasks = SQLiteDatabase.openDatabase(dbFile.absolutePath, null, SQLiteDatabase.OPEN_READONLY).use {
                    db ->
                    val cursor = db.rawQuery("SELECT * FROM todo", null)
                    cursor.use { cur ->
                        val items = mutableListOf<TodoItem>()
                        val maxCount = 10_000
                        while (cur.moveToNext()) {
                            // Allows 10,000 rows, and reading the 10,001st row throws.
                            require(items.size < maxCount)
                            // An empty or NULL recurrence counts as none, and any non-empty value
                            // must parse or the import aborts.
                            val recurrenceValue = getStringOrDefault(cur, "recurrence", "").takeIf(String::isNotEmpty)
                            if (recurrenceValue != null) {
                                require(Recurrence.parseRecurrence(recurrenceValue) != null)
                            }
                            // completed must be the number 1 to mean done, and an id of "abc"
                            // becomes 0. A non-numeric priority makes toFloat throw
                            // NumberFormatException.
                            items.add(
                                TodoItem(
                                    content = getStringOrDefault(cur, "content"),
                                    category = getStringOrDefault(cur, "category"),
                                    done = getStringOrDefault(cur, "completed").toLongOrNull()?.let { it == 1L } ?: false,
                                    priority = getStringOrDefault(cur, "priority", "0").toFloat(),
                                    id = getStringOrDefault(cur, "id").toLongOrNull()?.toInt() ?: 0,
                                    dueDate = getStringOrDefault(cur, "due_date").toLongOrNull(),
                                    createdTime = getStringOrDefault(cur, "created_at").toLongOrNull(),
                                    details = getStringOrDefault(cur, "details"),
                                    tags = JsonHolder.json.decodeFromString(ListSerializer(String.serializer()), getStringOrDefault(cur, "tags", "[]")),
                                    dueTime = getStringOrDefault(cur, "due_time").toLongOrNull()?.toInt(),
                                    steps = JsonHolder.json.decodeFromString(ListSerializer(
                                        SearchItem.serializer()), getStringOrDefault(cur, "subtasks", "[]")),
                                    recurrence = recurrenceValue
                                )
                            )
                        }
                        items
                    }
                }
                // Tag names from all tasks are merged without duplicates, and each tag gets the
                // same fixed color value.
                val tagNames = tasks.flatMap { extractTagNames(it) }.distinct()
                val tagItems = tagNames.map { name -> RemoteTask(name = name, color = 0xFF3877B8.toInt()) }
                val envelope = SyncResponse(
                    config = SyncEnvelope(),
                    lists = tasks,
                    tags = tagItems
                )
                val localEnvelope = ResultUtils.wrap(envelope)
                // Applies the same open-tasks filter as exportZip, so completed legacy tasks are
                // not restored.
                JsonHolder.json.encodeToString(JsonConfig.serializer(), JsonConfig(localEnvelope.items.filter { !it.done }, localEnvelope.tags))
            }   else {
                throw IllegalArgumentException("Failed requirement.")
            }
        }

        /**
         * Cursor 辅助方法
         */
        fun getStringOrDefault(
            cursor: Cursor,
            columnName: String,
            default: String = "",
        ): String {
            val columnIndex = cursor.getColumnIndex(columnName)
            // getColumnIndex returns -1 for an absent column, so both that case and SQL NULL yield
            // the default.
            return if (columnIndex < 0 || cursor.isNull(columnIndex)) default else cursor.getString(columnIndex)
        }
    }
}
