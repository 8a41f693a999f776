/*
 * Builds light and dark color schemes from theme settings inside a context group and provides them
 * to ThemeContent, together with a surface color range and an opacity fraction. The two
 * SpecFactory instances created at class load are the keys those two values are provided under.
 * The schemes are remembered in the context and rebuilt only when the settings or the Context
 * change, or nothing is remembered yet. After the group ends, an update block holding the same
 * arguments is set whenever endRestartGroup returns a scope.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public abstract class DynamicColorTheme {
    public static final SpecFactory primaryScheme;
    public static final SpecFactory secondaryScheme;

    static {
        SpecCallback specCallbackPrimary = new SpecCallback((byte)23);
        primaryScheme = new SpecFactory(specCallbackPrimary, (byte)1);
        SpecCallback specCallbackSecondary = new SpecCallback((byte)24);
        secondaryScheme = new SpecFactory(specCallbackSecondary, (byte)1);
    }

    public static final void applyDynamicColors(ThemeSettings themeSettings, ActionScope scope, ActionContext ctx, int changedFlags) {
        themeSettings.getClass();
        ColorSpec spec = themeSettings.colorSpec;
        ctx.startGroup(0x36A5B476);
        // Adds 4 when the settings changed and 2 when they did not, merged with the caller's
        // flags; the later (flags & 0xE) == 4 test reads this.
        int flags = (ctx.changed(themeSettings) ? 4 : 2) | changedFlags;
        if(ctx.shouldExecute((flags & 1), ((flags & 19) != 18))) {
            Context context = (Context)ctx.consume(AndroidLocals.localContext);
            boolean changed = (flags & 0xE) == 4 | ctx.changed(context);
            Object cached = ctx.rememberedValue();
            if(changed || (cached == EmptyMarker.EMPTY)) {
                context.getClass();
                DarkMode darkMode1 = themeSettings.darkMode;
                boolean useDynamic = themeSettings.useDynamicColor;
                // With dynamic color on and API 31 or newer, the system accent is used; with it on
                // below 31, a fixed color is used; with it off, the seedColor is used.
                int color = !useDynamic || Build.VERSION.SDK_INT < 31 ? (useDynamic ? -16752220 : themeSettings.seedColor) : context.getColor(android.R.color.system_accent1_500);
                // Puts the 32-bit color in the upper half of a long and leaves the lower half
                // zero.
                long argb = ((long)color) << 0x20 | 0L;
                SpecVersion version = themeSettings.useSpec2025 ? SpecVersion.SPEC_2025 : SpecVersion.SPEC_2021;
                // The light scheme is dark only for DarkMode.Dark, and the dark scheme is light
                // only for DarkMode.Light. So Light gives two light schemes, Dark gives two dark
                // ones, and any other mode gives one of each.
                Modifier lightScheme = DynamicSchemes.createScheme(argb, darkMode1 == DarkMode.Dark ? true : false, themeSettings.variant, themeSettings.contrastLevel, spec.platform, version, 1);
                Modifier darkScheme = DynamicSchemes.createScheme(argb, darkMode1 == DarkMode.Light ? false : true, themeSettings.variant, themeSettings.contrastLevel, spec.platform, version, 1);
                cached = new Pair(lightScheme, darkScheme);
                ctx.updateRememberedValue(cached);
            }
            ProvidedValue[] providedValues = new ProvidedValue[2];
            Pair schemes = (Pair)cached;
            Modifier lightScheme1 = (Modifier)schemes.first;
            Modifier darkScheme1 = (Modifier)schemes.second;
            // Transparency is clamped to 0..100 and inverted, so 30 gives 0.7 and 150 gives 0.
            float fraction = 1.0f - (((float)MathUtils.clamp(themeSettings.transparency, 0, 100))) / 100f;
            long inverseOnSurface = ColorOps.blend(fraction, lightScheme1.surfaceColor);
            long outline = ColorOps.blend(fraction, darkScheme1.surfaceColor);
            providedValues[0] = secondaryScheme.createEntry(new ColorRange(inverseOnSurface, outline));
            providedValues[1] = primaryScheme.createEntry(fraction);
            CompositionProvider.provide(providedValues, WidgetUiUtils.rememberStateHolder(0x510CD936, new ThemeContent(lightScheme1, darkScheme1, scope, (byte)13), ctx), ctx, 0x30);
        }
        else {
            ctx.skipToGroupEnd();
        }

        ScopeUpdate endRestartGroupScope = ctx.endRestartGroup();
        if(endRestartGroupScope != null) {
            endRestartGroupScope.updateBlock = new ThemeUpdateBlock((byte)23, changedFlags, themeSettings, scope);
        }
    }
}
