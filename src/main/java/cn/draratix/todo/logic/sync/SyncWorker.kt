/*
 * Runs one sync inside WorkManager and maps a false result from synchronize to a retry, so
 * WorkManager runs the work again later.
 */
package cn.draratix.todo.logic.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import org.koin.core.context.GlobalContext

class SyncWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        // Koin must already be started, because GlobalContext.get() is read directly.
        val repository = GlobalContext.get().get<SyncRepository>()
        return if (repository.synchronize()) Result.success() else Result.retry()
    }

    companion object {
        // Cancels the unique sync work instead of enqueuing it.
        fun cancelScheduledSync(context: Context) {
            WorkManager.getInstance(context).cancelUniqueWork("vervetwodo-sync")
        }
    }
}
