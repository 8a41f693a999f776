/*
 * Turns a two-argument SuspendFunction call into a render step. The first argument is a
 * ContentComposer and the second is an integer of changed bits. Unless the composer declines,
 * ContentRenderer.render runs with the stored duration, flow and body; otherwise the composer
 * skips.
 */
package unnamed;

public final class CoroutineBody implements SuspendFunction {
    public final byte kind;
    public final long duration;

    public final FlowState flow;

    public final SuspendFunction body;

    public CoroutineBody(long duration, FlowState flow, SuspendFunction body, byte kind) {
        this.kind = kind;
        this.duration = duration;
        this.flow = flow;
        this.body = body;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        UnitValue result = UnitValue.INSTANCE;
        // Every kind takes the same path, so kind does not change the result.
        switch (this.kind) {
            case 0: {
                ContentComposer composer = (ContentComposer) first;
                int changed = (Integer) second;
                // Passes the low bit, and whether the two low bits differ from 2; for example,
                // changed 2 passes (0, false) and changed 3 passes (1, true).
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    ContentRenderer.render(this.duration, this.flow, this.body, composer, 0);
                } else {
                    composer.skip();
                }
                return result;
            }
            default: {
                ContentComposer composer = (ContentComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    ContentRenderer.render(this.duration, this.flow, this.body, composer, 0);
                } else {
                    composer.skip();
                }
                return result;
            }
        }
    }
}
