/*
 * Abstract random-access float list; subclasses implement adding and removal over the public float
 * array.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class FloatList extends AbstractPrimitiveList implements RandomAccess, ListMarker {
    public float[] values;

    public abstract void add(float f);

    public abstract void removeAt(int i);

    protected FloatList() {
        super(false);
    }
}
