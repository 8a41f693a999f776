/*
 * Returns a block that runs the action only when charging, but not idle, is required.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

fun delayedSyncJob(
    requiresCharging: Boolean,
    requiresIdle: Boolean,
    action: SyncAction,
): suspend CoroutineScope.() -> Unit = {
    if (requiresCharging && !requiresIdle) {
        action.run()
    }
}
