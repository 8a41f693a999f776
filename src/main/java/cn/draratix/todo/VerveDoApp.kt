/*
 * Starts the app's process-wide services when the application is created: it boots Koin, starts
 * sync, cancels any scheduled sync work, schedules the rollover worker and starts the updater. It
 * then runs long-lived coroutines in one application scope. One loop rolls tasks forward. Others
 * re-run reminder scheduling on task changes and refresh widgets when appearance or
 * first-day-of-week settings change. Koin must be started first, because every later step pulls its
 * repositories from the Koin scope.
 */
package cn.draratix.todo

import android.app.Application
import android.content.res.Configuration
import android.util.Log
import androidx.work.Configuration as WorkConfiguration
import cn.draratix.todo.di.VerveDoDI
import cn.draratix.todo.logic.RolloverWorker
import cn.draratix.todo.logic.SettingsRepository
import cn.draratix.todo.logic.TaskRepository
import cn.draratix.todo.logic.reminders.TaskReminders
import cn.draratix.todo.logic.sync.SyncRepository
import cn.draratix.todo.logic.sync.SyncWorker
import cn.draratix.todo.ui.pages.crash.CrashHandler
import cn.draratix.todo.utils.updateTaskWidgets
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.koin.androidContext
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.startKoin
import studio.beldavan.updater.Updater

@OptIn(KoinInternalApi::class)
class VerveDoApp : Application(), WorkConfiguration.Provider {
    /**
     * The SupervisorJob keeps one failed coroutine from cancelling the other loops and collectors
     * sharing this scope.
     */
    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // WorkManager initializes itself on first use from this configuration.
    override val workManagerConfiguration: WorkConfiguration
        get() = WorkConfiguration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@VerveDoApp)
            modules(VerveDoDI.allModules)
        }
        getKoinScope().get<SyncRepository>().start()
        SyncWorker.cancelScheduledSync(this)
        RolloverWorker.schedule(this)
        Updater.initialize(this)
        // Roll unfinished tasks forward every 30 seconds while the process is alive
        applicationScope.launch {
            // A failed pass is logged and retried on the next tick. Cancellation is rethrown so
            // the loop ends with the scope.
            while (true) {
                try {
                    getKoinScope().get<TaskRepository>().rollForward()
                } catch (cause: CancellationException) {
                    throw cause
                } catch (cause: Exception) {
                    Log.w("TaskRollover", "Could not roll tasks forward", cause)
                }
                delay(30000L)
            }
        }
        applicationScope.launch(Dispatchers.IO) {
            // The emitted list is ignored, and each emission only triggers a full reconcile. The
            // try/catch keeps one failed reconcile from ending collection of later task changes.
            getKoinScope().get<TaskRepository>().allTasks.collect { tasks ->
                try {
                    TaskReminders.reconcile(this@VerveDoApp)
                } catch (cause: Exception) {
                    if (cause is CancellationException) throw cause
                    Log.e("TaskReminders", "Scheduling failed", cause)
                }
            }
        }
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(applicationContext))
        applicationScope.launch {
            // With distinctUntilChanged, widgets redraw only when the appearance value actually
            // differs from the last one.
            getKoinScope().get<SettingsRepository>().appearanceFlow
                .distinctUntilChanged()
                .collect { refreshTaskWidgets() }
        }
        applicationScope.launch {
            getKoinScope().get<SettingsRepository>().schedulingPreferencesFlow
                .map { it.firstDayOfWeek }
                .distinctUntilChanged()
                .collect { refreshTaskWidgets() }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The refresh is launched without waiting, and any failure is only logged.
        applicationScope.launch {
            try {
                updateTaskWidgets(this@VerveDoApp)
            } catch (cause: Throwable) {
                Log.w("WidgetLanguage", "Could not refresh widget language", cause)
            }
        }
    }

    suspend fun refreshTaskWidgets() {
        // The work runs in the application scope on IO, and join suspends the caller until it
        // ends. Failures other than cancellation are logged, not thrown to the caller.
        applicationScope.launch(Dispatchers.IO) {
            try {
                updateTaskWidgets(this@VerveDoApp)
            } catch (cause: CancellationException) {
                throw cause
            } catch (cause: Exception) {
                Log.w("TaskWidgets", "Could not refresh task widgets", cause)
            }
        }.join()
    }
}
