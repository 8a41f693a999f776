/*
 * Defers one of five container or panel calls. invoke passes the stored source and scope, with the
 * context, to the call picked by kind, after setting bit 0 of flags and passing it through
 * LayoutUtilsKt.updateChangedFlags.
 */
package unnamed;

public final class LambdaInvoker implements BinaryFunction {
    public final ItemSource source;
    public final ActionScope scope;
    public final int flags;
    public final byte kind;

    /**
     * kind is supplied by the caller and selects the target call in invoke.
     */
    public LambdaInvoker(ItemSource source, ActionScope scope, int flags, byte kind) {
        this.kind = kind;
        this.source = source;
        this.scope = scope;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The change mask is cast to Integer only so that a null or non-Integer value fails fast;
        // its value is otherwise ignored.
        ActionContext context = (ActionContext) composer;
        ((Integer) changed).getClass();
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                Containers.RoundedContainer(this.source, this.scope, context, LayoutUtilsKt.updateChangedFlags(this.flags | 1));
                return unit;
            case 1:
                Containers.OutlinedContainer(this.source, this.scope, context, LayoutUtilsKt.updateChangedFlags(this.flags | 1));
                return unit;
            case 2:
                Sections.Section(this.source, this.scope, context, LayoutUtilsKt.updateChangedFlags(this.flags | 1));
                return unit;
            case 3:
                Panels.HeaderPanel(this.source, this.scope, context, LayoutUtilsKt.updateChangedFlags(this.flags | 1));
                return unit;
            // Any kind other than 0 to 3 falls through to FooterPanel.
            default:
                Panels.FooterPanel(this.source, this.scope, context, LayoutUtilsKt.updateChangedFlags(this.flags | 1));
                return unit;
        }
    }
}
