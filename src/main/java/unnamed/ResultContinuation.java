/*
 * On resume, this continuation frame stores the result and hands itself back to the owner's
 * invoke, which can then read the result from it.
 */
package unnamed;

public final class ResultContinuation extends v90 {
    public Action key;
    public ResultContext context;
    public String tag;
    public StateOwner stateOwner;
    public Object result;
    public int labelBits;
    public final StateOwner owner;

    public ResultContinuation(StateOwner companion, v90 continuation) {
        super(continuation);
        this.owner = companion;
    }

    @Override
    public final Object s(Object resumedResult) {
        // Stored before the call, so the re-entered invoke finds it in this frame.
        this.result = resumedResult;
        // Flag the continuation as resumed before re-entering the suspending call.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.invoke(null, null, this);
    }
}
