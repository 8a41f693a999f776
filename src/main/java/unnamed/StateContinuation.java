/*
 * When resumed, the continuation stores the result in input, sets the top bit of label, and calls
 * j34.e again with its owner and itself.
 */
package unnamed;

public final class StateContinuation extends sa0 {
    public j34 savedState;
    public Object input;
    public int label;
    public final j34 owner;

    public StateContinuation(j34 owner, sa0 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        label |= Integer.MIN_VALUE;
        return j34.e(owner, null, this);
    }
}
