/*
 * Scoped coroutine that answers false to every childCancelled call, whatever the cause.
 */
package unnamed;

public final class NoRetryHandler extends ScopedCoroutine {
    public NoRetryHandler(Continuation continuation, TaskContext context) {
        super(continuation, context);
    }

    @Override
    public final boolean childCancelled(Throwable cause) {
        return false;
    }
}
