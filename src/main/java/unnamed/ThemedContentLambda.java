/*
 * Builds a modifier in one of two variants, chosen by kind. Each variant opens a group on the
 * ActionContext with key -1525724089 and closes it with q(false). Inside, it reads the stored slot
 * with M; when the slot holds the EmptyMarker sentinel, FlagsUtil.j supplies a w82. gf1.a combines
 * the color scheme, that w82 and the theme into a base modifier, and a variant-specific element is
 * chained onto it with d.
 */
package unnamed;

public final class ThemedContentLambda implements p71 {

    public final byte kind;
    public final jf1 theme;
    /**
     * Holds a String description for kind 0 and a cb4 for kind 1. h casts it to match the kind.
     */
    public final Object label;
    public final boolean enabled;
    public final a23 shape;
    public final ClickCallback colors;

    /**
     * Kind 1 constructor, which produces an fe4 element from the cb4 state, enabled flag, a23 and
     * callback.
     */
    public ThemedContentLambda(jf1 theme, cb4 state, boolean enabled, a23 shape, ClickCallback colors) {
        kind = 1;
        this.theme = theme;
        label = state;
        this.enabled = enabled;
        this.shape = shape;
        this.colors = colors;
    }

    /**
     * Kind 0 constructor. supportingContent is stored in enabled, leadingContent in label,
     * trailingContent in shape and containerColor in colors.
     */
    public ThemedContentLambda(jf1 theme, boolean supportingContent, String leadingContent, a23 trailingContent, ClickCallback containerColor) {
        kind = 0;
        this.theme = theme;
        label = leadingContent;
        enabled = supportingContent;
        shape = trailingContent;
        colors = containerColor;
    }

    @Override
    public final Object h(Object defaultShadowColor, Object defaultSpotColor, Object defaultAmbientColor) {
        byte kind = this.kind;
        Object label = this.label;
        jf1 theme = this.theme;
        ColorSpec colorScheme = ColorSpec.a;
        t44 empty = EmptyMarker.a;
        switch (kind) {
            case 0:
                ItemSource source = (ItemSource) defaultShadowColor;
                // Kind 0. The first argument is the incoming modifier and the second is the
                // ActionContext used for the group and slot calls.
                ActionContext $this$remember = (ActionContext) defaultSpotColor;
                ((Number) defaultAmbientColor).intValue();
                $this$remember.b0(-1525724089);
                Object it = $this$remember.M();
                // Uses the w82 already stored in the slot, or the one FlagsUtil.j provides when
                // the slot holds the sentinel, so every call within the group sees the same
                // source.
                w82 noOpInteractionSource = (w82) (it == empty ? FlagsUtil.j($this$remember) : it);
                ItemSource defaultProvider = gf1.a(colorScheme, noOpInteractionSource, theme);
                String contentDescription = (String) label;
                a23 role = this.shape;
                ClickCallback onColorSelected = this.colors;
                boolean selected = this.enabled;
                // The xy element receives the w82, the enabled flag as its boolean, the String
                // label, the a23 and the callback. The null and false arguments are fixed.
                ItemSource rippleNode = defaultProvider.d(new xy((w82) noOpInteractionSource, null, false, (boolean) selected, (String) contentDescription, (a23) role, (ClickCallback) onColorSelected));
                // q(false) closes the group opened by b0 before the modifier is returned. Without
                // it, the group would stay open for whatever follows.
                $this$remember.q(false);
                return (ItemSource)rippleNode;
            default:
                ItemSource modifier = (ItemSource) defaultShadowColor;
                ActionContext $this$invoke = (ActionContext) defaultSpotColor;
                ((Number) defaultAmbientColor).intValue();
                // Kind 1 uses the same group key, slot lookup and base modifier as kind 0, so only
                // the element chained below differs.
                $this$invoke.b0(-1525724089);
                Object it2 = $this$invoke.M();
                w82 interactionSource = (w82) (it2 == empty ? FlagsUtil.j($this$invoke) : it2);
                ItemSource base = gf1.a(colorScheme, interactionSource, theme);
                cb4 onClick = (cb4) label;
                a23 role2 = this.shape;
                ClickCallback onDoubleClick = this.colors;
                boolean onLongClickLabel = this.enabled;
                // The fe4 element receives the cb4 label, the same w82, a fixed null, the enabled
                // flag, the a23 and the callback.
                ItemSource clickable = base.d(new fe4(onClick, (w82) interactionSource, null, (boolean) onLongClickLabel, (a23) role2, (ClickCallback) onDoubleClick));
                $this$invoke.q(false);
                return (ItemSource)clickable;
        }
    }
}
