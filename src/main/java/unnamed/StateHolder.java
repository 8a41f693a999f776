/*
 * Holds one replaceable ea1, starting at ca1.a; a() returns a new holder carrying the current
 * value.
 */
package unnamed;

public final class StateHolder implements eu0 {
    public ea1 state = ca1.a;

    public eu0 a() {
        StateHolder holder = new StateHolder();
        holder.state = state;
        return holder;
    }

    public ea1 b() {
        return state;
    }

    public void d(ea1 state) {
        this.state = state;
    }
}
