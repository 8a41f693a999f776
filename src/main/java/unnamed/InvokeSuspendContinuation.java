/*
 * Continuation that, when resumed, stores the incoming result, sets the top bit (0x80000000) of
 * resultState, then re-enters owner.invoke with null for the first two arguments and itself as the
 * continuation.
 */
package unnamed;

public final class InvokeSuspendContinuation extends Continuation2 {
    public int label;
    public Object savedState;
    public Object result;
    public ContextState context;
    public int resultState;
    public int labelCount;
    public final SuspendOwner owner;

    public InvokeSuspendContinuation(SuspendOwner owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultState |= 0x80000000;
        return owner.invoke(null, null, this);
    }
}
