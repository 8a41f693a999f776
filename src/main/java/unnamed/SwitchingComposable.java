/*
 * Stores one content block with its state, scope and flags, and when i is called it forwards them
 * to one of three fe4 functions picked by mode, then returns vl4.a. The composer comes from the
 * first argument, and the second argument is ignored.
 */
package unnamed;

public final class SwitchingComposable implements x81 {
    public final byte mode;
    public final b82 content;
    public final bd4 state;
    public final he4 scope;
    public final int flags;

    /**
     * This constructor always sets mode to 0, so i always routes its instances to fe4.m.
     */
    public SwitchingComposable(b82 content, bd4 state, he4 scope, int flags) {
        this.mode = 0;
        this.content = content;
        this.state = state;
        this.scope = scope;
        this.flags = flags;
    }

    public SwitchingComposable(b82 content, he4 scope, bd4 state, int flags, byte mode) {
        this.mode = mode;
        this.content = content;
        this.scope = scope;
        this.state = state;
        this.flags = flags;
    }

    @Override
    public final Object i(Object composerArg, Object changedArg) {
        byte mode = this.mode;
        vl4 unit = vl4.a;
        v91 composer = (v91) composerArg;
        // The forwarded value is flags with bit 1 set, passed through e32.d0. The stored flags
        // field stays unchanged, so repeated calls forward the same value.
        int updatedFlags = e32.d0(this.flags | 1);
        bd4 state = this.state;
        he4 scope = this.scope;
        b82 content = this.content;
        switch (mode) {
            case 0:
                fe4.m(updatedFlags, composer, content, state, scope);
                break;
            case 1:
                fe4.v(updatedFlags, composer, content, state, scope);
                break;
            // Any mode other than 0 or 1 lands here, including negative byte values.
            default:
                fe4.g(updatedFlags, composer, content, state, scope);
                break;
        }
        return unit;
    }
}
