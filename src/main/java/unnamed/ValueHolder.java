/*
 * Keeps one ValueSource in the value field as a BaseMarker2.
 */
package unnamed;

public final class ValueHolder implements BaseMarker2 {
    public final Object value;

    public ValueHolder(ValueSource source) {
        super();
        this.value = source;
    }
}
