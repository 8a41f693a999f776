/*
 * Immutable bundle of ten packed long color values with value-based equality and hashing. equals
 * compares the slots through mg4.a and hashCode folds them through OutlineUtil.c, both in the same
 * slot order, so the two methods have to be edited together.
 */
package unnamed;

public final class ColorPalette {
    public final long primary;
    public final long onPrimary;
    public final long secondary;
    public final long onSecondary;
    public final long error;
    public final long onError;
    public final long background;
    public final long onBackground;
    public final long surface;
    public final long onSurface;

    public ColorPalette(
        long primary,
        long onPrimary,
        long secondary,
        long onSecondary,
        long error,
        long onError,
        long background,
        long onBackground,
        long surface,
        long onSurface
    ) {
        this.primary = primary;
        this.onPrimary = onPrimary;
        this.secondary = secondary;
        this.onSecondary = onSecondary;
        this.error = error;
        this.onError = onError;
        this.background = background;
        this.onBackground = onBackground;
        this.surface = surface;
        this.onSurface = onSurface;
    }

    @Override
    public boolean equals(Object other) {
        // Comparison of the unset (zero) color slots.
        final boolean zeroEqual = mg4.a(0L, 0L);
        // The same reference is equal at once; any other object, including null, must be a
        // ColorPalette with every slot matching.
        if (this != other) {
            if (other != null && other instanceof ColorPalette) {
                final ColorPalette that = (ColorPalette) other;
                // The three zeroEqual terms sit in the same positions as the three 0L steps in
                // hashCode; moving one without the other breaks the match between the two methods.
                if (mg4.a(this.primary, that.primary)
                    && zeroEqual
                    && mg4.a(this.onSurface, that.onSurface)
                    && mg4.a(this.onPrimary, that.onPrimary)
                    && zeroEqual
                    && mg4.a(this.secondary, that.secondary)
                    && zeroEqual
                    && mg4.a(this.onSecondary, that.onSecondary)
                    && mg4.a(this.error, that.error)
                    && mg4.a(this.onError, that.onError)
                    && mg4.a(this.background, that.background)
                    && mg4.a(this.onBackground, that.onBackground)
                    && mg4.a(this.surface, that.surface)) {
                    return true;
                }
                return false;
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Starts from primary times 31, then each OutlineUtil.c call receives the running value,
        // the multiplier 31 and the next long in the equals order; surface is added last without a
        // further multiplier.
        int result = Long.hashCode(this.primary) * 31;
        result = OutlineUtil.c(result, 31, 0L);
        result = OutlineUtil.c(result, 31, this.onSurface);
        result = OutlineUtil.c(result, 31, this.onPrimary);
        result = OutlineUtil.c(result, 31, 0L);
        result = OutlineUtil.c(result, 31, this.secondary);
        result = OutlineUtil.c(result, 31, 0L);
        result = OutlineUtil.c(result, 31, this.onSecondary);
        result = OutlineUtil.c(result, 31, this.error);
        result = OutlineUtil.c(result, 31, this.onError);
        result = OutlineUtil.c(result, 31, this.background);
        result = OutlineUtil.c(result, 31, this.onBackground);
        return Long.hashCode(this.surface) + result;
    }
}
