/*
 * Wraps one child so that the node reports either the child's measured size or zero, depending on
 * the enabled flag. measure always measures the child first; only the reported size and the
 * placement lambda differ between the two branches. equals and hashCode both use enabled alone, so
 * two instances with the same flag compare equal.
 */
package unnamed;

public final class SizeToContentModifier extends ModifierNodeBase implements MeasuringNode {

    public final boolean enabled;

    public SizeToContentModifier(boolean enabled) {
        this.enabled = enabled;
    }

    @Override // unnamed.MeasuringNode
    public final MeasuredLayout measure(MeasuringScope measureScope, MeasurableChild measurable, long constraints) {
        // The child is measured with the incoming constraints in both branches, so a disabled node
        // still measures it even though its size is discarded.
        PlaceableChild placeable = measurable.measure(constraints);
        EmptyMapValue alignmentLines = EmptyMapValue.instance;
        // When disabled, the node reports a zero size.
        if (!this.enabled) {
            PlacementLambda dryRunOnly = new PlacementLambda((byte) 1);
            return measureScope.layout(0, 0, alignmentLines, dryRunOnly);
        } else {
            // The placement lambda keeps the placeable, so the child is placed only in the enabled
            // branch.
            ChildPlacementLambda layoutMe = new ChildPlacementLambda(placeable, (byte) 22);
            return measureScope.layout(placeable.width, placeable.height, alignmentLines, layoutMe);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Replacing a foreign type with null lets the single null check below reject both null and
        // other classes.
        if (!(obj instanceof SizeToContentModifier)) {
            obj = null;
        }
        SizeToContentModifier sizeToContentModifier = (SizeToContentModifier) obj;
        if (sizeToContentModifier == null) {
            return false;
        }
        return this.enabled == sizeToContentModifier.enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }
}
