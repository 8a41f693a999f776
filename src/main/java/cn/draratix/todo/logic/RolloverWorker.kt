/*
 * Runs the repository's roll-forward step every 15 minutes through WorkManager; schedule enqueues
 * the job once under a unique name, and each run looks up the repository in Koin's global context,
 * which must already be started.
 */
package cn.draratix.todo.logic

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import org.koin.core.context.GlobalContext

/**
 * A periodic background job that calls [TaskRepository.rollForward].
 *
 * It reaches the [TaskRepository] through the global Koin context.
 */
class RolloverWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = try {
        GlobalContext.get().get<TaskRepository>().rollForward()
        Result.success()
    } catch (cancellation: CancellationException) {
        // Let WorkManager handle cancellation rather than scheduling a retry.
        throw cancellation
    } catch (e: Exception) {
        // Any other failure asks WorkManager to run this attempt again later, instead of marking
        // the run failed.
        Result.retry()
    }

    companion object {
        private const val UNIQUE_NAME = "task-rollover"

        /** Schedules (or keeps scheduling) the rollover job every 15 minutes. */
        fun schedule(context: Context) {
            // KEEP leaves an already enqueued job and its schedule untouched, so calling this on
            // every app start does not reset the timer.
            val request = PeriodicWorkRequestBuilder<RolloverWorker>(15, TimeUnit.MINUTES).build()
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                UNIQUE_NAME,
                ExistingPeriodicWorkPolicy.KEEP,
                request,
            )
        }
    }
}
