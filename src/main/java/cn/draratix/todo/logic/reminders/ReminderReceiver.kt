/*
 * Handles broadcasts on an IO coroutine: the task_reminder action delivers one reminder, and any
 * other action reconciles all reminders.
 */
package cn.draratix.todo.logic.reminders

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // goAsync keeps the broadcast alive after onReceive returns, so the coroutine can finish
        // its work.
        val pending = goAsync()
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            try {
                if (intent.action == "task_reminder") {
                    TaskReminders.deliver(
                        context,
                        intent.getIntExtra("id", -1),
                        intent.getLongExtra("time", 0L),
                    )
                } else {
                    TaskReminders.reconcile(context)
                }
            } catch (e: Exception) {
                Log.e("TaskReminders", "Reminder update failed", e)
            } finally {
                // The pending result is finished even when the work fails, so the broadcast is
                // always released.
                pending.finish()
            }
        }
    }
}
