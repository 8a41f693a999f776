/*
 * Carries one float z-index: g builds a kv4 node holding it and h writes it into an existing node.
 */
package unnamed;

public final class ZIndexElement extends w62 {
    public final float zIndex;

    public ZIndexElement(float zIndex) {
        this.zIndex = zIndex;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ZIndexElement)) return false;
        // Float.compare makes NaN equal to itself and 0.0 unequal to -0.0, matching
        // Float.hashCode.
        return Float.compare(zIndex, ((ZIndexElement) other).zIndex) == 0;
    }

    @Override
    public final r62 g() {
        kv4 node = new kv4();
        node.v = zIndex;
        return node;
    }

    @Override
    public final void h(r62 node) {
        kv4 node2 = (kv4) node;
        node2.v = zIndex;
    }

    public final int hashCode() {
        return Float.hashCode(zIndex);
    }

    @Override
    public final String toString() {
        return FlagsUtil.o("ZIndexElement(zIndex=", zIndex, ")");
    }
}
