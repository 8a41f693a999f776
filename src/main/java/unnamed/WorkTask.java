/*
 * Runnable with four untyped fields that dispatches on kind, which depends on the constructor
 * used. Kind 0 runs a callback, optionally inside a platform trace section, and reports success or
 * the thrown error both to a state holder and to a result completer. Kind 1 asks every scheduler
 * in a list to cancel one work spec, then passes that same list, with the config and database, to
 * SchedulerUtils.schedule.
 */
package unnamed;

import android.os.Trace;

import androidx.work.impl.WorkDatabase;

import java.util.List;

public final class WorkTask implements Runnable {
    // Selects which job run() performs.
    public final byte kind;
    /**
     * What each field means depends on kind. run() casts them back to the types the matching
     * constructor accepts, so a non-null value of another type throws ClassCastException.
     */
    public final Object payload, request, completer, callbacks;

    public WorkTask(final TracingConfig tracingConfig, final String payload, final ClickCallback request, final StateHolder completer, final ResultCompleter callbacks) {
        this.kind = 0;
        this.payload = payload;
        this.request = request;
        this.completer = completer;
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        final byte kind = this.kind;
        final Object callbacks = this.callbacks;
        final Object completer = this.completer;
        final Object request = this.request;
        final Object payload = this.payload;
        switch (kind) {
            case 0: {
                final String sectionLabel = (String)payload;
                final ClickCallback clickCallback = (ClickCallback)request;
                final StateHolder stateHolder = (StateHolder)completer;
                final ResultCompleter resultCompleter = (ResultCompleter)callbacks;
                // Tracing is checked once, so beginSection and endSection are paired even if the
                // setting changes during the call.
                final boolean tracing = TraceHelper.isEnabled();
                try {
                    if (tracing) {
                        Trace.beginSection(TraceHelper.sectionName(sectionLabel));
                    }
                    // A Throwable from call(), or from posting or completing success, is caught
                    // and reported as a FailedState and through fail.
                    try {
                        clickCallback.call();
                        final OperationState success = WorkOperation.success;
                        stateHolder.post(success);
                        resultCompleter.complete(success);
                    }
                    catch (final Throwable error) {
                        stateHolder.post(new FailedState(error));
                        resultCompleter.fail(error);
                    }
                }
                finally {
                    // Runs whether or not the inner block threw, closing the section opened above.
                    if (tracing) {
                        Trace.endSection();
                    }
                }
                return;
            }
            default: {
                final List list = (List)payload;
                final WorkId workId = (WorkId)request;
                final WorkConfig workConfig = (WorkConfig)completer;
                final WorkDatabase workDatabase = (WorkDatabase)callbacks;
                // Every scheduler cancels workId.specId first; only after that does
                // SchedulerUtils.schedule receive the list.
                for (final WorkScheduler scheduler : (List<WorkScheduler>) list) {
                    scheduler.cancel(workId.specId);
                }
                SchedulerUtils.schedule(workConfig, workDatabase, list);
                return;
            }
        }
    }

    public WorkTask(final List payload, final WorkId request, final WorkConfig completer, final WorkDatabase callbacks) {
        this.kind = 1;
        this.payload = payload;
        this.request = request;
        this.completer = completer;
        this.callbacks = callbacks;
    }
}
