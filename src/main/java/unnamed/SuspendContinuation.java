/*
 * Resumption frame for DelegatingDensity.resetAndWait: s stores the result, sets the sign bit of
 * label and calls resetAndWait again with this frame.
 */
package unnamed;

public final class SuspendContinuation extends v90 {
    public final DelegatingDensity owner;
    public Object result;
    public int label;

    public SuspendContinuation(DelegatingDensity owner, v90 continuation) {
        super(continuation);
        this.owner = owner;
    }

    public final Object s(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.resetAndWait(this);
    }
}
