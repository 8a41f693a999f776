/*
 * Handles reminder broadcasts off the main thread. It keeps the broadcast open with goAsync and
 * processes the intent in a coroutine on the IO dispatcher.
 */
package cn.draratix.todo.logic.reminders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.CoroutineContexts;
import unnamed.CoroutineDispatchers;
import unnamed.CoroutineLaunchers;
import unnamed.CoroutineScopes;
import unnamed.DefaultDispatcher;
import unnamed.IoDispatcher;
import unnamed.Jobs;
import unnamed.RootJob;
import unnamed.StateUpdater2;

public final class ReminderReceiver extends BroadcastReceiver {
    public ReminderReceiver() {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Keeps the broadcast open after onReceive returns. The pending result goes to
        // StateUpdater2, so the broadcast can be finished once the work is done.
        BroadcastReceiver.PendingResult pendingResult = this.goAsync();
        RootJob job = Jobs.supervisor();
        DefaultDispatcher dispatcher = CoroutineDispatchers.DEFAULT;

        // Builds a fresh scope for each broadcast, so one broadcast's work never shares a job with
        // another's.
        CoroutineLaunchers.launch(CoroutineScopes.create(CoroutineContexts.plus(job, IoDispatcher.INSTANCE)), null, null, new StateUpdater2(intent, context, pendingResult, null, (byte) 5), 3);
    }
}
