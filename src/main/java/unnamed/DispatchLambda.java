/*
 * One callback class serves five different screen calls. Each constructor stores its arguments in
 * the shared untyped slots and sets kind. invoke switches on kind, casts the slots back and calls
 * ScaffoldViews, InputViews, CardViews, RuntimeHelpers.showEntry or EditorViews. Every call also
 * gets the composer, count with its low bit set through updateChangedFlags, and extra. The slot a
 * constructor writes and the cast its case reads must agree, or invoke fails with a
 * ClassCastException.
 */
package unnamed;

public final class DispatchLambda implements Callback2 {
    public final UiModifier context;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;
    /**
     * count and extra carry the two trailing ints of each constructor; count goes through
     * updateChangedFlags(count | 1), and extra is passed as it is.
     */
    public final int count;
    public final byte kind;
    public final boolean enabled;
    /**
     * Only the low 16 bits of the last constructor argument survive the cast; for example, 0x12345
     * is stored as 0x2345.
     */
    public final short extra;

    public DispatchLambda(UiModifier source, Task newSource, Callback0 items, Callback0 color, boolean initialized, String width, String height, Long flag, EditorViewModel content, int priority, int delta) {
        // Kind 4 has no case of its own in invoke and is handled by the default branch, which
        // calls EditorViews.show.
        this.kind = 4;
        this.context = source;
        this.first = newSource;
        this.second = items;
        this.third = color;
        this.enabled = initialized;
        this.fourth = width;
        this.fifth = height;
        this.sixth = flag;
        this.seventh = content;
        this.count = priority;
        this.extra = (short) delta;
    }

    public DispatchLambda(UiModifier source, boolean flag, Callback2 processor, ComposableBlock provider, Callback2 items, ComposableBlock color, Callback2 width, Callback0 input, DataModel data, int priority, int delta) {
        // The slots are filled out of argument order here (processor in fifth, provider in
        // seventh, items in first), and case 2 reads them back so that CardViews.show receives
        // them in this constructor's parameter order.
        this.kind = 2;
        this.context = source;
        this.enabled = flag;
        this.fifth = processor;
        this.seventh = provider;
        this.first = items;
        this.second = color;
        this.third = width;
        this.fourth = input;
        this.sixth = data;
        this.count = priority;
        this.extra = (short) delta;
    }

    public DispatchLambda(TopBarState second, Callback1 third, UiModifier fourth, FabConfig fifth, DrawerConfig sixth, Callback2 details, CategoryInfo category, boolean initialized, ComposableBlock modifiers, int priority, int delta) {
        // Parameter names do not match the slots here: the TopBarState parameter named second goes
        // to first, the Callback1 goes to second, and the UiModifier goes to context.
        this.kind = 0;
        this.first = second;
        this.second = third;
        this.context = fourth;
        this.third = fifth;
        this.fourth = sixth;
        this.fifth = details;
        this.sixth = category;
        this.enabled = initialized;
        this.seventh = modifiers;
        this.count = priority;
        this.extra = (short) delta;
    }

    public DispatchLambda(UiModifier source, TargetEntry target, AmountModel amount, ListSettings settings, ActionHandler handler, ValueFormatter formatter, boolean initialized, AnchorState anchor, Callback1 tint, int priority, int delta) {
        // tint is kept in second while amount takes third, so case 3 must read second as the
        // Callback1 and third as the AmountModel.
        this.kind = 3;
        this.context = source;
        this.first = target;
        this.third = amount;
        this.fourth = settings;
        this.fifth = handler;
        this.sixth = formatter;
        this.enabled = initialized;
        this.seventh = anchor;
        this.second = tint;
        this.count = priority;
        this.extra = (short) delta;
    }

    /**
     * Here the int parameter named content becomes count and the one named priority becomes extra,
     * matching the count and extra roles in the other constructors.
     */
    public DispatchLambda(Callback0 first, UiModifier source, boolean second, KeyPart initial, ItemsModel items, ColorModel color, DateModel width, AmountModel height, Callback3 data, int content, int priority) {
        this.kind = 1;
        this.first = first;
        this.context = source;
        this.enabled = second;
        this.second = initial;
        this.third = items;
        this.fourth = color;
        this.fifth = width;
        this.sixth = height;
        this.seventh = data;
        this.count = content;
        this.extra = (short) priority;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        UiComposer source = (UiComposer) p1;
        switch (this.kind) {
            case 0 -> {
                TopBarState first = (TopBarState) this.first;
                Callback1 second = (Callback1) this.second;
                FabConfig third = (FabConfig) this.third;
                DrawerConfig fourth = (DrawerConfig) this.fourth;
                Callback2 items = (Callback2) this.fifth;
                CategoryInfo category = (CategoryInfo) this.sixth;
                ComposableBlock color = (ComposableBlock) this.seventh;
                // Arguments reach ScaffoldViews.show in the order the kind-0 constructor took
                // them, with context back in the third position.
                ScaffoldViews.show(first, second, context, third, fourth, items, category, enabled, color, source, RuntimeHelpers.updateChangedFlags(count | 1), extra);
                return UnitValue.INSTANCE;
            }
            case 1 -> {
                Callback0 first = (Callback0) this.first;
                KeyPart second = (KeyPart) this.second;
                ItemsModel third = (ItemsModel) this.third;
                ColorModel fourth = (ColorModel) this.fourth;
                DateModel fifth = (DateModel) this.fifth;
                AmountModel sixth = (AmountModel) this.sixth;
                Callback3 seventh = (Callback3) this.seventh;
                InputViews.show(first, context, enabled, second, third, fourth, fifth, sixth, seventh, source, RuntimeHelpers.updateChangedFlags(count | 1), extra);
                return UnitValue.INSTANCE;
            }
            case 2 -> {
                Callback2 first = (Callback2) this.first;
                ComposableBlock second = (ComposableBlock) this.second;
                Callback2 third = (Callback2) this.third;
                Callback0 fourth = (Callback0) this.fourth;
                Callback2 fifth = (Callback2) this.fifth;
                DataModel sixth = (DataModel) this.sixth;
                ComposableBlock color = (ComposableBlock) this.seventh;
                // fifth and seventh are passed before first, second and third because that
                // constructor stored its third and fourth arguments there.
                CardViews.show(context, enabled, fifth, color, first, second, third, fourth, sixth, source, RuntimeHelpers.updateChangedFlags(count | 1), extra);
                return UnitValue.INSTANCE;
            }
            case 3 -> {
                TargetEntry target = (TargetEntry) this.first;
                AmountModel amount = (AmountModel) this.third;
                ListSettings settings = (ListSettings) this.fourth;
                ActionHandler handler = (ActionHandler) this.fifth;
                ValueFormatter formatter = (ValueFormatter) this.sixth;
                AnchorState anchor = (AnchorState) this.seventh;
                Callback1 tint = (Callback1) this.second;
                RuntimeHelpers.showEntry(context, target, amount, settings, handler, formatter, enabled, anchor, tint, source, RuntimeHelpers.updateChangedFlags(count | 1), extra);
                return UnitValue.INSTANCE;
            }
            default -> {
                Task first = (Task) this.first;
                Callback0 second = (Callback0) this.second;
                Callback0 third = (Callback0) this.third;
                String fourth = (String) this.fourth;
                String fifth = (String) this.fifth;
                Long sixth = (Long) this.sixth;
                EditorViewModel seventh = (EditorViewModel) this.seventh;
                // EditorViews.show gets context first and enabled fifth, the same order the kind-4
                // constructor used.
                EditorViews.show(context, first, second, third, enabled, fourth, fifth, sixth, seventh, source, RuntimeHelpers.updateChangedFlags(count | 1), extra);
                return UnitValue.INSTANCE;
            }
        }
    }
}
