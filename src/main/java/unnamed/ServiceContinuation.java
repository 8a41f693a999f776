/*
 * Suspension state for a call into d24.c: s stores the result, sets the top bit of label and calls
 * owner.c again with this same object.
 */
package unnamed;

public final class ServiceContinuation extends v90 {
    public Object result;
    public int label;
    public final d24 owner;

    public ServiceContinuation(d24 owner, v90 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object s(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.c(null, this);
    }
}
