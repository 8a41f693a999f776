/*
 * Keeps the local task database and a native sync client in agreement and publishes progress as a
 * StateFlow of SyncReply. Triggers come from several places: returning to the foreground, settled
 * database revisions, native update notices, a network becoming available and a one-minute timer.
 * All of them end in synchronize, connect or resolve. Each of these runs inside operation, which
 * holds one mutex. Work inside alternates between call, which talks to the native client, and
 * reconcile, which pushes the local outbox, pulls remote records and writes them back through the
 * dao.
 */
package cn.draratix.todo.logic.sync

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import cn.draratix.todo.VerveDoApp
import cn.draratix.todo.logic.database.TaskDao
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import mobile.Mobile
import mobile.UpdateListener
import org.json.JSONObject
import studio.beldavan.vervetwodo.integration.SyncBatch
import studio.beldavan.vervetwodo.integration.SyncConnect
import studio.beldavan.vervetwodo.integration.SyncJournal
import studio.beldavan.vervetwodo.integration.SyncOperation
import studio.beldavan.vervetwodo.integration.SyncRecord
import studio.beldavan.vervetwodo.integration.SyncReply
import studio.beldavan.vervetwodo.integration.SyncSource
import studio.beldavan.vervetwodo.integration.SyncState
import studio.beldavan.vervetwodo.integration.TaskSync
import studio.beldavan.vervetwodo.integration.protocolJson

class SyncRepository(
    private val context: Context,
    private val dao: TaskDao,
    private val tags: SyncedTags,
) {
    /**
     * SupervisorJob keeps a failure in one launched coroutine from cancelling the other
     * long-running collectors.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Serializes every operation block, so two syncs never read and rewrite the same journal
     * revision at once.
     */
    private val work = Mutex()
    /**
     * Created on first use, which is the first call into the native client, with its files kept in
     * the no-backup directory.
     */
    private val native by lazy { Mobile.newDeviceClient(File(context.noBackupFilesDir, "sync-v1").absolutePath) }
    /**
     * Holds sets of shared tag names, keyed by workspace.
     */
    private val shareCache: SharedPreferences by lazy { context.getSharedPreferences("shared-tag-memberships", Context.MODE_PRIVATE) }

    private val mutable = MutableStateFlow(SyncReply())
    val status = mutable.asStateFlow()

    /**
     * Volatile because lifecycle callbacks write it while the timer loop reads it on an IO thread.
     */
    @Volatile
    private var foreground = false
    /**
     * Makes start idempotent, so the collectors and callbacks are registered once.
     */
    private var started = false

    fun onForeground() {
        foreground = true
        // Resets the first two telemetry flags before the foreground sync starts.
        mutable.update { it.copy(telemetry = it.telemetry.copy(false, false)) }
        scope.launch { synchronize() }
    }

    fun onBackground() {
        foreground = false
    }

    fun start() {
        if (started) return
        started = true
        scope.launch {
            // onEach marks the state pending on every new revision right away. debounce then waits
            // for 500 ms of quiet, so revisions 5, 6 and 7 written 200 ms apart cause a single
            // sync.
            dao.observeSyncRevision()
                .distinctUntilChanged()
                .onEach { revisionChanged() }
                .debounce(500)
                .collect { revisionSettled() }
        }
        scope.launch {
            native.startUpdates(updateListener())
            val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
            // Seeds the offline flag, because the callback registered next reports only later
            // changes.
            mutable.update { it.copy(offline = connectivity.activeNetwork == null) }
            connectivity.registerDefaultNetworkCallback(networkCallback(connectivity))
        }
        scope.launch {
            // Once a minute, while in the foreground and authenticated, runs the lighter "check"
            // instead of "sync".
            while (isActive) {
                delay(60_000)
                if (foreground && mutable.value.state.authenticated) synchronize(reconnect = false)
            }
        }
    }

    private fun revisionChanged() {
        mutable.update { it.copy(localChanges = true) }
    }

    private suspend fun revisionSettled() {
        if (mutable.value.state.authenticated) synchronize(reconnect = false)
    }

    /**
     * Every update notice from the native client starts a full synchronize.
     */
    private fun updateListener() = UpdateListener { scope.launch { synchronize() } }

    private fun networkCallback(connectivity: ConnectivityManager) = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            mutable.update { it.copy(offline = false) }
            scope.launch { synchronize() }
        }

        // Losing one network may leave another active, so the flag is recomputed rather than set
        // to true.
        override fun onLost(network: Network) {
            mutable.update { it.copy(offline = connectivity.activeNetwork == null) }
        }
    }

    /**
     * Returns true only if every step succeeds. Origin and code are trimmed. Two
     * sync-and-reconcile rounds run, so records pushed in the first round are pulled back and
     * settled in the second.
     */
    suspend fun connect(origin: String, code: String): Boolean = operation {
        tags.initialize()
        call("connect", protocolJson.encodeToString(SyncConnect(origin.trim(), code.trim())))
        call("sync")
        reconcile()
        call("sync")
        reconcile()
    }

    suspend fun synchronize(reconnect: Boolean = true) = operation {
        val current = call("state")
        // Returns early, and operation still reports success, when the client is not
        // authenticated.
        if (!current.authenticated) return@operation
        tags.initialize()
        // The native client is asked for a fresh sync only when it holds no records yet.
        if (current.records.isEmpty()) call("sync")
        reconcile()
        call(if (reconnect) "sync" else "check")
        reconcile()
    }

    /**
     * Signs this device out of its workspace; the local tasks stay.
     */
    suspend fun disconnect() = operation { call("disconnect") }

    suspend fun resolve(record: SyncRecord, field: String, value: String) = operation {
        // Drains the outbox first, so the new journal below can replace the outbox with only this
        // operation.
        reconcile()
        val local = dao.localSyncSnapshot()
        val journal = protocolJson.decodeFromString<SyncJournal>(local.envelope.journal)
        val baseRecord = journal.baseline.firstOrNull { it.id == record.id } ?: throw SyncFailure("sync_failed")
        // The field the user saw must still match the baseline. Otherwise the choice is stale.
        if (baseRecord.fields[field] != record.fields[field]) throw SyncFailure("task_changed")
        val operation = SyncOperation(
            record = record.id,
            kind = record.kind,
            field = field,
            value = value,
            replaces = baseRecord.fields[field].orEmpty().map { it.id },
            source = source(local.envelope.sourceId),
        )
        val next = SyncJournal(
            baseline = TaskSync.predict(journal.baseline, listOf(operation)),
            outbox = listOf(operation),
        )
        val merged = TaskSync.project(next.baseline, local.toWire())
        val (tasks, syncedTags) = merged.toAndroid(local)
        // Passes the revision read earlier. A false result means the tasks moved on, and it is
        // reported as task_changed.
        if (!dao.applySyncProjection(local.envelope.revision, tasks, syncedTags, protocolJson.encodeToString(next))) throw SyncFailure("task_changed")
        reconcile()
        call("sync")
        reconcile()
    }

    fun cachedSharedTags(): Set<String> {
        // Reads the set for the current workspace and copies it. A missing key gives an empty set.
        return shareCache.getStringSet(status.value.state.workspace, emptySet()).orEmpty().toSet()
    }

    suspend fun tagSharing(
        action: String,
        tagName: String? = null,
        arguments: Map<String, String> = emptyMap(),
    ): JSONObject = withContext(Dispatchers.IO) { tagSharingRequest(action, arguments, tagName) }

    private suspend fun tagSharingRequest(action: String, arguments: Map<String, String>, tagName: String?): JSONObject {
        // Invitations are only sent once the local state has been synchronized.
        if (action == "invite" && !synchronize()) throw SyncFailure("sync_failed")
        // Each argument becomes a top-level JSON key, and tagName is added under "tag". A reply
        // carrying "error" is raised as SyncFailure.
        val request = JSONObject(arguments)
        if (tagName != null) request.put("tag", tagName)
        val result = JSONObject(native.call(action, request.toString()))
        if (result.has("error")) throw SyncFailure(result.getString("error"))
        if (action != "list") return result
        val byId = result.optJSONObject("tags") ?: JSONObject()
        val byName = JSONObject()
        // Ids missing from the reply's map, or belonging to deleted tags, are left out of
        // tagsByName.
        dao.syncTags().filter { !it.deleted && byId.has(it.id) }
            .forEach { byName.put(it.name, byId.getJSONObject(it.id)) }
        result.put("tagsByName", byName)
        // The cached name set replaces whatever set was stored under the current workspace key.
        shareCache.edit()
            .putStringSet(status.value.state.workspace, byName.keys().asSequence().toSet())
            .apply()
        return result
    }

    suspend fun profile(request: JSONObject): JSONObject = withContext(Dispatchers.IO) {
        JSONObject(native.call("profile", request.toString())).also { if (it.has("error")) throw SyncFailure(it.getString("error")) }
    }

    private fun source(id: String): SyncSource {
        // Truncates the device model to 64 characters and falls back to "Android" when it is
        // blank.
        val model = Build.MODEL.take(64)
        return SyncSource(id, model.ifBlank { "Android" }, "android")
    }

    private fun call(method: String, payload: String = "{}"): SyncState {
        val response = protocolJson.decodeFromString<SyncReply>(native.call(method, payload))
        // State and telemetry are updated even when the reply carries an error. A stored error is
        // cleared only by a successful sync, check or connect, and every other method keeps it.
        mutable.update {
            it.copy(
                state = response.state,
                error = if (method in setOf("sync", "check", "connect") && response.error == null) null else it.error,
                telemetry = response.telemetry,
            )
        }
        response.error?.let { throw SyncFailure(it) }
        return response.state
    }

    // Pushes the local outbox and pulls the remote state until both sides agree, giving up after 100 rounds.
    private suspend fun reconcile() {
        repeat(100) {
            val snapshot = dao.localSyncSnapshot()
            val journal = protocolJson.decodeFromString<SyncJournal>(snapshot.envelope.journal)
            // A pending outbox is sent first, and nothing is pulled until it is empty.
            if (journal.outbox.isNotEmpty()) {
                val batch = TaskSync.batch(journal.outbox)
                call("apply", protocolJson.encodeToString(SyncBatch(batch)))
                dao.saveSyncJournal(
                    snapshot.envelope.revision,
                    protocolJson.encodeToString(journal.copy(outbox = journal.outbox.drop(batch.size))),
                )
            } else {
                // With an empty outbox, local edits not yet in the baseline are turned into new
                // outbox operations, to be sent next round.
                val planned = TaskSync.plan(journal, snapshot.toWire(), source(snapshot.envelope.sourceId))
                if (planned.outbox.isNotEmpty()) {
                    dao.saveSyncJournal(snapshot.envelope.revision, protocolJson.encodeToString(planned))
                } else {
                    val state = call("state")
                    // The remote records equal the baseline, so both sides agree and nothing is
                    // written.
                    if (state.records == journal.baseline) return
                    val projected = TaskSync.project(state.records, snapshot.toWire())
                    val (tasks, syncedTags) = projected.toAndroid(snapshot)
                    if (dao.applySyncProjection(
                            snapshot.envelope.revision,
                            tasks,
                            syncedTags,
                            protocolJson.encodeToString(SyncJournal(state.records)),
                        )
                    ) {
                        tags.refreshWidgetCache()
                        (context.applicationContext as? VerveDoApp)?.refreshTaskWidgets()
                        return
                    }
                }
            }
        }
        // Reached after 100 rounds without agreement.
        throw SyncFailure("sync_incomplete")
    }

    /**
     * Returns true on success. It recomputes pending from the outbox and from any still-unplanned
     * local edits. CancellationException is rethrown so cancellation propagates. Any other
     * exception is stored as its SyncFailure code, or sync_failed, and gives false. syncing is
     * always cleared in finally.
     */
    private suspend fun operation(block: suspend () -> Unit): Boolean = withContext(Dispatchers.IO) {
        work.withLock {
            mutable.update { it.copy(busy = true) }
            try {
                block()
                val snapshot = dao.localSyncSnapshot()
                val journal = protocolJson.decodeFromString<SyncJournal>(snapshot.envelope.journal)
                val pending = journal.outbox.isNotEmpty() ||
                    TaskSync.plan(journal, snapshot.toWire(), source(snapshot.envelope.sourceId)).outbox.isNotEmpty()
                mutable.update { it.copy(localChanges = pending) }
                true
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                mutable.update { it.copy(error = (e as? SyncFailure)?.code ?: "sync_failed") }
                false
            } finally {
                mutable.update { it.copy(busy = false) }
            }
        }
    }
}
