/*
 * Callback that, when the composer's change flags call for it, provides the stored long as the
 * value of ContentColorLocal and renders the stored block under that value; otherwise it skips the
 * group. Both kinds take the same path.
 */
package unnamed;

public final class FlagDrawAction implements Callback2 {
    public final byte kind;
    public final long timestamp;
    public final ComposableBlock brush;

    public FlagDrawAction(long flag, ComposableBlock newSource, byte kind) {
        this.kind = kind;
        this.timestamp = flag;
        this.brush = newSource;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        UiComposer source = (UiComposer) p1;
        int flag = (Integer) p2;
        switch (kind) {
            case 0 -> {
                // The second argument is false only when the low two bits of flag are exactly
                // binary 10: flag 2 gives false, while 0, 1 or 3 give true.
                if (source.shouldExecute(flag & 0x00000001, (flag & 0x00000003) != 0x00000002)) {
                    ComposeUiUtils.RenderProvidedValue(ColorLocals.provide(timestamp, ContentColorLocal.LOCAL), brush, source, 8);
                } else {
                    source.skipToGroupEnd();
                }
            }
            default -> {
                if (source.shouldExecute(flag & 0x00000001, (flag & 0x00000003) != 0x00000002)) {
                    ComposeUiUtils.RenderProvidedValue(ColorLocals.provide(timestamp, ContentColorLocal.LOCAL), brush, source, 8);
                } else {
                    source.skipToGroupEnd();
                }
            }
        }
        return UnitValue.INSTANCE;
    }
}
