/*
 * Collector whose emit runs an EmitAction, built from this collector and the emission, through
 * CoroutineHelpers.runScoped with the caller's continuation. A suspended result is passed back as
 * is, and anything else becomes mh4.a.
 */
package unnamed;

public final class SuspendCollector implements EventCollector
{
    public final InnerCollector innerCollector;
    public final CapturedAction owner;
    public final ja2 lock;
    
    public SuspendCollector(final CapturedAction owner) {
        this.owner = owner;
        this.innerCollector = new InnerCollector(this, (byte)0);
        this.lock = new ja2();
    }
    
    @Override
    public final Object emit(final Emission value, final Resumable continuation) {
        final Object result = CoroutineHelpers.runScoped(continuation, new EmitAction(this, value, null, (byte)21));
        return (result == SuspendState.COROUTINE_SUSPENDED) ? result : mh4.a;
    }
}
