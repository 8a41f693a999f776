/*
 * Wraps one dispatcher call as a Task so it can run later. invoke passes the stored task, scope,
 * delay and coroutine context to host.dispatch and returns UnitValue.INSTANCE.
 */
package unnamed;

public final class ScheduledCall implements Task {
    public final Dispatcher host;

    public final Task task;

    public final Scope scope;

    public final long delayMillis;

    public final CoroutineContext coroutineContext;

    public ScheduledCall(Dispatcher host, Task task, Scope scope, long delayMillis, CoroutineContext coroutineContext) {
        this.host = host;
        this.task = task;
        this.scope = scope;
        this.delayMillis = delayMillis;
        this.coroutineContext = coroutineContext;
    }

    @Override
    public final Object invoke() {
        // All inputs are final fields, so each invoke repeats the same dispatch.
        long delay = this.delayMillis;
        CoroutineContext coroutineContext = this.coroutineContext;
        this.host.dispatch(this.task, this.scope, delay, coroutineContext);
        return UnitValue.INSTANCE;
    }
}
