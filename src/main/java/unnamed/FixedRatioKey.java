/*
 * Every instance equals every other one, and all share the hash of 0.1f, so each works as one and
 * the same key.
 */
package unnamed;

public final class FixedRatioKey implements KeyMarker {
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FixedRatioKey)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Float.hashCode(0.1f);
    }
}
