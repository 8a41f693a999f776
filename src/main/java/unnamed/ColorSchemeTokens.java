/*
 * Collects several unrelated behaviours in one class whose byte variant picks the branch taken by
 * each switch: dynamic color roles and their tone resolution, per-variant hue and chroma tables,
 * HSV conversion, row and column arrangement, window metrics, a WorkSpec SQL update, byte copying
 * and two composer-driven text field render routines. The role factory methods build ColorRole
 * objects through WidgetUpdateHolder. resolveTone evaluates a role's functions against a
 * ScoreInput and corrects the tone for contrast against background roles, which it resolves
 * through SharedUtils.resolverFor. resolveColor turns that tone into an HctColor through the
 * role's spec. defaultFieldColors keeps its result on the ThemeColors instance, and each render
 * method opens a restart group on the ActionContext and closes it on every path.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.graphics.Rect;
import android.inputmethodservice.InputMethodService;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

/**
 * Most interface methods here ignore their arguments and return 0, false or nothing. Only
 * arrangeHorizontal, arrangeVertical, createForActivity, createForContext and toString do real
 * work, and of those the arrangement methods and toString switch on variant.
 */
public class ColorSchemeTokens implements Arrangeable, AdLoaderFactory, Sizeable, SpacingSpec, Alignable, Dimensioned, Scalable {
    /**
     * Variant 0 matches no case label in any switch of this class, so DEFAULT always takes the
     * default branches; the same holds for VARIANT_3, VARIANT_4, VARIANT_5 and VARIANT_7.
     */
    public static final ColorSchemeTokens DEFAULT = new ColorSchemeTokens((byte) 0);
    public static final ArrangementSpec CENTER = new ArrangementSpec((byte) 14);
    public static final ArrangementSpec SPACE_BETWEEN = new ArrangementSpec((byte) 15);
    public static final ArrangementSpec SPACE_EVENLY = new ArrangementSpec((byte) 16);
    public static final ColorSchemeTokens VARIANT_3 = new ColorSchemeTokens((byte) 3);
    public static final ColorSchemeTokens VARIANT_4 = new ColorSchemeTokens((byte) 4);
    public static final ColorSchemeTokens VARIANT_5 = new ColorSchemeTokens((byte) 5);
    public static final ArrangementSpec ARRANGEMENT_19 = new ArrangementSpec((byte) 19);
    public static final ColorSchemeTokens VARIANT_7 = new ColorSchemeTokens((byte) 7);
    public static final TokenCache CACHE = new TokenCache();
    /**
     * Chosen at construction and never changed. Values with their own branches are 14, 15 and 16
     * (arrangement and toString), 18 (WorkSpec update), 20 to 22 (copyBytes) and 28 and 29
     * (toString); every other value falls to the default branch.
     */
    public final byte variant;

    /**
     * Sets variant 17, which has no case label in any switch, so every variant-dependent method on
     * this instance takes its default branch.
     */
    public ColorSchemeTokens() {
        variant = 17;
        // the created objects and the read array are not used further
        new ScatterBuffer(16);
        long[] group = LongArrays.SHARED;
        new StateRegistry();
    }

    /**
     * Converts HSV to a packed color in the sRGB space. It builds red, green and blue with
     * hsvChannel at offsets 5, 3 and 1, then passes them with alpha to ColorMath.composeColor.
     */
    public static long hsvToColor(float h, float s, float v, float alpha, int mask) {
        // Bit 8 of mask discards the caller's alpha and forces full opacity. For example, mask 8
        // with alpha 0.2 composes with alpha 1.0.
        if ((mask & 8) != 0) {
            alpha = 1.0f;
        }
        ColorSpaceSpec colorSpace = ColorSpaceDefaults.SRGB;
        // Accepted ranges are h in 0..360 and s and v in 0..1, with the bounds included. A value
        // outside them sends the formatted message to ArgumentValidator.require, and composition
        // only runs if that call returns.
        if (!((0.0f <= h && h <= 360.0f) && (0.0f <= s && s <= 1.0f) && (0.0f <= v && v <= 1.0f))) {
            ArgumentValidator.require(FlagsUtil.startBuilder("HSV (", h, ", ", s, ", ").append(v).append(") must be in range (0..360, 0..1, 0..1)").toString());
        }
        return ColorMath.composeColor(hsvChannel(5, h, s, v), hsvChannel(3, h, s, v), hsvChannel(1, h, s, v), alpha, colorSpace);
    }

    // One RGB channel of the HSV conversion, selected by n (5 = red, 3 = green, 1 = blue).
    public static float hsvChannel(int n, float h, float s, float v) {
        // Traced for h=120, s=1, v=1: red (n=5) gives k=1, so 1-1=0; green (n=3) gives k=5, so
        // min(4-5, 1)=-1 clamps to 0 and the result is 1; blue (n=1) gives k=3 and a result of 0.
        // The color is pure green.
        float k = ((h / 60.0f) + n) % 6.0f;
        return v - Math.max(0.0f, Math.min(k, Math.min(4.0f - k, 1.0f))) * (s * v);
    }

    /**
     * True only when the scheme's variant is 6 or 7; every other value, negative ones included,
     * gives false.
     */
    public static boolean isFidelity(ScoreInput scheme) {
        int variant = scheme.variant;
        return variant == 6 || variant == 7;
    }

    /**
     * True only for scheme variant 1.
     */
    public static boolean isMonochrome(ScoreInput scheme) {
        return scheme.variant == 1;
    }

    /**
     * Returns the FieldColors cached on the scheme when one exists. When the cached set was built
     * for different selection colors, it stores and returns a copy with the new selection colors.
     * Otherwise it builds the full set once and caches it, so later calls with equal selection
     * colors return the same instance.
     */
    public static FieldColors defaultFieldColors(ThemeColors scheme, SelectionColors selectionColors) {
        FieldColors cached = scheme.cachedFieldColors;
        if (cached != null) {
            // Equality.areEqual compares the cached selection colors with the requested ones; only
            // a match allows the cached object to be returned unchanged.
            if (Equality.areEqual(cached.selectionColors, selectionColors)) {
                return cached;
            }
            // The copy replaces the cache, so the next call with these selection colors takes the
            // early return above.
            return scheme.cachedFieldColors = FieldColors.copyWith(cached, selectionColors);
        }
        FieldColors colors;
        // Every entry is a scheme token resolved through ColorTokens.resolve. The entries wrapped
        // in ColorAlpha.withAlpha get the same token at 0.38 alpha. Argument order must match the
        // FieldColors constructor, because the entries are positional.
        colors = new FieldColors(ColorTokens.resolve(scheme, 17), ColorTokens.resolve(scheme, 17),
                ColorAlpha.withAlpha(0.38F, ColorTokens.resolve(scheme, 17)), ColorTokens.resolve(scheme, 17),
                ColorTokens.resolve(scheme, 38), ColorTokens.resolve(scheme, 38),
                ColorTokens.resolve(scheme, 38), ColorTokens.resolve(scheme, 38), ColorTokens.resolve(scheme, 25),
                ColorTokens.resolve(scheme, 1), selectionColors, ColorTokens.resolve(scheme, 25),
                ColorTokens.resolve(scheme, 18),
                ColorAlpha.withAlpha(0.38F, ColorTokens.resolve(scheme, 17)), ColorTokens.resolve(scheme, 1),
                ColorTokens.resolve(scheme, 18), ColorTokens.resolve(scheme, 18),
                ColorAlpha.withAlpha(0.38F, ColorTokens.resolve(scheme, 17)),
                ColorTokens.resolve(scheme, 18), ColorTokens.resolve(scheme, 18), ColorTokens.resolve(scheme, 18),
                ColorAlpha.withAlpha(0.38F, ColorTokens.resolve(scheme, 17)), ColorTokens.resolve(scheme, 1),
                ColorTokens.resolve(scheme, 25),
                ColorTokens.resolve(scheme, 18), ColorAlpha.withAlpha(0.38F, ColorTokens.resolve(scheme, 17)),
                ColorTokens.resolve(scheme, 1), ColorTokens.resolve(scheme, 18), ColorTokens.resolve(scheme, 18),
                ColorAlpha.withAlpha(0.38F, ColorTokens.resolve(scheme, 17)), ColorTokens.resolve(scheme, 18),
                ColorTokens.resolve(scheme, 18), ColorTokens.resolve(scheme, 18),
                ColorAlpha.withAlpha(0.38F, ColorTokens.resolve(scheme, 17)),
                ColorTokens.resolve(scheme, 1), ColorTokens.resolve(scheme, 18), ColorTokens.resolve(scheme, 18),
                ColorAlpha.withAlpha(0.38F, ColorTokens.resolve(scheme, 18)), ColorTokens.resolve(scheme, 18),
                ColorTokens.resolve(scheme, 18),
                ColorTokens.resolve(scheme, 18), ColorAlpha.withAlpha(0.38F, ColorTokens.resolve(scheme, 18)),
                ColorTokens.resolve(scheme, 18));
        // Caching happens only after a successful build, so an exception while resolving tokens
        // leaves the cache empty.
        scheme.cachedFieldColors = colors;
        return colors;
    }

    /**
     * Computes the tone (0..100) for a role. When the role's toneAdjustFn yields a ToneAdjustment,
     * the role is treated as one of a pair: both tones are fixed together and the one matching
     * this role's name is returned. Otherwise the role's own tone is corrected against its
     * background and, if present, a second background. Background tones come from a recursive
     * resolveTone through SharedUtils.resolverFor(context).
     */
    public double resolveTone(ScoreInput scheme, ColorRole role) {
        double level = scheme.chroma;
        boolean dark = scheme.dark;
        ColorContext context = scheme.context;
        // A negative chroma is used as a contrast level. Later steps use it to replace tones with
        // toneAtContrast results even when the existing contrast already meets the curve.
        boolean negativeLevel = level < 0.0d;
        Function toneAdjustFn = role.toneAdjustFn;
        Function secondBackgroundFn = role.secondBackground;
        Function contrastCurveFn = role.contrastCurve;
        Function backgroundFn = role.background;
        ToneAdjustment adjustment;
        // Roles without a toneAdjust function skip the pair logic entirely and go to the
        // single-role path.
        if (toneAdjustFn == null) {
            adjustment = null;
        } else {
            adjustment = (ToneAdjustment) toneAdjustFn.apply(scheme);
        }
        // Polarity is -1 in light schemes and +1 in dark ones. Multiplying a tone difference by it
        // yields the signed gap in the direction the farther role must move.
        double polarity = -1.0d;
        if (adjustment != null) {
            ColorRole first = adjustment.first;
            ColorRole second = adjustment.second;
            double delta = adjustment.amount;
            int direction = adjustment.direction;
            boolean keepTogether = adjustment.flag;
            // Direction 5 always puts the first role nearer. Directions 1 and 2 do so only in
            // light schemes, and any other direction makes the second role nearer.
            boolean firstIsNearer = direction == 5 || (direction == 2 && !dark) || (direction == 1 && !dark);
            ColorRole nearer = firstIsNearer ? first : second;
            ColorRole farther = firstIsNearer ? second : first;
            Function nearerCurveFn = nearer.contrastCurve;
            // The pair's result is chosen by name, so two roles sharing a name would both get the
            // nearer tone.
            boolean isNearer = role.name.equals(nearer.name);
            if (dark) {
                polarity = 1.0d;
            }
            double nearerTone = (Double) nearer.toneFn.apply(scheme);
            Function fartherCurveFn = farther.contrastCurve;
            double fartherTone = (Double) farther.toneFn.apply(scheme);
            // Contrast is enforced only when the role has a background and both pair members have
            // contrast curves, and again only when all three functions return non-null for this
            // scheme.
            if (backgroundFn != null && nearerCurveFn != null && fartherCurveFn != null) {
                ColorRole background = (ColorRole) backgroundFn.apply(scheme);
                ContrastCurve nearerCurve = (ContrastCurve) nearerCurveFn.apply(scheme);
                ContrastCurve fartherCurve = (ContrastCurve) fartherCurveFn.apply(scheme);
                if (background != null && nearerCurve != null && fartherCurve != null) {
                    double nearerRatio = nearerCurve.valueAt(level);
                    double fartherRatio = fartherCurve.valueAt(level);
                    // This is a recursive resolution of the background role. It must not refer
                    // back to a role that depends on this one, or the recursion never ends.
                    double backgroundTone = SharedUtils.resolverFor(context).resolveTone(scheme, background);
                    if (SharedUtils.contrastRatio(backgroundTone, nearerTone) < nearerRatio) {
                        nearerTone = ColorRole.toneAtContrast(backgroundTone, nearerRatio);
                    }
                    if (SharedUtils.contrastRatio(backgroundTone, fartherTone) < fartherRatio) {
                        fartherTone = ColorRole.toneAtContrast(backgroundTone, fartherRatio);
                    }
                    // With a negative level, both tones are forced to exactly the required
                    // contrast, replacing any tone that already passed.
                    if (negativeLevel) {
                        nearerTone = ColorRole.toneAtContrast(backgroundTone, nearerRatio);
                        fartherTone = ColorRole.toneAtContrast(backgroundTone, fartherRatio);
                    }
                }
            }
            // keep the pair at least delta apart
            if ((fartherTone - nearerTone) * polarity < delta) {
                // Example in a dark scheme with delta 10, nearer 80 and farther 85: the gap of 5
                // is short, so farther becomes 90. The farther role is moved first, and the nearer
                // role moves only if clamping to 0..100 left the gap short.
                double step = delta * polarity;
                fartherTone = IconResource.clamp(0.0d, 100.0d, nearerTone + step);
                // After clamping, the farther tone may sit at 0 or 100 and still be too close, so
                // the nearer tone is pulled back by the full step from that bound.
                if ((fartherTone - nearerTone) * polarity < delta) {
                    nearerTone = IconResource.clamp(0.0d, 100.0d, fartherTone - step);
                }
            }
            // avoid tones in the 50..60 band
            if (50.0d <= nearerTone && nearerTone < 60.0d) {
                // In light schemes the nearer tone becomes 49 and farther is capped at 49 - delta.
                // In dark schemes nearer becomes 60 and farther is raised to at least 60 + delta.
                // This keeps both tones outside 50..60 and at least delta apart.
                if (!(polarity > 0.0d)) {
                    fartherTone = Math.min(fartherTone, delta * polarity + 49.0d);
                    nearerTone = 49.0d;
                } else {
                    fartherTone = Math.max(fartherTone, delta * polarity + 60.0d);
                    nearerTone = 60.0d;
                }
            } else if (50.0d <= fartherTone && fartherTone < 60.0d) {
                // When only the farther tone falls in 50..60, a pair without keepTogether moves
                // just that tone to 49 or 60. A keepTogether pair applies the same joint shift
                // used for the nearer case.
                if (!keepTogether) {
                    fartherTone = polarity > 0.0d ? 60.0d : 49.0d;
                } else if (!(polarity > 0.0d)) {
                    fartherTone = Math.min(fartherTone, delta * polarity + 49.0d);
                    nearerTone = 49.0d;
                } else {
                    fartherTone = Math.max(fartherTone, delta * polarity + 60.0d);
                    nearerTone = 60.0d;
                }
            }
            // The returned tone depends on whether this role is the nearer member, so each role of
            // a pair must be resolved separately with the same scheme to get matching halves.
            if (isNearer) {
                return nearerTone;
            }
            return fartherTone;
        }
        // Single-role path: the role's own tone function gives the starting tone, and it is
        // returned unchanged when there is no background or contrast curve.
        double tone = (Double) role.toneFn.apply(scheme);
        // The background and curve functions are called again below, so they must return the same
        // result on each call for one scheme.
        if (backgroundFn != null && backgroundFn.apply(scheme) != null && contrastCurveFn != null && contrastCurveFn.apply(scheme) != null) {
            ColorRole background = (ColorRole) backgroundFn.apply(scheme);
            double backgroundTone = SharedUtils.resolverFor(context).resolveTone(scheme, background);
            double ratio = ((ContrastCurve) contrastCurveFn.apply(scheme)).valueAt(level);
            // The negated comparison also replaces the tone when contrastRatio returns NaN.
            if (!(SharedUtils.contrastRatio(backgroundTone, tone) >= ratio)) {
                tone = ColorRole.toneAtContrast(backgroundTone, ratio);
            }
            if (negativeLevel) {
                tone = ColorRole.toneAtContrast(backgroundTone, ratio);
            }
            // Background roles are kept out of 50..60. The result is 49 when 49 still meets the
            // ratio against the background, otherwise 60.
            if (role.isBackground && 50.0d <= tone && tone < 60.0d) {
                if (SharedUtils.contrastRatio(49.0d, backgroundTone) >= ratio) {
                    tone = 49.0d;
                } else {
                    tone = 60.0d;
                }
            }
            // With a second background, the tone must meet the ratio against both. Only the
            // brighter and darker of the two background tones are checked, because those bound the
            // range.
            if (secondBackgroundFn != null && secondBackgroundFn.apply(scheme) != null) {
                ColorRole firstBackground = (ColorRole) backgroundFn.apply(scheme);
                double firstTone = SharedUtils.resolverFor(context).resolveTone(scheme, firstBackground);
                ColorRole secondBackground = (ColorRole) secondBackgroundFn.apply(scheme);
                double secondTone = SharedUtils.resolverFor(context).resolveTone(scheme, secondBackground);
                double maxTone = Math.max(firstTone, secondTone);
                double minTone = Math.min(firstTone, secondTone);
                // Corrected only when the tone fails against at least one bound. Otherwise the
                // tone from the steps above is returned.
                if (!(SharedUtils.contrastRatio(maxTone, tone) >= ratio) || !(SharedUtils.contrastRatio(minTone, tone) >= ratio)) {
                    // In this block, lighter and darker return -1 when no tone reaches the ratio.
                    // The -1 results are dropped from the candidates.
                    tone = SharedUtils.lighter(maxTone, ratio);
                    double darkerTone = SharedUtils.darker(minTone, ratio);
                    ArrayList candidates = new ArrayList<>();
                    if (tone != -1.0d) {
                        candidates.add(Double.valueOf(tone));
                    }
                    if (darkerTone != -1.0d) {
                        candidates.add(Double.valueOf(darkerTone));
                    }
                    // When ColorRole.isExtreme is false for both backgrounds: a single candidate
                    // is returned as is; with no candidates the result is 0; with both, the darker
                    // one wins.
                    if (!ColorRole.isExtreme(firstTone) && !ColorRole.isExtreme(secondTone)) {
                        if (candidates.size() == 1) {
                            return (Double) candidates.get(0);
                        }
                        if (darkerTone == -1.0d) {
                            return 0.0d;
                        }
                        return darkerTone;
                    }
                    // When isExtreme holds for either background, the lighter candidate is used if
                    // it exists, otherwise 100.
                    if (tone == -1.0d) {
                        return 100.0d;
                    }
                }
            }
            return tone;
        }
        return tone;
    }

    /**
     * Dark schemes get surface_bright and light schemes get surface_dim. A new role is built on
     * each call.
     */
    public ColorRole surfaceForMode(ScoreInput scheme) {
        if (scheme.dark) {
            return surfaceBright();
        }
        return surfaceDim();
    }

    /**
     * Each factory call builds a new ColorRole through a fresh WidgetUpdateHolder, so results are
     * not shared between calls. The name set here is what resolveTone compares to pick a pair
     * member.
     */
    public ColorRole inverseOnSurface() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "inverse_on_surface";
        builder.lightTone = new ToneFunctionA((byte) 26);
        builder.darkTone = new ToneFunctionA((byte) 27);
        builder.background = new SpecFunctionA(this, (byte) 20);
        builder.contrastCurve = new ToneFunctionA((byte) 28);
        return builder.build();
    }

    public ColorRole inversePrimary() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "inverse_primary";
        builder.lightTone = new ToneFunctionB((byte) 15);
        builder.darkTone = new ToneFunctionB((byte) 16);
        builder.background = new SpecFunctionA(this, (byte) 5);
        builder.contrastCurve = new ToneFunctionB((byte) 18);
        return builder.build();
    }

    /**
     * This role has no background or contrast curve, so resolveTone returns its tone function's
     * value unchanged. The same holds for every role here that only sets isBackground.
     */
    public ColorRole inverseSurface() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "inverse_surface";
        builder.lightTone = new ToneFunctionB((byte) 10);
        builder.darkTone = new ToneFunctionB((byte) 11);
        builder.isBackground = true;
        return builder.build();
    }

    public ColorRole onBackground() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "on_background";
        builder.lightTone = new ToneFunctionB((byte) 28);
        builder.darkTone = new ToneFunctionB((byte) 29);
        builder.background = new SpecFunctionA(this, (byte) 9);
        builder.contrastCurve = new ToneFunctionA((byte) 0);
        return builder.build();
    }

    public ColorRole onError() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "on_error";
        builder.lightTone = new ToneFunctionD((byte) 20);
        builder.darkTone = new ToneFunctionD((byte) 21);
        builder.background = new SpecFunctionB(this, (byte) 7);
        builder.contrastCurve = new ToneFunctionD((byte) 22);
        return builder.build();
    }

    public ColorRole onErrorContainer() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "on_error_container";
        builder.lightTone = new ToneFunctionC((byte) 26);
        builder.darkTone = new ToneFunctionC((byte) 27);
        builder.background = new SpecFunctionB(this, (byte) 0);
        builder.contrastCurve = new ToneFunctionC((byte) 28);
        return builder.build();
    }

    /**
     * Runs a WorkSpec update on the given WorkStore. Variant 18 sets period_count to 1 on periodic
     * rows that were already enqueued, then stamps the current time as last_enqueue_time on
     * periodic rows that were never enqueued. Every other variant marks rows with a zero
     * last_enqueue_time as -1.
     */
    public void updateWorkSpecEnqueueTime(WorkStore workStore) {
        switch (this.variant) {
            case 18:
                // This must run before the timestamp update. The later statement makes
                // last_enqueue_time non-zero on never-enqueued rows, and if it ran first this
                // statement would also set their period_count.
                workStore.execSql("UPDATE workspec SET period_count = 1 WHERE last_enqueue_time <> 0 AND interval_duration <> 0");
                ContentValues values = new ContentValues(1);
                values.put("last_enqueue_time", Long.valueOf(System.currentTimeMillis()));
                Object[] objArr = new Object[0];
                // Holds one entry, so this branch is taken. An empty ContentValues would only log
                // a warning and update nothing.
                if (values.size() != 0) {
                    int size = values.size();
                    int length = objArr.length + size;
                    Object[] args = new Object[length];
                    StringBuilder builder = new StringBuilder("UPDATE ");
                    // The statement is built as UPDATE, then the conflict clause at index 3 of
                    // WorkStore.conflictClauses, then the table and SET list, for example UPDATE
                    // <clause>WorkSpec SET last_enqueue_time=?.
                    builder.append(WorkStore.conflictClauses[3]).append("WorkSpec SET ");
                    int idx = 0;
                    // Column names and args are filled in the same pass, so each ? placeholder
                    // lines up with its value in args.
                    for (String key : values.keySet()) {
                        builder.append(idx > 0 ? "," : "").append(key);
                        args[idx] = values.get(key);
                        builder.append("=?");
                        idx++;
                    }
                    // The extra where-arguments array is empty, so this loop copies nothing and
                    // args holds only the SET values.
                    for (int i = size; i < length; i++) {
                        args[i] = objArr[i - size];
                    }
                    // The WHERE clause has a trailing space; it limits the update to periodic rows
                    // whose last_enqueue_time is still 0.
                    if (!TextUtils.isEmpty("last_enqueue_time = 0 AND interval_duration <> 0 ")) {
                        builder.append(" WHERE ").append("last_enqueue_time = 0 AND interval_duration <> 0 ");
                    }
                    SqlStatement stmt = workStore.compileStatement(builder.toString());
                    int size2 = length;
                    for (int i2 = 0; i2 < size2; i2++) {
                        Object arg = args[i2];
                        // bind indexes are 1-based
                        int idx2 = i2 + 1;
                        // Null binds NULL. Float and Double bind as double, while Long, Integer,
                        // Short, Byte and Boolean bind as long, with true as 1 and false as 0.
                        // Byte arrays and strings go straight to the native statement, and any
                        // other type throws before the statement runs.
                        if (arg == null) {
                            ((SqlStatementImpl) stmt).bindNull(idx2);
                        } else if (arg instanceof byte[]) {
                            ((SqlStatementImpl) stmt).nativeStatement.bindBlob(idx2, (byte[]) arg);
                        } else if (arg instanceof Float) {
                            ((SqlStatementImpl) stmt).bindDouble(idx2, ((Number) arg).floatValue());
                        } else if (arg instanceof Double) {
                            ((SqlStatementImpl) stmt).bindDouble(idx2, ((Number) arg).doubleValue());
                        } else if (arg instanceof Long) {
                            ((SqlStatementImpl) stmt).bindLong(idx2, ((Number) arg).longValue());
                        } else if (arg instanceof Integer) {
                            ((SqlStatementImpl) stmt).bindLong(idx2, ((Number) arg).intValue());
                        } else if (arg instanceof Short) {
                            ((SqlStatementImpl) stmt).bindLong(idx2, ((Number) arg).shortValue());
                        } else if (arg instanceof Byte) {
                            ((SqlStatementImpl) stmt).bindLong(idx2, ((Number) arg).byteValue());
                        } else if (arg instanceof String) {
                            ((SqlStatementImpl) stmt).nativeStatement.bindString(idx2, (String) arg);
                        } else if (arg instanceof Boolean) {
                            ((SqlStatementImpl) stmt).bindLong(idx2, ((Boolean) arg).booleanValue() ? 1L : 0L);
                        } else {
                            throw new IllegalArgumentException("Cannot bind " + arg + " at index " + idx2 + " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String");
                        }
                    }
                    // executeUpdateDelete runs the statement once, after every argument is bound.
                    stmt.statement.executeUpdateDelete();
                } else {
                    Preconditions.warn("Empty values");
                }
                return;
            default:
                // The default branch runs a single fixed statement with no bound arguments.
                workStore.execSql("UPDATE WorkSpec SET `last_enqueue_time` = -1 WHERE `last_enqueue_time` = 0");
                return;
        }
    }

    public ColorRole onPrimary() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "on_primary";
        builder.lightTone = new ToneFunctionA((byte) 23);
        builder.darkTone = new ToneFunctionA((byte) 24);
        builder.background = new SpecFunctionA(this, (byte) 19);
        builder.contrastCurve = new ToneFunctionA((byte) 25);
        return builder.build();
    }

    public ColorRole onPrimaryContainer() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "on_primary_container";
        builder.lightTone = new ToneFunctionA((byte) 8);
        // Here the dark tone is an instance-bound SpecFunctionA rather than a fixed ToneFunction,
        // so it can depend on this object.
        builder.darkTone = new SpecFunctionA(this, (byte) 12);
        builder.background = new SpecFunctionA(this, (byte) 13);
        builder.contrastCurve = new ToneFunctionA((byte) 9);
        return builder.build();
    }

    public ColorRole onPrimaryFixed() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "on_primary_fixed";
        builder.lightTone = new ToneFunctionB((byte) 6);
        builder.darkTone = new ToneFunctionB((byte) 7);
        builder.background = new SpecFunctionA(this, (byte) 1);
        // Setting secondBackground sends resolveTone through the two-background check, which
        // compares against both the brighter and darker background tones.
        builder.secondBackground = new SpecFunctionA(this, (byte) 2);
        builder.contrastCurve = new ToneFunctionB((byte) 9);
        return builder.build();
    }

    public ColorRole onPrimaryFixedVariant() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "on_primary_fixed_variant";
        builder.lightTone = new ToneFunctionB((byte) 24);
        builder.darkTone = new ToneFunctionB((byte) 25);
        builder.background = new SpecFunctionA(this, (byte) 7);
        builder.secondBackground = new SpecFunctionA(this, (byte) 8);
        builder.contrastCurve = new ToneFunctionB((byte) 27);
        return builder.build();
    }

    public ColorRole onSecondary() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "on_secondary";
        builder.lightTone = new ToneFunctionC((byte) 21);
        builder.darkTone = new ToneFunctionC((byte) 22);
        builder.background = new SpecFunctionA(this, (byte) 28);
        builder.contrastCurve = new ToneFunctionC((byte) 23);
        return builder.build();
    }

    public ColorRole onSecondaryContainer() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "on_secondary_container";
        builder.lightTone = new ToneFunctionB((byte) 26);
        builder.darkTone = new SpecFunctionA(this, (byte) 10);
        builder.background = new SpecFunctionA(this, (byte) 14);
        builder.contrastCurve = new ToneFunctionA((byte) 18);
        return builder.build();
    }

    public ColorRole onSecondaryFixed() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "on_secondary_fixed";
        builder.lightTone = new ToneFunctionC((byte) 8);
        builder.darkTone = new ToneFunctionC((byte) 9);
        builder.background = new SpecFunctionA(this, (byte) 24);
        builder.secondBackground = new SpecFunctionA(this, (byte) 25);
        builder.contrastCurve = new ToneFunctionC((byte) 10);
        return builder.build();
    }

    public ColorRole onSecondaryFixedVariant() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "on_secondary_fixed_variant";
        builder.lightTone = new ToneFunctionC((byte) 14);
        builder.darkTone = new ToneFunctionC((byte) 15);
        builder.background = new SpecFunctionA(this, (byte) 26);
        builder.secondBackground = new SpecFunctionA(this, (byte) 27);
        builder.contrastCurve = new ToneFunctionC((byte) 17);
        return builder.build();
    }

    public ColorRole onSurface() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "on_surface";
        builder.lightTone = new ToneFunctionE((byte) 7);
        builder.darkTone = new ToneFunctionB((byte) 8);
        builder.background = new SpecFunctionA(this, (byte) 23);
        builder.contrastCurve = new ToneFunctionB((byte) 17);
        return builder.build();
    }

    public ColorRole onSurfaceVariant() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "on_surface_variant";
        builder.lightTone = new ToneFunctionC((byte) 18);
        builder.darkTone = new ToneFunctionC((byte) 19);
        builder.background = new SpecFunctionA(this, (byte) 23);
        builder.contrastCurve = new ToneFunctionC((byte) 20);
        return builder.build();
    }

    public ColorRole onTertiary() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "on_tertiary";
        builder.lightTone = new ToneFunctionD((byte) 2);
        builder.darkTone = new ToneFunctionD((byte) 12);
        builder.background = new SpecFunctionB(this, (byte) 6);
        builder.contrastCurve = new ToneFunctionD((byte) 27);
        return builder.build();
    }

    public ColorRole onTertiaryContainer() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "on_tertiary_container";
        builder.lightTone = new ToneFunctionD((byte) 23);
        builder.darkTone = new SpecFunctionB(this, (byte) 8);
        builder.background = new SpecFunctionB(this, (byte) 9);
        builder.contrastCurve = new ToneFunctionD((byte) 24);
        return builder.build();
    }

    public ColorRole onTertiaryFixed() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "on_tertiary_fixed";
        builder.lightTone = new ToneFunctionB((byte) 12);
        builder.darkTone = new ToneFunctionB((byte) 13);
        builder.background = new SpecFunctionA(this, (byte) 3);
        builder.secondBackground = new SpecFunctionA(this, (byte) 4);
        builder.contrastCurve = new ToneFunctionB((byte) 14);
        return builder.build();
    }

    /**
     * All three branches return 0, so the spacing is 0 for every variant.
     */
    @Override
    public float spacing() {
        switch (this.variant) {
            case 14:
                return 0.0f;
            case 15:
                return 0.0f;
            default:
                return 0.0f;
        }
    }

    public ColorRole onTertiaryFixedVariant() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "on_tertiary_fixed_variant";
        builder.lightTone = new ToneFunctionA((byte) 16);
        builder.darkTone = new ToneFunctionA((byte) 17);
        builder.background = new SpecFunctionA(this, (byte) 16);
        builder.secondBackground = new SpecFunctionA(this, (byte) 17);
        builder.contrastCurve = new ToneFunctionA((byte) 19);
        return builder.build();
    }

    /**
     * Does nothing; state changes are ignored.
     */
    @Override
    public void onStateChanged(StateLayer layer, boolean z) {
    }

    public ColorRole outline() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "outline";
        builder.lightTone = new ToneFunctionC((byte) 11);
        builder.darkTone = new ToneFunctionC((byte) 12);
        builder.background = new SpecFunctionA(this, (byte) 23);
        builder.contrastCurve = new ToneFunctionC((byte) 13);
        return builder.build();
    }

    /**
     * Combines the activity's current bounds from BoundsCalculator with the density the provider
     * reports for that activity.
     */
    @Override
    public WindowMetricsInfo createForActivity(Activity activity, DensityProvider densityProvider) {
        Rect currentBounds = BoundsCalculator.getInstance().currentBounds(activity);
        WindowBounds bounds = new WindowBounds(currentBounds);
        float density = densityProvider.density(activity);
        return new WindowMetricsInfo(bounds, density);
    }

    public ColorRole outlineVariant() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "outline_variant";
        builder.lightTone = new ToneFunctionA((byte) 13);
        builder.darkTone = new ToneFunctionA((byte) 14);
        builder.background = new SpecFunctionA(this, (byte) 23);
        builder.contrastCurve = new ToneFunctionA((byte) 15);
        return builder.build();
    }

    /**
     * Variant 14 centres, 15 spreads with space between, and every other variant spreads with
     * space evenly. The last SharedUtils argument is true for any direction other than Ltr, so
     * right-to-left layouts reverse the positions written to outPosition.
     */
    @Override
    public void arrangeHorizontal(Sorter sorter, int totalSize, int[] sizes, LayoutDirectionMode layoutDirection, int[] outPosition) {
        LayoutDirectionMode ltr = LayoutDirectionMode.Ltr;
        switch (this.variant) {
            case 14:
                // The comparison is by identity against LayoutDirectionMode.Ltr, so a null
                // direction takes the reversed branch.
                if (layoutDirection == ltr) {
                    SharedUtils.arrangeCenter(totalSize, sizes, outPosition, false);
                    return;
                } else {
                    SharedUtils.arrangeCenter(totalSize, sizes, outPosition, true);
                    return;
                }
            case 15:
                if (layoutDirection == ltr) {
                    SharedUtils.arrangeSpaceBetween(totalSize, sizes, outPosition, false);
                    return;
                } else {
                    SharedUtils.arrangeSpaceBetween(totalSize, sizes, outPosition, true);
                    return;
                }
            default:
                if (layoutDirection == ltr) {
                    SharedUtils.arrangeSpaceEvenly(totalSize, sizes, outPosition, false);
                    return;
                } else {
                    SharedUtils.arrangeSpaceEvenly(totalSize, sizes, outPosition, true);
                    return;
                }
        }
    }

    public ColorRole primary() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "primary";
        builder.lightTone = new ToneFunctionD((byte) 17);
        builder.darkTone = new ToneFunctionD((byte) 18);
        builder.isBackground = true;
        builder.background = new SpecFunctionA(this, (byte) 23);
        builder.contrastCurve = new ToneFunctionD((byte) 19);
        builder.toneAdjust = new SpecFunctionB(this, (byte) 5);
        return builder.build();
    }

    /**
     * Returns 0 whatever the input.
     */
    @Override
    public long toLong(float f) {
        return 0L;
    }

    public ColorRole primaryContainer() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "primary_container";
        builder.lightTone = new ToneFunctionB((byte) 19);
        builder.darkTone = new ToneFunctionB(this);
        builder.isBackground = true;
        builder.background = new SpecFunctionA(this, (byte) 23);
        builder.contrastCurve = new ToneFunctionB((byte) 21);
        builder.toneAdjust = new SpecFunctionA(this, (byte) 6);
        return builder.build();
    }

    /**
     * getEndPadding, getMaxWidth, getAspect and getLineHeight all return 0 whatever their
     * arguments.
     */
    @Override
    public float getEndPadding() {
        return 0.0f;
    }

    public ColorRole primaryFixed() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "primary_fixed";
        builder.lightTone = new ToneFunctionD((byte) 14);
        builder.darkTone = new ToneFunctionD((byte) 15);
        builder.isBackground = true;
        builder.background = new SpecFunctionA(this, (byte) 23);
        builder.contrastCurve = new ToneFunctionD((byte) 16);
        builder.toneAdjust = new SpecFunctionB(this, (byte) 4);
        return builder.build();
    }

    @Override
    public float getMaxWidth(float width, float f) {
        return 0.0f;
    }

    public ColorRole primaryFixedDim() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "primary_fixed_dim";
        builder.lightTone = new ToneFunctionD((byte) 10);
        builder.darkTone = new ToneFunctionD((byte) 11);
        builder.isBackground = true;
        builder.background = new SpecFunctionA(this, (byte) 23);
        builder.contrastCurve = new ToneFunctionD((byte) 13);
        builder.toneAdjust = new SpecFunctionB(this, (byte) 3);
        return builder.build();
    }

    /**
     * Same variant mapping as arrangeHorizontal, but always passes false, so vertical positions
     * never reverse.
     */
    @Override
    public void arrangeVertical(Sorter sorter, int totalSize, int[] sizes, int[] outPosition) {
        switch (this.variant) {
            case 14:
                SharedUtils.arrangeCenter(totalSize, sizes, outPosition, false);
                return;
            case 15:
                SharedUtils.arrangeSpaceBetween(totalSize, sizes, outPosition, false);
                return;
            default:
                SharedUtils.arrangeSpaceEvenly(totalSize, sizes, outPosition, false);
                return;
        }
    }

    public ColorRole secondary() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "secondary";
        builder.lightTone = new ToneFunctionA((byte) 3);
        builder.darkTone = new ToneFunctionA((byte) 4);
        builder.isBackground = true;
        builder.background = new SpecFunctionA(this, (byte) 23);
        builder.contrastCurve = new ToneFunctionA((byte) 5);
        builder.toneAdjust = new SpecFunctionA(this, (byte) 0);
        return builder.build();
    }

    /**
     * Walks the ContextWrapper chain to find an Activity or InputMethodService. Activities use
     * their current bounds; input method services and applications use the default display's real
     * size. Any other context logs a warning and returns null.
     */
    @Override
    public WindowMetricsInfo createForContext(Context context, DensityProvider densityProvider) {
        Context baseContext = context;
        // unwrap to the nearest Activity or InputMethodService
        while (true) {
            // Reaching a context that is not a wrapper resets baseContext to the original context.
            // For example, an Application unwraps to its non-wrapper base, is reset to the
            // Application itself and then passes the Application check below.
            if (!(baseContext instanceof ContextWrapper)) {
                baseContext = context;
                break;
            } else if ((baseContext instanceof Activity) || (baseContext instanceof InputMethodService)) {
                break;
            } else {
                // A null base context stops the walk at the current wrapper, which is then tested
                // as is.
                Context that = ((ContextWrapper) baseContext).getBaseContext();
                if (that == null) {
                    break;
                }
                baseContext = that;
            }
        }
        // Activities get their own bounds rather than the full display size.
        if (baseContext instanceof Activity) {
            return createForActivity((Activity) baseContext, densityProvider);
        }
        // The bounds are the display's full real size from (0,0), and density is taken from the
        // original context, not the unwrapped one.
        if ((baseContext instanceof InputMethodService) || (baseContext instanceof Application)) {
            Object systemService = context.getSystemService("window");
            Display defaultDisplay = ((WindowManager) systemService).getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getRealSize(point);
            return new WindowMetricsInfo(new Rect(0, 0, point.x, point.y), densityProvider.density(context));
        }
        // Callers must handle the null return for contexts that are neither activity, input method
        // service nor application.
        Preconditions.warn("Must provide a UiContext or Application Context");
        return null;
    }

    public ColorRole secondaryContainer() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "secondary_container";
        builder.lightTone = new ToneFunctionC((byte) 29);
        builder.darkTone = new ToneFunctionD(this);
        builder.isBackground = true;
        builder.background = new SpecFunctionA(this, (byte) 23);
        builder.contrastCurve = new ToneFunctionD((byte) 1);
        builder.toneAdjust = new SpecFunctionB(this, (byte) 1);
        return builder.build();
    }

    /**
     * Renders a toggle row inside a restart group. The dirty bits record which arguments changed,
     * and when the composer decides to run the body, the color picked from enabled, isError and
     * the observed interaction state is animated and bound into the modifier. The restart scope
     * receives a ContentLambda2 holding the same arguments, so the row can be re-run with them.
     */
    public void renderToggleRow(boolean enabled, boolean isError, InteractionTracker interactions, FieldColors colors, ModifierSpec modifier, ActionContext composer, int changed) {
        composer.startRestartGroup(-818661242);
        // Each argument adds one of two flags, the higher when the composer reports a change
        // (enabled 4 or 2, isError 32 or 16, and so on). They are ORed onto the caller's changed
        // bits.
        int dirty = changed | (composer.changedBoolean(enabled) ? 4 : 2) | (composer.changedBoolean(isError) ? 32 : 16)
                | (composer.changed(interactions) ? 256 : 128) | (composer.changed(colors) ? 16384 : 8192)
                | (composer.changed(modifier) ? 131072 : 65536);
        // Bit 1 of dirty and the masked comparison go to shouldExecute. When it returns false, the
        // whole body is skipped via skipCurrentGroup.
        if (composer.shouldExecute(dirty & 1, (0x2492493 & dirty) != 38347922)) {
            composer.startDefaults();
            // When bit 1 of changed is set and defaults are still valid, the defaults group is
            // skipped. startDefaults and endDefaults still bracket it, so group structure stays
            // balanced.
            if ((changed & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipCurrentGroup();
            }
            composer.endDefaults();
            // The interaction bits are passed on as dirty >> 6 & 0xe. For example, a changed
            // interactions gives 256 in dirty, and 256 >> 6 is 4.
            AnimatedValue animated = ColorAnimations.animate(colors.colorFor(enabled, isError,
                    (Boolean) StateObservers.observeState(interactions, composer, dirty >> 6 & 0xe).getValue()),
                    IconResource.rememberIndex(4, composer), composer, 0);
            // The modifier reads the animated value through this property reference rather than as
            // a captured number, so it picks up later animation frames.
            ValuePropertyRef ref = new ValuePropertyRef(animated, AnimatedValueState.class, "value", "getValue()Ljava/lang/Object;", 0, (byte) 4);
            ValueSource source = new ValueSource(ref);
            ModifierBinding binding = new ModifierBinding(modifier, source, (byte) 3);
            // The click handler captures the same five arguments as the row.
            ContentRenderer.render(ColorMath.applyModifier(ColorSpec.DEFAULT, binding)
                    .withClick(new ClickHandler(enabled, isError, interactions, colors, modifier)), composer, 0);
        } else {
            // Skipping leaves the previous output in place.
            composer.skipCurrentGroup();
        }
        // A null scope means nothing was recorded for later re-running, so no block is set.
        ScopeUpdate scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new ContentLambda2(this, enabled, isError, interactions, colors, modifier, changed);
        }
    }

    public ColorRole secondaryFixed() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "secondary_fixed";
        builder.lightTone = new ToneFunctionA((byte) 10);
        builder.darkTone = new ToneFunctionA((byte) 11);
        builder.isBackground = true;
        builder.background = new SpecFunctionA(this, (byte) 23);
        builder.contrastCurve = new ToneFunctionA((byte) 12);
        builder.toneAdjust = new SpecFunctionA(this, (byte) 15);
        return builder.build();
    }

    @Override
    public float getAspect(float width, long field) {
        return 0.0f;
    }

    public ColorRole secondaryFixedDim() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "secondary_fixed_dim";
        builder.lightTone = new ToneFunctionA((byte) 20);
        builder.darkTone = new ToneFunctionA((byte) 21);
        builder.isBackground = true;
        builder.background = new SpecFunctionA(this, (byte) 23);
        builder.contrastCurve = new ToneFunctionA((byte) 22);
        builder.toneAdjust = new SpecFunctionA(this, (byte) 18);
        return builder.build();
    }

    @Override
    public float getLineHeight(float width, float f, long field) {
        return 0.0f;
    }

    public ColorRole surface() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "surface";
        builder.lightTone = new ToneFunctionC((byte) 3);
        builder.darkTone = new ToneFunctionC((byte) 4);
        builder.isBackground = true;
        return builder.build();
    }

    /**
     * Renders an outlined text field inside a restart group. It builds dirty bits for the
     * arguments the caller left unmarked, and on the run path resolves default padding and
     * container. It remembers the transformed text keyed on text and transformer, then delegates
     * to TextFieldRenderer.renderField with the bits remapped to that call's layout.
     */
    public void renderOutlinedField(String text, Content innerField, boolean enabled, ShapeProvider transformer, InteractionTracker interactions, boolean isError, Content label, Content placeholder, Content supporting, ModifierSpec modifier, FieldColors colors, ShapeSpec padding, Content container, ActionContext composer, int changed) {
        composer.startRestartGroup(1806980801);
        int dirty;
        // The composer is asked about an argument only when the caller's two bits for it are both
        // 0. For example, changed with 0x6 set keeps the caller's verdict for text and skips the
        // comparison.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(innerField) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedBoolean(enabled) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            // Several slots compare the constant false or null, so they record the composer's
            // verdict on those fixed values rather than on caller arguments.
            dirty |= composer.changedBoolean(false) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changed(transformer) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.changed(interactions) ? 131072 : 65536;
        }
        if ((changed & 0x180000) == 0) {
            dirty |= composer.changedBoolean(isError) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            dirty |= composer.changedInstance(label) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            dirty |= composer.changedInstance(placeholder) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            dirty |= composer.changedInstance(null) ? 536870912 : 268435456;
        }
        // The second word of flags covers the remaining arguments, with 0x6000000 and 0xc80000
        // always ORed in. Note that colors gets 65536 when unchanged and 131072 when changed.
        int dirty1 = 0x6000000 | (composer.changedInstance(null) ? 4 : 2) | (composer.changedInstance(null) ? 32 : 16)
                | (composer.changedInstance(null) ? 256 : 128) | (composer.changedInstance(supporting) ? 2048 : 1024)
                | (composer.changed(modifier) ? 16384 : 8192) | (!composer.changed(colors) ? 65536 : 131072) | 0xc80000;
        ShapeSpec resolvedPadding;
        Content resolvedContainer;
        // The body runs if shouldExecute agrees and either flag word differs from its
        // all-unchanged pattern under the given mask.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378 || (0x2492493 & dirty1) != 38347922)) {
            composer.startDefaults();
            int dirty2;
            // When defaults were already applied and remain valid, the passed padding and
            // container are reused as given.
            if ((changed & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipCurrentGroup();
                dirty2 = dirty1 & ~0x380000;
                resolvedPadding = padding;
                resolvedContainer = container;
            } else {
                // Without a label all four radii are 16. With a label the pattern alternates 16
                // and 8.
                resolvedPadding = label == null ? new CornerRadii(16.0f, 16.0f, 16.0f, 16.0f) : new CornerRadii(16.0f, 8.0f, 16.0f, 8.0f);
                dirty2 = dirty1 & ~0x380000;
                // The default container is remembered under its own key and wraps the same
                // enabled, error, interaction, color and modifier values as the row.
                resolvedContainer = ComposableLambdas.rememberStateHolder(417908150, new ComposableContent(enabled, isError, interactions, colors, modifier), composer);
            }
            LambdaContent labelContent = null;
            composer.endDefaults();
            // Set when the text's dirty bits read exactly 4 (changed) or the transformer's read
            // exactly 16384 (changed); either forces a new transformation.
            int invalid = ((dirty & 0xe) == 4 ? 1 : 0) | ((dirty & 0xe000) != 16384 ? 0 : 1);
            Object rememberedValue = composer.rememberedValue();
            // EmptyMarker.VALUE marks a slot with nothing remembered yet, so the first composition
            // always transforms the text.
            if (invalid != 0 || rememberedValue == EmptyMarker.VALUE) {
                rememberedValue = transformer.transform(new Source(text));
                composer.updateRememberedValue(rememberedValue);
            }
            // The remembered value is expected to be a SourceHolder; only its source text is
            // passed on.
            String transformedText = ((SourceHolder) rememberedValue).source.text;
            TextFieldState state = new TextFieldState();
            // Separate group keys for the label and no-label cases keep the composer's group
            // structure distinct when the label appears or disappears.
            if (label == null) {
                composer.startReplaceableGroup(-1353189719);
            } else {
                composer.startReplaceableGroup(-1353189718);
                labelContent = ComposableLambdas.rememberStateHolder(1243762560, new ActionCallback(label, (byte) 4), composer);
            }
            composer.endReplaceableGroup(false);
            // The shifts move each argument's two-bit flags to the positions that renderField
            // expects for its parameters.
            int shifted = dirty >> 12;
            int shifted1 = dirty2 << 18;
            TextFieldRenderer.renderField(transformedText, innerField, state, labelContent, placeholder, null, null, supporting, false,
                    enabled, isError, interactions, resolvedPadding, colors, resolvedContainer, composer,
                    0xe000 & shifted | dirty & 0x70 | shifted & 0x70000 | shifted1 & 0x380000 | shifted1 & 0x1c00000
                            | shifted1 & 0xe000000 | shifted1 & 0x70000000,
                    dirty2 & 0x70000 | (dirty >> 6 & 0x1c00 | (dirty >> 9 & 0xe | dirty >> 3 & 0x70 | shifted & 0x380)) | 0x180000);
        } else {
            // On skip, the passed padding and container stand, and they are what the scope update
            // captures.
            composer.skipCurrentGroup();
            resolvedPadding = padding;
            resolvedContainer = container;
        }
        ScopeUpdate scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            // The recorded block captures the resolved padding and container rather than the raw
            // arguments, so a re-run reuses the defaults computed here.
            scopeUpdate.block = new OutlinedFieldLambda(this, text, innerField, enabled, transformer, interactions, isError, label, placeholder, supporting, modifier, colors, resolvedPadding, resolvedContainer, changed);
        }
    }

    public ColorRole surfaceBright() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "surface_bright";
        builder.lightTone = new ToneFunctionA((byte) 3);
        builder.darkTone = new ToneFunctionA((byte) 4);
        builder.isBackground = true;
        return builder.build();
    }

    public ColorRole background() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "background";
        builder.lightTone = new ToneFunctionA((byte) 1);
        builder.darkTone = new ToneFunctionA((byte) 2);
        builder.isBackground = true;
        return builder.build();
    }

    public ColorRole surfaceContainer() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "surface_container";
        builder.lightTone = new ToneFunctionE((byte) 5);
        builder.darkTone = new ToneFunctionE((byte) 6);
        builder.isBackground = true;
        return builder.build();
    }

    /**
     * Returns a new array holding length bytes starting at offset. For example, offset 2 and
     * length 3 copy indexes 2, 3 and 4.
     */
    public byte[] copyBytes(byte[] source, int offset, int length) {
        switch (this.variant) {
            case 20:
                // Arrays.copyOfRange pads with zeros when offset + length runs past the source.
                return Arrays.copyOfRange(source, offset, length + offset);
            case 21:
                return Arrays.copyOfRange(source, offset, length + offset);
            case 22: {
                // System.arraycopy throws instead when the range runs past the source, so only
                // variants 20 and 21 tolerate short input.
                byte[] result = new byte[length];
                System.arraycopy(source, offset, result, 0, length);
                return result;
            }
            default: {
                byte[] result2 = new byte[length];
                System.arraycopy(source, offset, result2, 0, length);
                return result2;
            }
        }
    }

    public ColorRole surfaceContainerHigh() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "surface_container_high";
        builder.lightTone = new ToneFunctionD((byte) 25);
        builder.darkTone = new ToneFunctionD((byte) 26);
        builder.isBackground = true;
        return builder.build();
    }

    public ColorRole surfaceContainerHighest() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "surface_container_highest";
        builder.lightTone = new ToneFunctionE((byte) 1);
        builder.darkTone = new ToneFunctionE((byte) 2);
        builder.isBackground = true;
        return builder.build();
    }

    public ColorRole error() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "error";
        builder.lightTone = new ToneFunctionB((byte) 0);
        builder.darkTone = new ToneFunctionA((byte) 29);
        builder.isBackground = true;
        builder.background = new SpecFunctionA(this, (byte) 23);
        builder.contrastCurve = new ToneFunctionC((byte) 16);
        builder.toneAdjust = new SpecFunctionA(this, (byte) 29);
        return builder.build();
    }

    public ColorRole surfaceContainerLow() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "surface_container_low";
        builder.lightTone = new ToneFunctionE((byte) 3);
        builder.darkTone = new ToneFunctionE((byte) 4);
        builder.isBackground = true;
        return builder.build();
    }

    public ColorRole errorContainer() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "error_container";
        builder.lightTone = new ToneFunctionD((byte) 28);
        builder.darkTone = new ToneFunctionD((byte) 29);
        builder.isBackground = true;
        builder.background = new SpecFunctionA(this, (byte) 23);
        builder.contrastCurve = new ToneFunctionE((byte) 0);
        builder.toneAdjust = new SpecFunctionB(this, (byte) 10);
        return builder.build();
    }

    public ColorRole surfaceContainerLowest() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "surface_container_lowest";
        builder.lightTone = new ToneFunctionD((byte) 3);
        builder.darkTone = new ToneFunctionD((byte) 4);
        builder.isBackground = true;
        return builder.build();
    }

    /**
     * Every supported index 0..8 gives Optional.empty(); an unsupported one logs a warning and
     * returns null, not an empty Optional.
     */
    public Optional findVariantOptional(int variant, HctColor hct, boolean isSurfaceRole, int roleMode, double parentVariantSpec) {
        switch (FlagsUtil.toVariantIndex(variant)) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return Optional.empty();
            default:
                // Callers must handle null here as well as the empty Optional.
                Preconditions.warn(VariantNames.of(variant).concat(" variant is not supported in current spec."));
                return null;
        }
    }

    public ColorRole surfaceDim() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "surface_dim";
        builder.lightTone = new ToneFunctionD((byte) 8);
        builder.darkTone = new ToneFunctionD((byte) 9);
        builder.isBackground = true;
        return builder.build();
    }

    @Override
    public boolean isEnabled(StateLayer layer) {
        return false;
    }

    public ColorRole surfaceTint() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "surface_tint";
        builder.lightTone = new ToneFunctionB((byte) 22);
        builder.darkTone = new ToneFunctionB((byte) 23);
        builder.isBackground = true;
        return builder.build();
    }

    /**
     * Names are returned only for variants 14, 15, 16, 28 and 29; any other variant uses Object's
     * default string.
     */
    @Override
    public String toString() {
        switch (this.variant) {
            case 14:
                return "Arrangement#Center";
            case 15:
                return "Arrangement#SpaceBetween";
            case 16:
                return "Arrangement#SpaceEvenly";
            case 28:
                return "Empty";
            case 29:
                return "CompositionErrorContext";
            default:
                return super.toString();
        }
    }

    /**
     * The tone comes from resolveTone and the role's spec function supplies the VariantSpec that
     * produces the HCT color, so every contrast rule above affects the final color.
     */
    public HctColor resolveColor(ScoreInput scheme, ColorRole role) {
        double resolvedTone = resolveTone(scheme, role);
        return ((VariantSpec) role.spec.apply(scheme)).getHct(resolvedTone);
    }

    public ColorRole surfaceVariant() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "surface_variant";
        builder.lightTone = new ToneFunctionC((byte) 24);
        builder.darkTone = new ToneFunctionC((byte) 25);
        builder.isBackground = true;
        return builder.build();
    }

    /**
     * Maps the variant index to a hue and fixed or derived chroma. Unsupported indexes log a
     * warning and return null.
     */
    public VariantSpec getNeutralVariantSpec(int variant, HctColor hct, boolean isSurfaceRole, int roleMode, double parentVariantSpec) {
        switch (FlagsUtil.toVariantIndex(variant)) {
            case 0:
                return VariantSpec.of(hct.hue, 0.0d);
            case 1:
                return VariantSpec.of(hct.hue, 2.0d);
            case 2:
                return VariantSpec.of(hct.hue, 6.0d);
            case 3:
                return VariantSpec.of(hct.hue, 10.0d);
            case 4:
                // Rotates the hue by 15 through normalizeHue, for example hue 100 becomes 115,
                // with chroma fixed at 8.
                return VariantSpec.of(IconResource.normalizeHue(hct.hue + 15.0d), 8.0d);
            case 5:
            case 6:
                // Chroma scales with the source, for example chroma 48 gives 6.
                return VariantSpec.of(hct.hue, hct.chroma / 8.0d);
            case 7:
                return VariantSpec.of(hct.hue, 0.0d);
            case 8:
                return VariantSpec.of(hct.hue, 10.0d);
            default:
                Preconditions.warn(VariantNames.of(variant).concat(" variant is not supported in current spec."));
                return null;
        }
    }

    public ColorRole tertiary() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "tertiary";
        builder.lightTone = new ToneFunctionC((byte) 5);
        builder.darkTone = new ToneFunctionC((byte) 6);
        builder.isBackground = true;
        builder.background = new SpecFunctionA(this, (byte) 23);
        builder.contrastCurve = new ToneFunctionC((byte) 7);
        builder.toneAdjust = new SpecFunctionA(this, (byte) 22);
        return builder.build();
    }

    public VariantSpec getVibrantVariantSpec(int variant, HctColor hct, boolean isSurfaceRole, int roleMode, double parentVariantSpec) {
        switch (FlagsUtil.toVariantIndex(variant)) {
            case 0:
                return VariantSpec.of(hct.hue, 0.0d);
            case 1:
                return VariantSpec.of(hct.hue, 2.0d);
            case 2:
                return VariantSpec.of(hct.hue, 8.0d);
            case 3:
                return VariantSpec.of(hct.hue, 12.0d);
            case 4:
                return VariantSpec.of(IconResource.normalizeHue(hct.hue + 15.0d), 12.0d);
            case 5:
                // Here chroma is an eighth of the source plus 4, for example 48 gives 10; case 6
                // repeats the same formula.
                return VariantSpec.of(hct.hue, hct.chroma / 8.0d + 4.0d);
            case 6:
                return VariantSpec.of(hct.hue, hct.chroma / 8.0d + 4.0d);
            case 7:
                return VariantSpec.of(hct.hue, 0.0d);
            case 8:
                return VariantSpec.of(hct.hue, 16.0d);
            default:
                Preconditions.warn(VariantNames.of(variant).concat(" variant is not supported in current spec."));
                return null;
        }
    }

    public ColorRole tertiaryContainer() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "tertiary_container";
        builder.lightTone = new ToneFunctionC((byte) 0);
        builder.darkTone = new ToneFunctionC(this);
        builder.isBackground = true;
        builder.background = new SpecFunctionA(this, (byte) 23);
        builder.contrastCurve = new ToneFunctionC((byte) 2);
        builder.toneAdjust = new SpecFunctionA(this, (byte) 21);
        return builder.build();
    }

    public VariantSpec getExpressiveVariantSpec(int variant, HctColor hct, boolean isSurfaceRole, int roleMode, double parentVariantSpec) {
        switch (FlagsUtil.toVariantIndex(variant)) {
            case 0:
                return VariantSpec.of(hct.hue, 0.0d);
            case 1:
                return VariantSpec.of(hct.hue, 12.0d);
            case 2:
                return VariantSpec.of(hct.hue, 36.0d);
            case 3:
                return VariantSpec.of(hct.hue, 200.0d);
            case 4:
                // The hue rotates by 240 with chroma fixed at 40, independent of the source
                // chroma.
                return VariantSpec.of(IconResource.normalizeHue(hct.hue + 240.0d), 40.0d);
            case 5:
            case 6:
                return VariantSpec.of(hct.hue, hct.chroma);
            case 7:
                return VariantSpec.of(hct.hue, 48.0d);
            case 8:
                return VariantSpec.of(IconResource.normalizeHue(hct.hue - 50.0d), 48.0d);
            default:
                Preconditions.warn(VariantNames.of(variant).concat(" variant is not supported in current spec."));
                return null;
        }
    }

    public ColorRole tertiaryFixed() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "tertiary_fixed";
        builder.lightTone = new ToneFunctionD((byte) 5);
        builder.darkTone = new ToneFunctionD((byte) 6);
        builder.isBackground = true;
        builder.background = new SpecFunctionA(this, (byte) 23);
        builder.contrastCurve = new ToneFunctionD((byte) 7);
        builder.toneAdjust = new SpecFunctionB(this, (byte) 2);
        return builder.build();
    }

    public VariantSpec getMonochromeVariantSpec(int variant, HctColor hct, boolean isSurfaceRole, int roleMode, double parentVariantSpec) {
        switch (FlagsUtil.toVariantIndex(variant)) {
            case 0:
                return VariantSpec.of(hct.hue, 0.0d);
            case 1:
                return VariantSpec.of(hct.hue, 8.0d);
            case 2:
                return VariantSpec.of(hct.hue, 16.0d);
            case 3:
                // The hue comes from ScoreInput.interpolate with nine breakpoints over 0..360
                // paired with nine values; both arrays must stay the same length.
                return VariantSpec.of(ScoreInput.interpolate(hct, new double[]{0.0d, 41.0d, 61.0d, 101.0d, 131.0d, 181.0d, 251.0d, 301.0d, 360.0d}, new double[]{18.0d, 15.0d, 10.0d, 12.0d, 15.0d, 18.0d, 15.0d, 12.0d, 12.0d}), 24.0d);
            case 4:
                return VariantSpec.of(ScoreInput.interpolate(hct, new double[]{0.0d, 21.0d, 51.0d, 121.0d, 151.0d, 191.0d, 271.0d, 321.0d, 360.0d}, new double[]{45.0d, 95.0d, 45.0d, 20.0d, 45.0d, 90.0d, 45.0d, 45.0d, 45.0d}), 24.0d);
            case 5:
            case 6: {
                double hue = hct.hue;
                double chroma = hct.chroma;
                // Keeps the larger of chroma minus 32 and half the chroma. Chroma 80 gives 48,
                // while chroma 40 gives 20.
                return VariantSpec.of(hue, Math.max(chroma - 32.0d, chroma * 0.5d));
            }
            case 7:
                return VariantSpec.of(hct.hue, 16.0d);
            case 8:
                return VariantSpec.of(IconResource.normalizeHue(hct.hue - 50.0d), 36.0d);
            default:
                Preconditions.warn(VariantNames.of(variant).concat(" variant is not supported in current spec."));
                return null;
        }
    }

    public ColorRole tertiaryFixedDim() {
        WidgetUpdateHolder builder = new WidgetUpdateHolder();
        builder.name = "tertiary_fixed_dim";
        builder.lightTone = new ToneFunctionA((byte) 5);
        builder.darkTone = new ToneFunctionA((byte) 6);
        builder.isBackground = true;
        builder.background = new SpecFunctionA(this, (byte) 23);
        builder.contrastCurve = new ToneFunctionA((byte) 7);
        builder.toneAdjust = new SpecFunctionA(this, (byte) 11);
        return builder.build();
    }

    /**
     * Most indexes map to fixed hue and chroma pairs. Index 5 searches the hue circle for the
     * color whose relative score best mirrors the source's, and index 6 picks six colors spaced by
     * score and returns one neighbour of the source.
     */
    public VariantSpec getContentVariantSpec(int variant, HctColor hct, boolean isSurfaceRole, int roleMode, double parentVariantSpec) {
        int index = FlagsUtil.toVariantIndex(variant);
        double progress = 0.0d;
        switch (index) {
            case 0:
                return VariantSpec.of(hct.hue, 0.0d);
            case 1:
                return VariantSpec.of(hct.hue, 16.0d);
            case 2:
            case 7:
                // Indexes 2 and 7 share one result: the hue rotated by 60 with chroma 24.
                return VariantSpec.of(IconResource.normalizeHue(hct.hue + 60.0d), 24.0d);
            case 3:
                return VariantSpec.of(ScoreInput.interpolate(hct, new double[]{0.0d, 41.0d, 61.0d, 101.0d, 131.0d, 181.0d, 251.0d, 301.0d, 360.0d}, new double[]{35.0d, 30.0d, 20.0d, 25.0d, 30.0d, 35.0d, 30.0d, 25.0d, 25.0d}), 32.0d);
            case 4:
                return VariantSpec.of(ScoreInput.interpolate(hct, new double[]{0.0d, 21.0d, 51.0d, 121.0d, 151.0d, 191.0d, 271.0d, 321.0d, 360.0d}, new double[]{120.0d, 120.0d, 20.0d, 45.0d, 20.0d, 15.0d, 20.0d, 120.0d, 120.0d}), 32.0d);
            // Case 5 finds the color at the opposite relative score: it searches along the arc
            // between the lowest- and highest-scored hues for the score nearest 1 minus the
            // source's.
            case 5: {
                HueAnalyzer analyzer = new HueAnalyzer(hct);
                HctColor result = (HctColor) analyzer.cachedResult;
                if (result == null) {
                    ArrayList sorted = (ArrayList) analyzer.sortedColors();
                    boolean inRange = false;
                    double lowestHue = ((HctColor) sorted.get(0)).hue;
                    Map scores = analyzer.scores();
                    HctColor lowest = (HctColor) ((ArrayList) analyzer.sortedColors()).get(0);
                    double lowestScore = (Double) ((HashMap) scores).get(lowest);
                    double highestHue = analyzer.highest().hue;
                    Map scores1 = analyzer.scores();
                    HctColor highest = analyzer.highest();
                    double range = (Double) ((HashMap) scores1).get(highest) - lowestScore;
                    double hue = hct.hue;
                    // Tests whether the source hue lies on the arc from lowestHue to highestHue.
                    // When lowestHue is the larger value, the arc wraps through 0.
                    if (lowestHue < highestHue ? lowestHue <= hue && hue <= highestHue : lowestHue <= hue || hue <= highestHue) {
                        inRange = true;
                    }
                    double startHue;
                    // A source inside that arc searches the other way, from highestHue back to
                    // lowestHue, and vice versa.
                    if (inRange) {
                        startHue = highestHue;
                    } else {
                        startHue = lowestHue;
                    }
                    double endHue = inRange ? lowestHue : highestHue;
                    // The color at the source's rounded hue is the fallback when no candidate
                    // beats the initial error.
                    result = (HctColor) analyzer.colorsByHue().get((int) Math.round(hct.hue));
                    // For example, a source with relative score 0.3 gives a target of 0.7.
                    double target = 1.0d - analyzer.relativeScore(hct);
                    // Starting at 1000 means the first in-arc candidate always becomes the result,
                    // since a normalised error stays far below it.
                    double smallestError = 1000.0d;
                    // search the hue arc from startHue to endHue for the closest relative score
                    for (; progress <= 360.0d; progress += 1.0d) {
                        // progress runs 0..360 inclusive, so 361 hues are tried, and the start hue
                        // itself is tested twice.
                        double candidateHue = IconResource.normalizeHue(1.0d * progress + startHue);
                        if (startHue < endHue ? startHue <= candidateHue && candidateHue <= endHue : startHue <= candidateHue || candidateHue <= endHue) {
                            HctColor candidate = (HctColor) analyzer.colorsByHue().get((int) Math.round(candidateHue));
                            // Scores are normalised against the lowest and highest scores. When
                            // range is 0, the division yields NaN or infinities, no comparison
                            // succeeds and the fallback stays.
                            double error = Math.abs(target
                                    - (((Double) ((HashMap) analyzer.scores()).get(candidate)).doubleValue() - lowestScore) / range);
                            if (error < smallestError) {
                                result = candidate;
                                smallestError = error;
                            }
                        }
                    }
                    // Stores the result on the analyzer, which the null check above reads before
                    // searching.
                    analyzer.cachedResult = result;
                }
                // The chosen color goes through HctTools.refit before its hue and chroma are
                // taken.
                HctColor refitted = HctTools.refit(result);
                return new VariantSpec(refitted.hue, refitted.chroma);
            }
            case 6: {
                // The first loop totals the absolute change in relative score around the full
                // circle, starting at the source's rounded hue.
                HueAnalyzer analyzer = new HueAnalyzer(hct);
                int startIndex = (int) Math.round(hct.hue);
                HctColor start = (HctColor) analyzer.colorsByHue().get(startIndex);
                double previous = analyzer.relativeScore(start);
                ArrayList picked = new ArrayList<>();
                picked.add(start);
                double total = 0.0d;
                int offset = 0;
                // Exactly 360 steps are taken, so the last comparison returns to the start and the
                // total covers the closed circle.
                while (offset < 360) {
                    int hueIndex = (startIndex + offset) % 360;
                    if (hueIndex < 0) {
                        hueIndex += 360;
                    }
                    double score = analyzer.relativeScore((HctColor) analyzer.colorsByHue().get(hueIndex));
                    total += Math.abs(score - previous);
                    offset++;
                    previous = score;
                }
                // A sixth of the total variation is the score spacing between the picked colors.
                double segment = total / 6.0d;
                double last = analyzer.relativeScore(start);
                int step = 1;
                // pick colors at evenly spaced score intervals until six are collected
                while (picked.size() < 6) {
                    int hueIndex = (startIndex + step) % 360;
                    if (hueIndex < 0) {
                        hueIndex += 360;
                    }
                    HctColor candidate = (HctColor) analyzer.colorsByHue().get(hueIndex);
                    double score = analyzer.relativeScore(candidate);
                    progress += Math.abs(score - last);
                    // A candidate is picked once the accumulated change reaches the current count
                    // times segment. A large jump can add the same candidate more than once.
                    boolean reached = progress >= picked.size() * segment;
                    int extra = 1;
                    while (reached && picked.size() < 6) {
                        picked.add(candidate);
                        reached = progress >= (picked.size() + extra) * segment;
                        extra++;
                    }
                    // After 360 steps the walk stops, and any missing slots are filled with the
                    // last candidate, so picked always ends with six entries.
                    if (++step <= 360) {
                        last = score;
                        continue;
                    }
                    while (picked.size() < 6) {
                        picked.add(candidate);
                    }
                    break;
                }
                // Builds a three-item window centred on the source: one picked color before it and
                // one after.
                ArrayList neighbours = new ArrayList<>();
                neighbours.add(hct);
                // leftCount is 1, so one color goes to the left. The index -1 wraps to 5, the last
                // picked color.
                int leftCount = (int) Math.floor(1.0d);
                for (int i = 1; i < leftCount + 1; i++) {
                    int pickIndex;
                    // wrap the index into the list range
                    for (pickIndex = 0 - i; pickIndex < 0; pickIndex += picked.size()) {}
                    if (pickIndex >= picked.size()) {
                        pickIndex %= picked.size();
                    }
                    neighbours.add(0, (HctColor) picked.get(pickIndex));
                }
                // rightCount is 2, so the loop runs once, adding picked index 1.
                int rightCount = 3 - leftCount;
                for (int i = 1; i < rightCount; i++) {
                    int pickIndex;
                    for (pickIndex = i; pickIndex < 0; pickIndex += picked.size()) {}
                    if (pickIndex >= picked.size()) {
                        pickIndex %= picked.size();
                    }
                    neighbours.add((HctColor) picked.get(pickIndex));
                }
                // The window is [picked 5, source, picked 1], so index 2 is picked 1, the first
                // color past the start.
                HctColor refitted = HctTools.refit((HctColor) neighbours.get(2));
                return new VariantSpec(refitted.hue, refitted.chroma);
            }
            case 8:
                // Index 8 keeps the source hue with chroma 36.
                return VariantSpec.of(hct.hue, 36.0d);
            default:
                Preconditions.warn(VariantNames.of(variant).concat(" variant is not supported in current spec."));
                return null;
        }
    }

    /**
     * Stores the variant that every switch in this class reads. Values without a case label behave
     * like the default branches.
     */
    public ColorSchemeTokens(byte variant) {
        this.variant = variant;
    }
}
