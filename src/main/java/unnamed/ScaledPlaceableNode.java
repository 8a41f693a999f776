/*
 * Layout modifier node that measures its child with the incoming constraints unchanged and reports
 * the child's own size. Placement is delegated to a PlacementBlock that holds the placeable and
 * this node, and no alignment lines are reported.
 */
package unnamed;

public final class ScaledPlaceableNode extends LayoutModifierNode implements LayoutModifier {
    public float scale;
    public Object target;

    @Override // unnamed.LayoutModifier
    public final MeasureResult measure(MeasureScope measureScope, Measurable measurable, long constraints) {
        Placeable placeable = measurable.measure(constraints);
        int width = placeable.width;
        int height = placeable.height;
        PlacementBlock placementBlock = new PlacementBlock(placeable, this, (byte) 3);
        return measureScope.layout(width, height, EmptyCollections.EMPTY_MAP, placementBlock);
    }
}
