/*
 * Reduces a SyncReply to a single SyncHealth by first-match precedence, then maps each status to
 * resource key strings for a label and its hint.
 */
package studio.beldavan.vervetwodo.integration

enum class SyncHealth { CHECKING, DISCONNECTED, SYNCING, SYNCED, CONFLICT, OFFLINE, PENDING, UNCONFIRMED, STALE, ERROR }

const val SYNC_FRESH_FOR_MS = 120_000L
const val SYNC_CHECK_INTERVAL_MS = 60_000L

fun SyncReply.health(now: Long = System.currentTimeMillis()): SyncHealth =
    when {
        // A non-offline error outranks every other state unless the offline flag is set.
        error != null && error != "offline" && !offline -> SyncHealth.ERROR
        state.conflicts().isNotEmpty() -> SyncHealth.CONFLICT
        // Offline while signed in; signed-out offline replies fall through to the checks below
        (offline || error == "offline") && state.authenticated -> SyncHealth.OFFLINE
        !telemetry.checked -> SyncHealth.CHECKING
        !state.authenticated -> SyncHealth.DISCONNECTED
        offline -> SyncHealth.OFFLINE
        error != null -> SyncHealth.ERROR
        localChanges || state.pending > 0 -> SyncHealth.PENDING
        !telemetry.confirmed && telemetry.lastContactAt > 0L -> SyncHealth.UNCONFIRMED
        // Age outside 0..120000 ms counts as stale, so now 200000 with lastSuccessAt 50000 gives
        // 150000 and STALE, and a future timestamp does too.
        telemetry.confirmed && now - telemetry.lastSuccessAt !in 0..SYNC_FRESH_FOR_MS ->
            SyncHealth.STALE
        busy -> SyncHealth.SYNCING
        telemetry.confirmed && state.pending >= 0 -> SyncHealth.SYNCED
        else -> SyncHealth.UNCONFIRMED
    }

fun SyncHealth.labelKey(): String =
    "syncStatus${name.lowercase().replaceFirstChar(Char::uppercase)}"

fun SyncHealth.detailKey(): String = "${labelKey()}Hint"
