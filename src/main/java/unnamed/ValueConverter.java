/*
 * Wraps a ValueHolder and a byte kind, and evaluate reads the holder's current value and converts
 * it by kind. The value can come back as a plain float, a float clamped at zero, the same
 * Duration, the result of wrapping whether search text is non-empty, a float with a fallback for a
 * null holder, or a Boolean telling whether the value is above zero.
 */
package unnamed;

public final class ValueConverter implements ClickCallback {
    /**
     * Kinds 0 to 14 have their own cases, and any other value, negative bytes included, falls to
     * default.
     */
    public final byte kind;

    public final ValueHolder source;

    public ValueConverter(ValueHolder valueHolder, byte b) {
        kind = b;
        source = valueHolder;
    }

    @Override
    public final Object evaluate() {
        boolean flag = false;
        // Acts as the lower bound in cases 3 to 5, the null fallback in 12 and 13, and the
        // threshold in 14 and default.
        float defaultValue = 0.0f;
        ValueHolder valueHolder = source;
        // The kind selects how the source value is read and converted.
        switch (kind) {
            // A value that is not a Number throws ClassCastException, and the float result is
            // autoboxed to Float.
            case 0:
                return ((Number) valueHolder.getValue()).floatValue();
            case 1:
                return ((Number) valueHolder.getValue()).floatValue();
            case 2:
                return ((Number) valueHolder.getValue()).floatValue();
            case 3:
                // Clamps negatives to zero, so -2.5 becomes 0.0 and 3.0 stays 3.0. NaN compares
                // false and passes through.
                float value = ((Number) valueHolder.getValue()).floatValue();
                return Float.valueOf(value < defaultValue ? defaultValue : value);
            case 4:
                float value2 = ((Number) valueHolder.getValue()).floatValue();
                return Float.valueOf(value2 < defaultValue ? defaultValue : value2);
            case 5:
                float value3 = ((Number) valueHolder.getValue()).floatValue();
                return Float.valueOf(value3 < defaultValue ? defaultValue : value3);
            case 6:
                return ((Number) valueHolder.getValue()).floatValue();
            case 7:
                return ((Number) valueHolder.getValue()).floatValue();
            case 8:
                // Returns the same Duration object it read.
                Duration value4 = (Duration) valueHolder.getValue();
                long millis = value4.millis;
                return value4;
            case 9:
                Marker marker = Globals.marker;
                Duration value5 = (Duration) valueHolder.getValue();
                long millis2 = value5.millis;
                return value5;
            case 10:
                // Passes the negation of StringUtilsKt.isEmpty on the search text to
                // ComposeHelpers.wrapWithDefault.
                return ComposeHelpers.wrapWithDefault(!StringUtilsKt.isEmpty(((SearchState) valueHolder.getValue()).text));
            case 11:
                // Only cases 11 and later check for a null holder, and a null here gives 1.0.
                return valueHolder != null ? ((Number) valueHolder.getValue()).floatValue() : 1.0f;
            case 12:
                return valueHolder != null ? ((Number) valueHolder.getValue()).floatValue() : defaultValue;
            case 13:
                return valueHolder != null ? ((Number) valueHolder.getValue()).floatValue() : defaultValue;
            case 14:
                // True only when the value is strictly above zero, so 0.0 or a null holder gives
                // false and 0.5 gives true.
                if ((valueHolder != null ? ((Number) valueHolder.getValue()).floatValue() : 0.0f) > defaultValue) {
                    flag = true;
                }
                return Boolean.valueOf(flag);
            default:
                if ((valueHolder != null ? ((Number) valueHolder.getValue()).floatValue() : 0.0f) > defaultValue) {
                    flag = true;
                }
                return Boolean.valueOf(flag);
        }
    }
}
