/*
 * One BinaryFunction class serves three kinds of content lambda, chosen by the kind byte that each
 * constructor sets. The constructors store different types in the same value, item, changedFlags
 * and flag fields. invoke casts them back for the stored kind and forwards them, with the composer
 * taken from the first argument, to an icon renderer, a composition provider or a labeled switch.
 */
package unnamed;

public final class ContentLambda implements BinaryFunction {
    public final byte kind;
    public final Object value;
    public final int changedFlags;
    public final Object item;
    public final boolean flag;

    /**
     * Kind 0: value holds the string and item holds the ItemSource.
     */
    public ContentLambda(final int changedFlags, final int i, final ItemSource itemSource, final String s, final boolean b) {
        this.kind = 0;
        this.value = s;
        this.changedFlags = changedFlags;
        this.item = itemSource;
        this.flag = b;
    }

    /**
     * Kind 1: value holds the inner content function, and flag records whether i was non-zero.
     */
    public ContentLambda(final ItemSource itemSource, final BinaryFunction binaryFunction, final int changedFlags, final int i) {
        this.kind = 1;
        this.item = itemSource;
        this.value = binaryFunction;
        this.changedFlags = changedFlags;
        this.flag = (i != 0);
    }

    /**
     * Kind 2: value holds the switch state and item holds its label.
     */
    public ContentLambda(final boolean flag, final SwitchState switchState, final SwitchLabel switchLabel, final int changedFlags) {
        this.kind = 2;
        this.flag = flag;
        this.value = switchState;
        this.item = switchLabel;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.kind) {
            case 0: {
                final String s = (String)this.value;
                final ItemSource itemSource = (ItemSource)this.item;
                final ActionContext context = (ActionContext)o;
                ((Integer)o2).intValue();
                // Kind 0 passes the stored changedFlags first and a fresh updateChangedFlags(1) as
                // the second flags value.
                final int updateChangedFlags = LayoutUtilsKt.updateChangedFlags(1);
                IconResource.render(this.changedFlags, updateChangedFlags, context, itemSource, s, this.flag);
                return UnitValue.INSTANCE;
            }
            case 1: {
                final ItemSource itemSource2 = (ItemSource)this.item;
                final BinaryFunction binaryFunction = (BinaryFunction)this.value;
                final ActionContext context2 = (ActionContext)o;
                ((Integer)o2).intValue();
                // Bit 1 is set on the stored flags before updating them, and flag is turned back
                // into 1 or 0.
                CompositionProvider.provide(itemSource2, binaryFunction, context2, LayoutUtilsKt.updateChangedFlags(this.changedFlags | 0x1), this.flag ? 1 : 0);
                return UnitValue.INSTANCE;
            }
            // Handles kind 2 and any other kind value.
            default: {
                final SwitchState switchState = (SwitchState)this.value;
                final SwitchLabel switchLabel = (SwitchLabel)this.item;
                final ActionContext context3 = (ActionContext)o;
                ((Integer)o2).intValue();
                WidgetComposables.labeledSwitch(this.flag, switchState, switchLabel, context3, LayoutUtilsKt.updateChangedFlags(this.changedFlags | 0x1));
                return UnitValue.INSTANCE;
            }
        }
    }
}
