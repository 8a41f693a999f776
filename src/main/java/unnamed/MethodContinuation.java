/*
 * Holds suspension state for a call into w11.a, with fields that keep the call's progress between
 * resumptions. s stores the incoming result, sets the top bit of label and calls owner.a again
 * with this same object.
 */
package unnamed;

import java.io.Serializable;

public final class MethodContinuation extends v90 {
    public Object result;
    public int label;
    public o11 callState;
    public Serializable savedState;
    public int position;
    public final w11 owner;

    public MethodContinuation(w11 owner, u90 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object s(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.a(null, this);
    }
}
