/*
 * Robolectric tests that boot the real VerveDoApp and check what its startup wires up: Koin
 * resolves the repositories, and the rollover job is enqueued and moves an overdue task to today.
 * A reminder notifies and opens the task, a late alarm survives until delivered, and the crash
 * handler shows the error. Each test reads through the global Koin context the app started, which
 * is stopped after every test.
 */
package cn.draratix.todo

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.os.Process
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import cn.draratix.todo.logic.RolloverWorker
import cn.draratix.todo.logic.SettingsRepository
import cn.draratix.todo.logic.TagRepository
import cn.draratix.todo.logic.TaskRepository
import cn.draratix.todo.logic.database.TaskDao
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.logic.reminders.ReminderReceiver
import cn.draratix.todo.logic.reminders.TaskReminders
import cn.draratix.todo.logic.reminders.reminderTime
import cn.draratix.todo.logic.sync.SyncRepository
import cn.draratix.todo.ui.activities.CrashActivity
import cn.draratix.todo.ui.activities.MainActivity
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowProcess

/** The app as it starts itself: VerveDoApp boots Koin, the workers, reminders and the crash handler. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VerveDoApp::class)
class VerveDoAppTest {
    /**
     * An empty rule starts no activity of its own. Only the crash test uses it, on the screen it
     * launches through ActivityScenario.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<VerveDoApp>()
    /**
     * These are getters rather than stored values, so each access reads the global Koin context
     * that the current test's application started.
     */
    private val koin get() = GlobalContext.get()
    private val dao get() = koin.get<TaskDao>()

    /**
     * Robolectric builds a new application for each test, and its startup starts Koin again. That
     * fails while the previous global context is still running.
     */
    @After
    fun stop() = stopKoin()

    /**
     * Converts a local date-time to epoch milliseconds in the device's zone, the form the tasks
     * store due dates in.
     */
    private fun at(time: LocalDateTime) = time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    @Test
    fun startResolvesRepositoriesAndScheduledRolloverMovesOverdueTask() = runBlocking {
        // Resolving each repository fails the test if any of their Koin definitions cannot be
        // built.
        listOf(TaskRepository::class, TagRepository::class, SettingsRepository::class, SyncRepository::class)
            .forEach { koin.get<Any>(it) }
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("task-rollover").get().single()
        // A periodic job with no delay may already be running on WorkManager's executor.
        assertTrue(work.state == WorkInfo.State.ENQUEUED || work.state == WorkInfo.State.RUNNING)

        val yesterday = at(LocalDate.now().minusDays(1).atTime(8, 0))
        // dueTimeMinutes 480 is 8 × 60, matching the 08:00 in dueDateMillis.
        val id = dao.insert(TaskEntity("Overdue", priority = 0f, dueDateMillis = yesterday, dueTimeMinutes = 480, rollover = true)).toInt()
        // The worker runs directly instead of waiting for WorkManager's schedule.
        val result = TestListenableWorkerBuilder<RolloverWorker>(app).build().doWork()
        assertEquals(ListenableWorker.Result.success(), result)
        // The due date moves to today and keeps its time of day, so yesterday 08:00 becomes today
        // 08:00.
        assertEquals(at(LocalDate.now().atTime(8, 0)), dao.getTask(id)!!.dueDateMillis)
    }

    @Test
    fun dueTaskGetsAlarmAndReminderOpensTheTask() = runBlocking {
        val soon = LocalDateTime.now().plusHours(1)
        // The due time is given in minutes since midnight, so 14:37 gives 14 × 60 + 37 = 877.
        // at(soon) keeps soon's own date, which holds even when an hour ahead falls on the next
        // day.
        val upcoming = dao.insert(TaskEntity("Call back", priority = 0f, dueDateMillis = at(soon), dueTimeMinutes = soon.hour * 60 + soon.minute)).toInt()
        TaskReminders.reconcile(app)
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        // The one alarm must fire at the reminder time the task itself computes.
        assertEquals(dao.getTask(upcoming)!!.reminderTime(540), alarm.triggerAtTime)

        val past = LocalDateTime.now().minusMinutes(1)
        val due = dao.insert(TaskEntity("Pay rent", priority = 0f, dueDateMillis = at(past), dueTimeMinutes = past.hour * 60 + past.minute)).toInt()
        // Sends the receiver its action and the id and time extras directly, without waiting for
        // an alarm.
        app.sendBroadcast(
            Intent(app, ReminderReceiver::class.java).setAction("task_reminder")
                .putExtra("id", due).putExtra("time", dao.getTask(due)!!.reminderTime(540)),
        )
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Polls up to 50 rounds, idling the main looper and sleeping 100 ms each time (about 5 s
        // at most). The notification may appear only after work that outlasts the broadcast call.
        repeat(50) { if (notifications.allNotifications.isEmpty()) { ShadowLooper.idleMainLooper(); Thread.sleep(100) } }
        val notification = notifications.allNotifications.single()
        assertEquals("Pay rent", notification.extras.getString("android.title"))
        // savedIntent is the Intent that the notification's PendingIntent would start when tapped.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        // The -1 default makes a missing task id fail the check.
        assertEquals(due, tap.getIntExtra("widget_task_id", -1))
    }

    @Test
    fun lateAlarmStaysScheduledUntilItsReminderIsDelivered() = runBlocking {
        val past = LocalDateTime.now().minusMinutes(1)
        val late = dao.insert(TaskEntity("Pay rent", priority = 0f, dueDateMillis = at(past), dueTimeMinutes = past.hour * 60 + past.minute)).toInt()
        val time = dao.getTask(late)!!.reminderTime(540)!!
        // Its alarm was set while the time was still ahead and has not fired yet.
        TaskReminders.preferences(app).edit().putStringSet("scheduled", setOf("$late")).commit()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        TaskReminders.reconcile(app)
        // reconcile keeps the alarm of a task still in the scheduled set even though its time has
        // passed.
        assertEquals(time, alarms.scheduledAlarms.single().triggerAtTime)

        // Delivering the reminder is what lets the next reconcile drop the alarm, leaving none
        // scheduled.
        TaskReminders.deliver(app, late, time)
        TaskReminders.reconcile(app)
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun uncaughtExceptionOpensCrashScreenWithTheLog() {
        // Calls the app's default handler directly on the test thread, as an uncaught throw would.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("disk on fire"))

        // nextStartedActivity takes the Intent the handler started. The kill is only recorded by
        // Robolectric's process shadow, so the test keeps running.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CrashActivity::class.java.name, intent.component?.className)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        ActivityScenario.launch<CrashActivity>(intent).use {
            // A substring match finds the message inside longer text, and performScrollTo brings
            // it into view before the display check.
            compose.onNodeWithText("disk on fire", substring = true).performScrollTo().assertIsDisplayed()
        }
    }
}
