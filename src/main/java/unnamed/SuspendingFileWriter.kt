package unnamed

import java.io.FileNotFoundException
import java.io.FileOutputStream
import org.json.JSONObject

class SuspendingFileWriter private constructor(
    private val kind: Byte,
    private val client: Any?,
    private val subject: Any?,
    private val first: Any?,
    private val second: Any?,
) {
    constructor(
        client: ShareApiClient,
        roomId: String,
        onLeft: () -> Unit,
        onFinished: () -> Unit,
    ) : this(3, client, roomId, onLeft, onFinished)

    constructor(first: Any?, second: Any?, kind: Byte) : this(kind, null, null, first, second)

    /**
     * key is stored in first, which kind 1 reads as the SQL text and kind 2 reads as the preview
     * code.
     */
    constructor(subject: Any?, key: String, second: Any?, kind: Byte) : this(kind, null, subject, key, second)

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(): Any? {
        return when (kind.toInt()) {
            0 -> {
                val writeScope = first as FileWriteScope
                val file = writeScope.file
                try {
                    FileOutputStream(file).use { stream ->
                        writeScope.serializer.writeTo(second, GuardedOutputStream(stream))
                        // Syncing inside use forces the written bytes to the device before the
                        // stream is closed.
                        stream.fd.sync()
                    }
                } catch (e: FileNotFoundException) {
                    // Report the missing parent directory with the failure.
                    throw FileErrors.parentMissing(file.parent, e)
                }
                Unit
            }
            1 -> {
                val statement = (subject as ConnectionLease).connection.prepare(first as String)
                val block = second as suspend (SqlStatement) -> Any?
                statement.use { block(it) }
            }
            2 -> {
                val preview = second as MutableValue
                val api = subject as ShareApiClient
                preview.value = api.call("preview", params = mapOf("code" to (first as String))) as JSONObject
                Unit
            }
            3 -> {
                (client as ShareApiClient).call("leave", subject as String)
                (first as () -> Unit)()
                (second as () -> Unit)()
                Unit
            }
            else -> {
                val editor = first as TodoEditor
                val original = (editor.uiState.value as TodoEditState).todo ?: return Unit
                val updated = (second as (TodoEntity) -> Any?)(original) as TodoEntity
                // The repository is updated first, and the editor's state only afterwards.
                editor.repository.replaceTodo(original, updated)
                editor.applyReplacement(original, updated)
                Unit
            }
        }
    }
}
