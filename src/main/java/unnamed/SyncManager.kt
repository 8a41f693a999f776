package unnamed

import android.app.Application
import android.os.Build
import androidx.room.withTransaction
import cn.draratix.todo.VerveDoApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import mobile.Client

class SyncManager(
    private val application: Application,
    private val todoSync: TodoSyncRepository,
    private val statusReporter: SyncStatusReporter,
) {
    private val mutex = SyncLock()
    private val syncMutex = Mutex()
    private var syncInProgress = false
    @Volatile
    private var closed = false
    private val syncScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val lazyClient = lazy { Client() }
    /**
     * Starts with no error; only request replaces lastResult, error and details.
     */
    private val stateFlow = MutableStateFlow(SyncState(FetchResult(), null, false, SyncDetails(), false, false))
    val stateStore = stateFlow.asStateFlow()
    private val appContext = lazy { application.applicationContext }

    suspend fun syncNow() = withContext(Dispatchers.IO) {
        syncMutex.withLock {
            syncInProgress = true
            try {
                synchronize()
            } finally {
                syncInProgress = false
            }
        }
    }

    /**
     * A non-null body is sent unchanged; otherwise params are encoded as a JSON object, so the
     * default sends an empty map.
     */
    suspend fun execute(action: String, body: String? = null, params: Map<String, String> = emptyMap()) =
        withContext(Dispatchers.IO) {
            request(action, body ?: syncJson.encodeToString(params))
        }

    private fun request(action: String, body: String?): FetchResult {
        val response = syncJson.decodeFromString(SyncState.serializer(), lazyClient.value.call(action, body))
        // The stored error is cleared only when a sync, check or connect action succeeds; other
        // actions keep the earlier error. The flow is updated before the throw, so details from a
        // failing reply are still published.
        stateFlow.updateAndGet { state ->
            state.copy(
                lastResult = response.result,
                error = if ((action == "sync" || action == "check" || action == "connect") && response.error == null) null else state.error,
                details = response.details,
            )
        }
        if (response.error != null) throw SyncException(response.error)
        return response.result
    }

    private fun requestEmpty(action: String): FetchResult {
        return request(action, "{}")
    }

    private suspend fun synchronize() {
        val maxRounds = 100
        // Each round performs one step; after 100 rounds without finishing, the method throws
        // sync_incomplete.
        for (round in 0 until maxRounds) {
            val snapshot = todoSync.loadSnapshot()
            val record = snapshot.record
            val journal = syncJson.decodeFromString(SyncJournal.serializer(), record.stateJson)
            val pending = journal.pending
            val known = journal.snapshot
            if (pending.isNotEmpty()) {
                // Send as many pending tasks as fit under the request size limit.
                val batch = ArrayList<SyncTask>()
                // Example: from 256, tasks of 100000 and 97000 bytes, each counted with one extra
                // byte, reach 197258 and both go; a further 800-byte task would reach 198059, so
                // the batch stops there.
                var payloadSize = 256
                for (task in pending.take(200)) {
                    val taskSize = syncJson.encodeToString(SyncTask.serializer(), task).toByteArray(Charsets.UTF_8).size + 1
                    require(256 + taskSize < 198000) { "invalidTask" }
                    payloadSize += taskSize
                    if (payloadSize >= 198000) break
                    batch.add(task)
                }
                request("apply", syncJson.encodeToString(ApplyRequest.serializer(), ApplyRequest(batch)))
                val recordId = record.id
                // The journal is trimmed only after apply returns, because request throws on an
                // error reply, which leaves the tasks pending.
                val remaining = SyncJournal(known, pending.drop(batch.size))
                val encoded = syncJson.encodeToString(SyncJournal.serializer(), remaining)
                todoSync.database.withTransaction { todoSync.saveJournal(recordId, encoded) }
            } else {
                val reconciled = reconcile(journal, localChanges(snapshot), deviceInfo(record.deviceId))
                // With nothing to push, the remote state is pulled; if it equals the last known
                // state, the sync ends.
                if (reconciled.pending.isEmpty()) {
                    val remote = request("state", "{}").entries
                    if (remote == known) return
                    val (upserts, deletions) = splitChanges(mergeRemote(remote, localChanges(snapshot)), snapshot)
                    val recordId = record.id
                    val encoded = syncJson.encodeToString(SyncJournal.serializer(), SyncJournal(remote, emptyList()))
                    val applied = todoSync.database.withTransaction {
                        todoSync.applyRemote(recordId, upserts, deletions, encoded)
                    }
                    // When applyRemote returns false, the next round starts again from a fresh
                    // snapshot.
                    if (applied) {
                        statusReporter.onSynced()
                        (application.applicationContext as? VerveDoApp)?.onSyncFinished()
                        return
                    }
                } else {
                    // New pending tasks are saved so that the next round sends them in batches.
                    val recordId = record.id
                    val encoded = syncJson.encodeToString(SyncJournal.serializer(), reconciled)
                    todoSync.database.withTransaction { todoSync.saveJournal(recordId, encoded) }
                }
            }
        }
        throw SyncException("sync_incomplete")
    }

    private fun deviceInfo(deviceId: String): ClientInfo {
        // The model name is cut to 64 characters and replaced by Android when blank.
        val name = Build.MODEL.take(64).ifBlank { "Android" }
        return ClientInfo(deviceId = deviceId, deviceName = name)
    }
}
