/*
 * Keeps the repository's offline flag and telemetry in step with ConnectivityManager callbacks: a
 * gained network clears offline and starts a sync, while a lost one sets offline only when no
 * network is left.
 */
package cn.draratix.todo.logic.sync

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private class SyncRepositoryNetworkCallback(private val repository: SyncRepository, private val connectivity: ConnectivityManager) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        // The state update finishes before the sync is launched, so that sync already sees offline
        // cleared and telemetry reset to disconnected.
        repository.mutable.update {
            it.copy(offline = false, telemetry = it.telemetry.copy(connected = false, streaming = false))
        }
        repository.scope.launch { repository.synchronize() }
    }

    override fun onLost(network: Network) {
        repository.mutable.update {
            it.copy(
                offline = connectivity.activeNetwork == null,
                telemetry = it.telemetry.copy(connected = false, streaming = false),
            )
        }
    }
}
