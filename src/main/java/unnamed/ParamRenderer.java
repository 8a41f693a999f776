/*
 * Captures every argument of a ConfiguredLayouts.render call and replays them when invoked with a
 * composer, so the same layout can be rendered again with unchanged inputs.
 */
package unnamed;

public final class ParamRenderer implements Callback2 {
    public final UiModifier context;
    public final LayoutConfig layout;
    public final Callback1 content;
    public final ModifierConfig modifier;
    public final boolean enabled;
    public final ArrangementConfig arrangement;
    public final AlignmentConfig alignment;
    public final StyleConfig style;
    public final float weight;
    public final byte flags;

    public ParamRenderer(UiModifier source, LayoutConfig layout, Callback1 position, ModifierConfig value, int priority, ArrangementConfig cache, AlignmentConfig key, StyleConfig anchor, float callback, int delta) {
        this.context = source;
        this.layout = layout;
        this.content = position;
        this.modifier = value;
        // The int is kept as a boolean and turned back into 1 or 0 in invoke, so any nonzero value
        // such as 5 comes back as 1.
        this.enabled = priority != 0;
        this.arrangement = cache;
        this.alignment = key;
        this.style = anchor;
        this.weight = callback;
        this.flags = (byte) delta;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        UiComposer source = (UiComposer) p1;
        // flags | 1 always sets the low bit before updateChangedFlags; for example, stored flags 6
        // become 7.
        ConfiguredLayouts.render(context, layout, content, modifier, enabled ? 1 : 0, arrangement, alignment, style, weight, source, RuntimeHelpers.updateChangedFlags(flags | 1));
        return UnitValue.INSTANCE;
    }
}
