/*
 * Row node holding a modifier, a horizontal and a vertical alignment, and a list of children. a()
 * builds a copy in which the alignments and the modifier reference are assigned directly and each
 * child is copied through its own a(). b() and d() read and replace the modifier. toString prints
 * every field, with the children string wrapped between newline brackets.
 */
package unnamed;

import java.util.ArrayList;

public final class EmittableRow extends EmittableBase {
    public ea1 modifier;
    /**
     * Both alignments start at 0 and are rendered by the matching describe helper in toString.
     */
    public byte horizontalAlignment = 0;
    public int verticalAlignment = 0;

    public EmittableRow() {
        super(3);
        // Starts as Modifiers.EMPTY until d() replaces it.
        this.modifier = Modifiers.EMPTY;
    }

    @Override
    public final eu0 a() {
        final EmittableRow newCopy = new EmittableRow();
        newCopy.modifier = this.modifier;
        newCopy.horizontalAlignment = this.horizontalAlignment;
        newCopy.verticalAlignment = this.verticalAlignment;
        final ArrayList children = this.children;
        // Copies are collected in a separate list and then added in one step, so the new row's
        // children keep the original order.
        final ArrayList arrayList = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(children, 10));
        final int size = children.size();
        int i = 0;
        while (i < size) {
            final Object originalChild = children.get(i);
            ++i;
            arrayList.add(((eu0) originalChild).a());
        }
        newCopy.children.addAll(arrayList);
        return newCopy;
    }

    @Override
    public final ea1 b() {
        return this.modifier;
    }

    @Override
    public final void d(final ea1 modifier) {
        this.modifier = modifier;
    }

    @Override
    public final String toString() {
        final ea1 modifier = this.modifier;
        final String horizontal = HorizontalAlignmentUtils.describe(this.horizontalAlignment);
        final String vertical = VerticalAlignmentUtils.describe(this.verticalAlignment);
        final String childrenString = this.childrenString();
        final StringBuilder sb = new StringBuilder("EmittableRow(modifier=");
        sb.append(modifier);
        sb.append(", horizontalAlignment=");
        sb.append(horizontal);
        sb.append(", verticalAlignment=");
        return HashCombiner.concatParts(sb, vertical, ", children=[\n", childrenString, "\n])");
    }
}
