/*
 * Defines two locals and the two functions that build a details screen from them. DetailsScreen
 * reads LocalShowBackdrop: when true, it resolves the modifier, text style, content color and
 * shape, taking the DetailsDefaults in LocalDefaults for null arguments, and calls DetailsContent.
 * When false, it provides LocalShowBackdrop as true around a cached lambda. DetailsContent packs
 * its arguments into a new DetailsDefaults, remembers a color pair derived from the modifier's
 * color, and provides three locals around the content. Both functions register a restart block
 * that holds their original arguments.
 */
package unnamed;

public abstract class LocalStyles {
    /**
     * DetailsScreen casts LocalShowBackdrop's value to Boolean and LocalDefaults' value to
     * DetailsDefaults, so whatever is provided for them must have those types.
     */
    public static final SpecFactory LocalShowBackdrop = new SpecFactory(new LocalDefaultValue((byte) 3), (byte) 1);
    public static final SpecFactory LocalDefaults = new SpecFactory(new LocalDefaultValue((byte) 4), (byte) 1);

    public static final void DetailsScreen(Modifier modifier, ContentColorHolder contentColor,
                                           ActionScope content, ActionContext composer, int changed) {
        composer.startRestartGroup(1317329884);
        // Each parameter owns a bit slot: 6 for modifier, 3072 for contentColor, 24576 for
        // content. When the caller left a slot at 0, the composer is asked, and 4, 2048 or 16384
        // marks a change, while 2, 1024 or 8192 marks no change. 432 fills the 48 and 384 slots
        // outright.
        int dirty = changed;
        if ((changed & 6) == 0) {
            dirty |= composer.changed(modifier) ? 4 : 2;
        }
        dirty |= 432;
        if ((changed & 3072) == 0) {
            dirty |= composer.changed(contentColor) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            dirty |= composer.changedInstance(content) ? 16384 : 8192;
        }
        // 9363 keeps bit 0 and the low bit of each slot. If changed is 0 and all three parameters
        // compare equal, dirty & 9363 is 2+16+128+1024+8192 = 9362, so the second argument is
        // false. A changed modifier puts 4 in place of 2, giving 9360 and true.
        if (composer.shouldExecute(dirty & 1, (dirty & 9363) != 9362)) {
            if ((Boolean) composer.consume(LocalShowBackdrop)) {
                composer.startReplaceGroup(1458663246);

                Modifier mod;
                if (modifier == null) {
                    composer.startReplaceGroup(-1061323065);
                    mod = ((DetailsDefaults) composer.consume(LocalDefaults)).modifier;
                    composer.endReplaceGroup(false);
                } else {
                    composer.startReplaceGroup(-1061323964);
                    composer.endReplaceGroup(false);
                    mod = modifier;
                }

                TextStyle2 text;
                composer.startReplaceGroup(-1061320824);
                text = ((DetailsDefaults) composer.consume(LocalDefaults)).textStyle;
                composer.endReplaceGroup(false);

                ContentColorHolder color;
                if (contentColor == null) {
                    composer.startReplaceGroup(-1061318682);
                    color = ((DetailsDefaults) composer.consume(LocalDefaults)).contentColor;
                    composer.endReplaceGroup(false);
                } else {
                    composer.startReplaceGroup(-1061319550);
                    composer.endReplaceGroup(false);
                    color = contentColor;
                }

                ShapeStyle shape;
                composer.startReplaceGroup(-1061316862);
                shape = ((DetailsDefaults) composer.consume(LocalDefaults)).shape;
                composer.endReplaceGroup(false);

                // 57344 keeps only bits 13 to 15, the content slot, so DetailsContent compares
                // modifier, text, shape and color itself.
                DetailsContent(mod, text, shape, color, content, composer, dirty & 57344);
                composer.endReplaceGroup(false);
            } else {
                // Provide LocalShowBackdrop as true around the content
                composer.startReplaceGroup(1458990389);
                // Provides LocalShowBackdrop as true, so any DetailsScreen composed inside takes
                // the first branch instead of providing again.
                CompositionProvider.provide(LocalShowBackdrop.createEntry(true),
                        ComposableCache.rememberStateHolder(1535649272, new IconLambda(modifier, contentColor, content, (byte) 24), composer),
                        composer, 56);
                composer.endReplaceGroup(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            // The block stores the caller's changed, not dirty, so a restart makes all the
            // comparisons again.
            scopeUpdate.block = new ScopeBlock(modifier, contentColor, content, changed, (byte) 13);
        }
    }

    public static final void DetailsContent(Modifier modifier, TextStyle2 textStyle,
                                            ShapeStyle shape, ContentColorHolder contentColor,
                                            ActionScope content, ActionContext composer, int changedFlags) {
        composer.startRestartGroup(904511636);
        int mask;
        if ((changedFlags & 6) == 0) {
            mask = changedFlags | (composer.changed(modifier) ? 4 : 2);
        } else {
            mask = changedFlags;
        }
        if ((changedFlags & 48) == 0) {
            mask |= composer.changed(textStyle) ? 32 : 16;
        }
        if ((changedFlags & 384) == 0) {
            mask |= composer.changed(shape) ? 256 : 128;
        }
        if ((changedFlags & 3072) == 0) {
            mask |= composer.changed(contentColor) ? 2048 : 1024;
        }
        if ((changedFlags & 24576) == 0) {
            mask |= composer.changedInstance(content) ? 16384 : 8192;
        }
        if (composer.shouldExecute(mask & 1, (mask & 9363) != 9362)) {
            composer.startDefaults();
            if ((changedFlags & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
            }
            composer.endDefaults();
            DetailsDefaults defaults = new DetailsDefaults(modifier, contentColor, shape, textStyle);
            BorderSpec colorSpec = ColorDefaults.create(false, 0.0f, 0L, null, 255);
            // Throws NullPointerException if modifier is null; DetailsScreen substitutes the
            // LocalDefaults modifier before calling.
            long brushColor = modifier.color;
            boolean changed = composer.changed(brushColor);
            Object rememberedValue = composer.rememberedValue();
            // The ColorState is rebuilt only when the brush color differs from the last call or
            // nothing has been remembered yet. Its second color is the same color at alpha 0.4.
            if (changed || rememberedValue == EmptyMarker.INSTANCE) {
                rememberedValue = new ColorState(brushColor, ColorOps.withAlpha(0.4f, brushColor));
                composer.updateRememberedValue(rememberedValue);
            }

            ProvidedValue[] providers = new ProvidedValue[3];
            ColorState gradientBrush = (ColorState) rememberedValue;

            providers[0] = LocalDefaults.createEntry(defaults);
            providers[1] = ColorScheme.INSTANCE.provides(colorSpec);
            providers[2] = GradientBrush.INSTANCE.provides(gradientBrush);

            CompositionProvider.provideAll(providers,
                    ComposableCache.rememberStateHolder(-1750539308, new ContentLambda(contentColor, content, (byte) 0), composer),
                    composer, 56);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new DetailsBlock(modifier, textStyle, shape, contentColor, content, changedFlags);
        }
    }
}
