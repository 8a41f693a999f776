/*
 * Schedules one alarm per task whose reminder time is still ahead, and posts a notification when
 * an alarm fires. refresh hands work to reconcile on a background scope. reconcile reads the tasks
 * and the "task_reminders" preferences, cancels alarms no longer needed, sets the remaining ones
 * and records their ids. deliver re-checks the task against the alarm's time before notifying.
 * Both reconcile and deliver hold the same Mutex, so scheduling and delivery never interleave.
 */
package cn.draratix.todo.logic.reminders

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import cn.draratix.todo.R
import cn.draratix.todo.logic.TaskRepository
import cn.draratix.todo.ui.activities.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.context.GlobalContext

/**
 * Owns scheduling and delivery of task reminders.
 */
object TaskReminders {
    /**
     * SupervisorJob keeps one failed reconcile from cancelling the scope, so later refresh calls
     * still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val lock = Mutex()

    fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences("task_reminders", Context.MODE_PRIVATE)

    /**
     * Returns at once without waiting for scheduling to finish.
     */
    fun refresh(context: Context) {
        scope.launch { reconcile(context) }
    }

    /**
     * Reconciles scheduled alarms with current tasks and reminder preferences.
     *
     * Previously scheduled alarms whose tasks no longer need a reminder are cancelled.
     */
    suspend fun reconcile(context: Context) = lock.withLock {
        val preferences = preferences(context)
        val alarmManager = context.getSystemService(AlarmManager::class.java)!!
        val repository = GlobalContext.get().get<TaskRepository>()
        val tasks = repository.allTasks.first()
        val now = System.currentTimeMillis()
        val enabled = preferences.getBoolean("enabled", true)
        val scheduled = preferences.getStringSet("scheduled", emptySet()).orEmpty()
        // Uses the stored "minutes" value (default 540) for every task. A task is dropped if
        // reminderTime throws or gives a time not after now, unless it was scheduled before and
        // that time has not been delivered yet: with now=1000, a new trigger of 1000 is
        // excluded. If ids repeat, toMap keeps the last one.
        val triggers = if (enabled) {
            tasks.mapNotNull { task ->
                runCatching { task.reminderTime(preferences.getInt("minutes", 540)) }
                    .getOrNull()
                    ?.takeIf {
                        it > now || (task.id.toString() in scheduled &&
                            preferences.getLong("delivered_${task.id}", -1) != it)
                    }
                    ?.let { task.id to it }
            }.toMap()
        } else emptyMap()
        // Ids saved by the previous run that have no trigger now get their alarms cancelled, and
        // entries that are not numbers are skipped. PendingIntent matching ignores extras, so
        // alarm(it) with its default trigger still finds the scheduled intent.
        scheduled
            .mapNotNull { it.toIntOrNull() }
            .filterNot(triggers::containsKey)
            .forEach { alarmManager.cancel(context.alarm(it)) }

        // Reusing the same request code with FLAG_UPDATE_CURRENT replaces any earlier alarm for
        // that task, so its extras carry the new trigger.
        triggers.forEach { (id, trigger) ->
            val alarm = context.alarm(id, trigger)
            // Fall back to an inexact alarm when exact alarms are not permitted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, trigger, alarm)
            } else {
                // canScheduleExactAlarms can pass yet setExact can still throw, so the catch falls
                // back to an inexact alarm.
                try {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, trigger, alarm)
                } catch (e: SecurityException) {
                    alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, trigger, alarm)
                }
            }
        }
        // Replaces the whole set. When reminders are disabled, triggers is empty, so every earlier
        // alarm was cancelled above and the set is cleared.
        preferences.edit { putStringSet("scheduled", triggers.keys.mapTo(mutableSetOf(), Int::toString)) }
    }

    /**
     * expected is the trigger time the alarm carried.
     */
    suspend fun deliver(context: Context, id: Int, expected: Long) {
        lock.withLock {
            val preferences = preferences(context)
            if (!preferences.getBoolean("enabled", true)) return
            val repository = GlobalContext.get().get<TaskRepository>()
            val task = repository.allTasks.first().firstOrNull { it.id == id } ?: return
            val trigger = runCatching { task.reminderTime(preferences.getInt("minutes", 540)) }.getOrNull()
            // Skips stale alarms: if an alarm set for 5000 fires after the reminder moved to 8000,
            // then 8000 != 5000 and the newer alarm will deliver instead. The delivered_ key stops
            // a second notification for the same time.
            if (trigger != expected || expected > System.currentTimeMillis() ||
                preferences.getLong("delivered_$id", -1) == expected
            ) return

            val localizedContext = ContextCompat.getContextForLanguage(context)
            val manager = context.getSystemService(NotificationManager::class.java)!!
            manager.createNotificationChannel(
                NotificationChannel(
                    "tasks",
                    localizedContext.getString(R.string.reminder_title),
                    NotificationManager.IMPORTANCE_HIGH,
                )
            )
            // Returns before anything is recorded, so a later alarm at the same time can still
            // notify.
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) return
            // The task id as request code keeps each task's tap intent separate.
            val destination = PendingIntent.getActivity(
                context,
                id,
                Intent(context, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("widget_task_id", id),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )
            try {
                manager.notify(
                    id,
                    NotificationCompat.Builder(localizedContext, "tasks")
                        .setSmallIcon(R.drawable.ic_clock)
                        .setContentTitle(task.content)
                        .setContentText(localizedContext.getString(R.string.reminder_body))
                        .setContentIntent(destination)
                        .setAutoCancel(true)
                        .build(),
                )
                // Recorded only after notify succeeds. A SecurityException leaves no record.
                preferences.edit { putLong("delivered_$id", expected) }
            } catch (e: SecurityException) {
            }
        }
    }

    /**
     * trigger defaults to 0 for cancellation, where only the intent match matters.
     */
    private fun Context.alarm(id: Int, trigger: Long = 0L): PendingIntent =
        PendingIntent.getBroadcast(
            this,
            id,
            Intent(this, ReminderReceiver::class.java)
                .setAction("task_reminder")
                .putExtra("id", id)
                .putExtra("time", trigger),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
}
