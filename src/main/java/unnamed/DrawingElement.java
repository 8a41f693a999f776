/*
 * Describes a drawn modifier by nine settings and keeps a sw0 node in step with them. g builds a
 * fresh sw0 from the fields, and h copies them onto an existing sw0 instead of building a new one.
 * equals and hashCode decide whether two elements describe the same setup.
 */
package unnamed;

final class DrawingElement extends w62 {
    public final td4 shape;
    public final pd4 fillBrush;
    public final pd4 borderBrush;
    public final pd4 pressedBrush;
    public final tw0 insets;
    public final wx0 paddingValues;
    public final zg3 layoutDirection;
    public final z61 onDraw;
    public final mw0 alignment;

    public DrawingElement(
        td4 shape,
        pd4 fillBrush,
        pd4 borderBrush,
        pd4 pressedBrush,
        tw0 insets,
        wx0 paddingValues,
        zg3 layoutDirection,
        z61 onDraw,
        mw0 alignment) {
        this.shape = shape;
        this.fillBrush = fillBrush;
        this.borderBrush = borderBrush;
        this.pressedBrush = pressedBrush;
        this.insets = insets;
        this.paddingValues = paddingValues;
        this.layoutDirection = layoutDirection;
        this.onDraw = onDraw;
        this.alignment = alignment;
    }

    @Override
    public final r62 g() {
        return new sw0(shape, fillBrush, borderBrush, pressedBrush, insets, paddingValues, layoutDirection, onDraw, alignment);
    }

    @Override
    public final void h(r62 node) {
        // The node passed in must be a sw0, as produced by g; any other r62 fails the cast.
        sw0 modifier = (sw0) node;
        modifier.w = shape;
        modifier.x = fillBrush;
        modifier.y = borderBrush;
        modifier.z = pressedBrush;
        modifier.A = insets;
        modifier.B = paddingValues;
        // Direction is the only setting with a side effect: modifier.x(oj0.j, ...) runs only when
        // the new direction differs by reference from the stored one, so repeating the same
        // direction skips it.
        zg3 current = modifier.E;
        if (current != layoutDirection) {
            modifier.E = layoutDirection;
            modifier.x(oj0.j, layoutDirection);
        }
        modifier.C = onDraw;
        modifier.D = alignment;
    }

    public final boolean equals(Object other) {
        // onDraw and layoutDirection match by identity, insets through its own equals, and the
        // rest through nj1.i; element.insets must be non-null for the comparison to run.
        if (!(other instanceof DrawingElement)) return false;
        DrawingElement element = (DrawingElement) other;
        return nj1.i(element.shape, shape) &&
            nj1.i(element.fillBrush, fillBrush) &&
            nj1.i(element.borderBrush, borderBrush) &&
            nj1.i(element.pressedBrush, pressedBrush) &&
            element.insets.equals(insets) &&
            nj1.i(element.paddingValues, paddingValues) &&
            element.layoutDirection == layoutDirection &&
            element.onDraw == onDraw &&
            nj1.i(element.alignment, alignment);
    }

    public final int hashCode() {
        // Only the three brushes may be null here, each counting as 0; the other six fields are
        // dereferenced directly, and insets and paddingValues contribute the hash of their a
        // field.
        int result = shape.hashCode() * 31;
        int fillCode = fillBrush != null ? fillBrush.hashCode() : 0;
        result = 31 * (result + fillCode);
        int borderCode = borderBrush != null ? borderBrush.hashCode() : 0;
        result = 31 * (result + borderCode);
        int pressedCode = pressedBrush != null ? pressedBrush.hashCode() : 0;
        result = 31 * (result + pressedCode);
        result = 31 * (result + insets.a.hashCode());
        result = 31 * (result + paddingValues.a.hashCode());
        result = 31 * (result + onDraw.hashCode());
        result = alignment.hashCode() * 31 + result;
        return layoutDirection.hashCode() + result;
    }
}
