package unnamed

internal class TaskSyncSuspend(
    private val todoSync: TodoSync,
    private val note: Note,
    private val flag: Byte
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        when (flag) {
            0.toByte() -> {
                TodoSync.insertNote(todoSync, note)
            }

            1.toByte() -> {
                return TodoSync.updateNote(todoSync, note)
            }

            2.toByte() -> {
                return TodoSync.upsertNote(todoSync, note)
            }

            else -> {
                TodoSync.deleteNote(todoSync, note)
            }
        }
        // Insert and delete yield Unit; update and upsert return their own result.
        return Unit
    }
}
