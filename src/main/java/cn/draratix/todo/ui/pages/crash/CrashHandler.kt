/*
 * The process-wide handler for uncaught exceptions: it opens the crash screen with the stack trace
 * and ends the crashed process.
 */
package cn.draratix.todo.ui.pages.crash

import android.content.Context
import android.content.Intent
import android.os.Process
import cn.draratix.todo.ui.activities.CrashActivity

class CrashHandler(private val context: Context) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        context.startActivity(
            Intent(context, CrashActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra("crash_logs", throwable.stackTraceToString()),
        )
        Process.killProcess(Process.myPid())
    }
}
