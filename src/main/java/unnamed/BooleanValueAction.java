/*
 * Writes a fixed Boolean into the gb2 holder when a() runs, TRUE for any nonzero byte and FALSE
 * for 0, and returns vl4.a.
 */
package unnamed;

public final class BooleanValueAction implements i81 {
    // 0 stores false, anything else stores true
    public final byte value;
    public final gb2 stateHolder;

    public BooleanValueAction(gb2 stateHolder, byte value) {
        this.value = value;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object a() {
        if (this.value != 0) {
            this.stateHolder.setValue(Boolean.TRUE);
        } else {
            this.stateHolder.setValue(Boolean.FALSE);
        }

        return vl4.a;
    }
}
