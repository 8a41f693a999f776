/*
 * Immutable font weight holding one integer from 1 to 1000. It is ordered, hashed and compared for
 * equality by that integer alone, so two instances built from the same number are interchangeable
 * as keys. The static block builds the nine weights 100 through 900, exposes 400, 500, 600 and 700
 * under names, and passes all nine to FontWeightRegistry.register in ascending order.
 */
package unnamed;

public final class FontWeight implements Comparable {
    public final int weight;

    public static final FontWeight SemiBold;
    public static final FontWeight Medium;
    public static final FontWeight Normal;
    public static final FontWeight Bold;

    static {
        FontWeight w100 = new FontWeight(100);
        FontWeight w200 = new FontWeight(200);
        FontWeight w300 = new FontWeight(300);
        FontWeight w400 = new FontWeight(400);
        FontWeight w500 = new FontWeight(500);
        FontWeight w600 = new FontWeight(600);
        FontWeight w700 = new FontWeight(700);
        FontWeight w800 = new FontWeight(800);
        FontWeight w900 = new FontWeight(900);

        Normal = w400;
        Medium = w500;
        SemiBold = w600;
        Bold = w700;

        FontWeightRegistry.register(new FontWeight[]{w100, w200, w300, w400, w500, w600, w700, w800, w900});
    }

    public FontWeight(int weight) {
        this.weight = weight;
        // Both bounds are inclusive: 1000 passes, while 0 or 1001 reach Checks.require with the
        // offending value in the message, after the field is already assigned.
        if (!(1 <= weight && weight < 1001)) {
            Checks.require("Font weight can be in range [1, 1000]. Current value: " + weight);
        }
    }

    @Override
    public int compareTo(Object o) {
        FontWeight other = (FontWeight) o;
        // Orders by weight, so Normal (400) sorts before Bold (700); a non-FontWeight argument
        // fails the cast with ClassCastException.
        return ObjectsUtil.compareInt(this.weight, other.weight);
    }

    @Override
    public String toString() {
        return StringTemplates.wrap(this.weight, "FontWeight(weight=", ")");
    }

    @Override
    public final int hashCode() {
        return this.weight;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FontWeight)) {
            return false;
        }
        FontWeight that = (FontWeight) other;
        return this.weight == that.weight;
    }
}
