/*
 * Computes a horizontal offset that places an item inside the available space according to a bias,
 * and compares, hashes and prints instances by that bias alone.
 */
package unnamed;

public final class HorizontalBias implements m5 {
    public final float bias;

    public HorizontalBias(float bias) {
        this.bias = bias;
    }

    @Override
    public final int a(int size, int space, jo1 layoutDirection) {
        // Half the free space, scaled by one plus bias, then rounded: bias -1 gives 0, bias 0
        // centres, bias 1 gives space - size. Example: size 40, space 100, bias 0.5 gives 1.5 * 30
        // = 45. A negative free space yields a negative offset.
        return Math.round((1.0F + bias) * ((space - size) / 2.0F));
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HorizontalBias)) {
            return false;
        }
        HorizontalBias that = (HorizontalBias) other;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with Float.hashCode below.
        return Float.compare(bias, that.bias) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(bias);
    }

    @Override
    public final String toString() {
        return cj2.o("Horizontal(bias=", bias, ")");
    }
}
