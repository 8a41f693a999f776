/*
 * Immutable holder of fourteen named long values, with value-based equals and hashCode. Both
 * methods walk the values in the same order and include two constant 0L slots at matching
 * positions, after onPrimary and after tertiary. Any new value must be added to the constructor,
 * equals and hashCode together, or equal sets could hash differently.
 */
package unnamed;

public final class ColorSet {
    public final long primary;
    public final long onPrimary;
    public final long primaryContainer;
    public final long onPrimaryContainer;
    public final long secondary;
    public final long onSecondary;
    public final long secondaryContainer;
    public final long onSecondaryContainer;
    public final long tertiary;
    public final long onTertiary;
    public final long tertiaryContainer;
    public final long onTertiaryContainer;
    public final long background;
    public final long onBackground;

    /**
     * Arguments are positional longs in field declaration order, so swapping two of them still
     * compiles.
     */
    public ColorSet(long primary, long onPrimary, long primaryContainer, long onPrimaryContainer, long secondary, long onSecondary, long secondaryContainer, long onSecondaryContainer, long tertiary, long onTertiary, long tertiaryContainer, long onTertiaryContainer, long background, long onBackground) {
        this.primary = primary;
        this.onPrimary = onPrimary;
        this.primaryContainer = primaryContainer;
        this.onPrimaryContainer = onPrimaryContainer;
        this.secondary = secondary;
        this.onSecondary = onSecondary;
        this.secondaryContainer = secondaryContainer;
        this.onSecondaryContainer = onSecondaryContainer;
        this.tertiary = tertiary;
        this.onTertiary = onTertiary;
        this.tertiaryContainer = tertiaryContainer;
        this.onTertiaryContainer = onTertiaryContainer;
        this.background = background;
        this.onBackground = onBackground;
    }

    /**
     * Identity returns true at once, and anything that is not a ColorSet, including null, returns
     * false. The rest are checked pairwise with mg4.a in declaration order, and && stops at the
     * first failing term.
     */
    @Override
    public final boolean equals(Object obj) {
        // Two slots without a field always hold 0L.
        boolean zeroEqual = mg4.a(0L, 0L);
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof ColorSet)) {
            return false;
        }
        ColorSet colorSet = (ColorSet) obj;
        long ownPrimary = this.primary;
        long otherPrimary = colorSet.primary;
        // The two zeroEqual terms sit where hashCode mixes in its 0L slots, so the comparison
        // order mirrors the hash order term for term.
        return mg4.a(ownPrimary, otherPrimary) && mg4.a(this.onPrimary, colorSet.onPrimary) && zeroEqual && mg4.a(this.primaryContainer, colorSet.primaryContainer) && mg4.a(this.onPrimaryContainer, colorSet.onPrimaryContainer) && mg4.a(this.secondary, colorSet.secondary) && mg4.a(this.onSecondary, colorSet.onSecondary) && mg4.a(this.secondaryContainer, colorSet.secondaryContainer) && mg4.a(this.onSecondaryContainer, colorSet.onSecondaryContainer) && mg4.a(this.tertiary, colorSet.tertiary) && zeroEqual && mg4.a(this.onTertiary, colorSet.onTertiary) && mg4.a(this.tertiaryContainer, colorSet.tertiaryContainer) && mg4.a(this.onTertiaryContainer, colorSet.onTertiaryContainer) && mg4.a(this.background, colorSet.background) && mg4.a(this.onBackground, colorSet.onBackground);
    }

    /**
     * Seeds with Long.hashCode(primary) * 31 and folds each later value through
     * HashCombiner.combine, passing 31 each time. Long.hashCode(onBackground) is added at the end
     * instead of combined. For primary = 1 the seed is 1 * 31 = 31.
     */
    @Override
    public final int hashCode() {
        int combine = HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(Long.hashCode(this.primary) * 31, 31, this.onPrimary), 31, 0L), 31, this.primaryContainer), 31, this.onPrimaryContainer), 31, this.secondary), 31, this.onSecondary), 31, this.secondaryContainer), 31, this.onSecondaryContainer), 31, this.tertiary), 31, 0L), 31, this.onTertiary), 31, this.tertiaryContainer), 31, this.onTertiaryContainer), 31, this.background);
        return Long.hashCode(this.onBackground) + combine;
    }
}
