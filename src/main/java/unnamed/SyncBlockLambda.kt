package unnamed

// Runs one of two repository operations; kind selects which one.
internal class SyncBlockLambda(
    private val repository: TodoRepository,
    private val syncTimeoutMs: Int,
    private val kind: Byte,
) : suspend () -> Unit {

    /**
     * A kind of 0 performs a normal sync. Any other value performs a full sync.
     */
    override suspend fun invoke() {
        when (kind.toInt()) {
            0 -> repository.performSync(syncTimeoutMs)
            else -> repository.performFullSync(syncTimeoutMs)
        }
    }
}
