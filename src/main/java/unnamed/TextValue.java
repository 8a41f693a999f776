/*
 * Wraps a non-null string; equality and hash follow the string, and toString returns it unchanged.
 */
package unnamed;

public final class TextValue {
    public final String value;

    public TextValue(final String value) {
        // Dereferences the value, so a null argument fails here with NullPointerException.
        value.getClass();
        this.value = value;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof TextValue) {
            final String value = ((TextValue)o).value;
            return ObjectsUtil.equal(this.value, value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
