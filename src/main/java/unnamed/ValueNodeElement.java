/*
 * Modifier element that carries one Action into a ValueNode: create builds a node holding it, and
 * update rewrites an existing node's action in place.
 */
package unnamed;

final class ValueNodeElement extends NodeElement {
    public final Action key;

    public ValueNodeElement(Action key) {
        super();
        this.key = key;
    }

    @Override
    public final boolean equals(Object object0) {
        if(this == object0) {
            return true;
        }
        if(!(object0 instanceof ValueNodeElement)) {
            return false;
        }
        // Two elements are equal only when they hold the very same Action instance; hashCode uses
        // that Action's own hash, which equal elements therefore share.
        return this.key == ((ValueNodeElement)object0).key;
    }

    @Override
    public final ModifierNode create() {
        ValueNode valueNode = new ValueNode();
        valueNode.action = this.key;
        return valueNode;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final void update(ModifierNode node) {
        ((ValueNode)node).action = this.key;
    }
}
