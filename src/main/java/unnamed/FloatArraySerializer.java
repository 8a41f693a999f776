/*
 * Serializes float arrays through the zv2 base with h21.a as its element. Decoding grows a c21
 * builder one float at a time. Encoding writes each of the first size floats after an index call
 * on the output.
 */
package unnamed;

public final class FloatArraySerializer extends zv2 {
    public static final FloatArraySerializer instance = new FloatArraySerializer(h21.a);

    @Override // unnamed.zv2
    public final int getSize(Object obj) {
        float[] values = (float[]) obj;
        values.getClass();
        return values.length;
    }

    @Override // unnamed.zv2
    public final void write(t60 input, int index, Object obj) {
        c21 builder = (c21) obj;
        builder.getClass();
        // The float at index is read first; xv2.c then runs on the builder before the value is
        // stored at position b, which advances by one.
        float value = input.g(b, index);
        xv2.c(builder);
        builder.a[builder.b++] = value;
    }

    @Override // unnamed.zv2
    public final Object toBuilder(Object obj) {
        float[] values = (float[]) obj;
        values.getClass();
        c21 builder = new c21();
        builder.a = values;
        builder.b = values.length;
        // The builder starts on the given array with b equal to its length, so later writes go
        // after the existing values; b(10) is then called on it.
        builder.b(10);
        return builder;
    }

    @Override // unnamed.zv2
    public final Object empty() {
        return new float[0];
    }

    @Override // unnamed.zv2
    public final void writeTo(pr3 output, Object obj, int size) {
        float[] values = (float[]) obj;
        output.getClass();
        values.getClass();
        for (int index = 0; index < size; index++) {
            float value = values[index];
            output.g(b, index);
            output.h(value);
        }
    }

    public FloatArraySerializer(eo1 element) {
        super(element);
    }

}
