/*
 * Deferred call to ThemeUtils.themeBlock: the constructor captures content, modifier, enabled,
 * shape, two colors and state, and invoke replays them with the Composer it receives.
 */
package unnamed;

public final class ThemeBlockLambda implements BinaryFunction {
    public final ClickCallback content;
    public final long color1;
    public final long color2;
    public final InteractionTokens state;

    public final boolean enabled;
    public final Shape shape;
    public final Modifier modifier;

    public ThemeBlockLambda(ClickCallback content, Modifier modifier, boolean enabled, Shape shape, long color1, long color2, InteractionTokens state, int changedFlags) {
        this.content = content;
        this.modifier = modifier;
        this.enabled = enabled;
        this.shape = shape;
        this.color1 = color1;
        this.color2 = color2;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).getClass();
        // The incoming mask is only unboxed as a null check; themeBlock always gets
        // updateChangedFlags(55), so every call passes the same mask whatever the caller sent.
        int $changed = LayoutUtilsKt.updateChangedFlags(55);
        ThemeUtils.themeBlock(this.content, this.modifier, this.enabled, this.shape, this.color1, this.color2, this.state, composer, $changed);
        return Unit.INSTANCE;
    }
}
