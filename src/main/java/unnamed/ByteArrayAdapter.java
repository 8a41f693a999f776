/*
 * Adapts byte arrays for zv2: n gives the empty value, h the length, k wraps an array in an nu
 * builder, j appends one decoded byte, and o encodes the first count elements one by one.
 */
package unnamed;

public final class ByteArrayAdapter extends zv2 {
    public static final ByteArrayAdapter INSTANCE = new ByteArrayAdapter(pu.a);

    @Override
    public final Object n() {
        return new byte[0];
    }

    @Override
    public final int h(Object value) {
        byte[] array = (byte[])value;
        array.getClass();
        return array.length;
    }

    @Override
    public final Object k(Object value) {
        byte[] array = (byte[])value;
        array.getClass();
        // The builder takes the same array as its buffer, with its full length as the fill count,
        // so later appends continue after the existing bytes.
        nu builder = new nu();
        builder.a = array;
        builder.b = array.length;
        builder.b(10);
        return builder;
    }

    @Override
    public final void j(t60 reader, int index, Object output) {
        nu builder = (nu)output;
        builder.getClass();
        byte element = reader.n(this.b, index);
        xv2.c(builder);
        byte[] buffer = builder.a;
        // The post-increment writes at the old fill count and advances it; for example, b = 3
        // stores into buffer[3] and leaves b at 4.
        int position = builder.b++;
        buffer[position] = element;
    }

    @Override
    public final void o(pr3 writer, Object values, int count) {
        byte[] array = (byte[])values;
        writer.getClass();
        array.getClass();

        for (int index = 0; index < count; index++) {
            byte element = array[index];
            writer.g(this.b, index);
            writer.d(element);
        }
    }

    public ByteArrayAdapter(eo1 serializer) {
        super(serializer);
    }
}
