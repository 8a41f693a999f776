/*
 * Schedules and delivers task reminders, with all state kept in the "task_reminders" shared
 * preferences. rescheduleAll reads the current tasks and computes each reminder time from the
 * stored "minutes" setting. It cancels alarms for ids no longer wanted, sets alarms for future
 * times and records the scheduled ids. showReminder handles a due alarm: it recomputes the
 * expected time and posts a notification only when that time matches, is due and was not delivered
 * before. Both methods hold the same Mutex, so a delivery and a reschedule never interleave.
 */
package unnamed

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import cn.draratix.todo.logic.reminders.ReminderReceiver
import cn.draratix.todo.ui.activities.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.context.GlobalContext
import studio.beldavan.vervetwodo.R

object ReminderScheduler {
    /** Reschedules all reminders in the background. */
    @JvmStatic
    fun start(context: Context) {
        // The scope uses a SupervisorJob, so one failed reschedule does not cancel the scope or
        // later launches; start returns at once.
        scope.launch { rescheduleAll(context) }
    }

    /**
     * The id and time are checked against a fresh computation, so an alarm whose task time has
     * since changed posts nothing.
     */
    suspend fun showReminder(context: Context, id: Int, time: Long) {
        repository.withLock {
            val prefs = context.getSharedPreferences("task_reminders", Context.MODE_PRIVATE)
            if (!prefs.getBoolean("enabled", true)) {
                return
            }

            val repo = GlobalContext.get().get<TaskRepository>()
            // Uses only the first emission as a snapshot; if the task no longer exists, nothing is
            // shown.
            val entity = repo.observeTodoFiles().first().find { it.id == id } ?: return
            // An exception or a null result from compute is treated as "no reminder" and ends
            // delivery.
            val expected = runCatching {
                ReminderTimes.compute(
                    minutes = prefs.getInt("minutes", 540),
                    task = entity,
                )
            }.getOrNull() ?: return
            // Only deliver the alarm that is still current and already due
            if (expected != time || time > System.currentTimeMillis()) {
                return
            }

            val deliveredKey = "delivered_$id"
            // The last delivered time per task blocks a repeat for the same time, while a new time
            // for the same id is still delivered.
            if (prefs.getLong(deliveredKey, -1) == time) {
                return
            }

            val localized = context.wrapWithLocale()
            val manager = context.getSystemService(NotificationManager::class.java)
            val channel = NotificationChannel(
                "tasks",
                localized.getString(R.string.reminder_title),
                NotificationManager.IMPORTANCE_HIGH,
            )
            manager.createNotificationChannel(channel)

            // Returning here leaves the delivered key unwritten, so a later matching call can
            // still deliver.
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                return
            }

            // The task id is the request code, giving each task its own PendingIntent;
            // FLAG_UPDATE_CURRENT refreshes its extras.
            val pendingIntent = PendingIntent.getActivity(
                context,
                id,
                Intent(context, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("widget_task_id", id),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )

            try {
                val notification = NotificationCompat.Builder(localized, "tasks")
                    .setSmallIcon(R.drawable.ic_clock)
                    .setContentTitle(entity.title)
                    .setContentText(localized.getString(R.string.reminder_body))
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .build()
                // The notification id is the task id, so a newer reminder for the same task
                // replaces the older one.
                manager.notify(id, notification)
                // The delivered time is stored only after notify returns without throwing.
                prefs.edit { putLong(deliveredKey, time) }
            } catch (e: SecurityException) {
                return
            }
        }
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * The single lock shared by showReminder and rescheduleAll.
     */
    private val repository = Mutex()

    suspend fun rescheduleAll(context: Context) = repository.withLock {
        val prefs = context.getSharedPreferences("task_reminders", Context.MODE_PRIVATE)
        val alarmManager = context.getSystemService(AlarmManager::class.java)
        val entities = GlobalContext.get().get<TaskRepository>().observeTodoFiles().first()
        val now = System.currentTimeMillis()
        // When disabled, desired is empty, so every previously scheduled alarm is cancelled below
        // and the stored set is cleared.
        val desired = if (!prefs.getBoolean("enabled", true)) {
            emptyMap()
        } else {
            entities.mapNotNull { task ->
                runCatching {
                    ReminderTimes.compute(
                        minutes = prefs.getInt("minutes", 540),
                        task = task,
                    )
                }.getOrNull()?.let { task.id to it }
            }
                .filter { (_, time) -> time > now }
                .toMap()
        }

        // Cancel alarms that were scheduled before but are no longer wanted
        val currentIds = prefs.getStringSet("scheduled", emptySet()).orEmpty()
            .mapNotNull { it.toIntOrNull() }
        // Cancelling matches on request code, action and component; extras are ignored by Intent
        // matching, so the 0L time still finds the alarm.
        currentIds.filterNot { it in desired }.forEach { id ->
            alarmManager.cancel(
                PendingIntent.getBroadcast(
                    context,
                    id,
                    Intent(context, ReminderReceiver::class.java)
                        .setAction("task_reminder")
                        .putExtra("id", id)
                        .putExtra("time", 0L),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )
            )
        }

        // The same request code with FLAG_UPDATE_CURRENT replaces any existing alarm for that task
        // with the new time.
        desired.forEach { (id, time) ->
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                id,
                Intent(context, ReminderReceiver::class.java)
                    .setAction("task_reminder")
                    .putExtra("id", id)
                    .putExtra("time", time),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
            // On Android 12 and later, without exact-alarm permission, an inexact alarm that may
            // fire late is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent)
            } else {
                try {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent)
                } catch (e: SecurityException) {
                    // setExactAndAllowWhileIdle can still throw SecurityException, so it falls
                    // back to an inexact alarm.
                    alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent)
                }
            }
        }

        // Saved last, so the next run knows which ids it must cancel.
        prefs.edit { putStringSet("scheduled", desired.keys.map(Int::toString).toSet()) }
    }
}
