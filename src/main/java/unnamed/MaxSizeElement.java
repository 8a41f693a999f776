/*
 * Modifier element that creates a SizeModeNode set to SizeMode.Max and enabled, and on update
 * forces an existing node back to those values. Having no fields, any two instances are equal and
 * share one constant hash.
 */
package unnamed;

final class MaxSizeElement extends AbstractNode {
    @Override
    public final boolean equals(final Object o) {
        return this == o || o instanceof MaxSizeElement;
    }

    @Override
    public final ModifierNode createNode() {
        final SizeModeNode node = new SizeModeNode((byte) 0);
        node.sizeMode = SizeMode.Max;
        node.enabled = true;
        return node;
    }

    @Override
    public final void updateNode(final ModifierNode modifierNode) {
        final SizeModeNode node = (SizeModeNode)modifierNode;
        node.sizeMode = SizeMode.Max;
        node.enabled = true;
    }

    @Override
    public final int hashCode() {
        return SizeMode.Max.hashCode() * 31 + Boolean.hashCode(true);
    }

    public MaxSizeElement() {}
}
