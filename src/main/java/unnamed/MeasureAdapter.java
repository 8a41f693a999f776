/*
 * Exposes a bs1 measure state through the ft1 methods.
 */
package unnamed;

public final class MeasureAdapter implements ft1 {
    public final bs1 measureState;

    public MeasureAdapter(bs1 state) {
        this.measureState = state;
    }

    /**
     * g().i() packs two ints in a long: vertical picks the low 32 bits, otherwise the high 32; for
     * example, 0x00000064000000C8 gives 200 or 100.
     */
    public int a() {
        return measureState.g().t == lj2.Vertical
            ? (int) (measureState.g().i() & 0xFFFFFFFFL)
            : (int) (measureState.g().i() >> 32);
    }

    public Object b(int index, ej0 continuation) {
        Object result = measureState.d(ca2.Default, new as1(measureState, index, null, (byte) 0), continuation);
        // The suspension marker passes through unchanged; any completed result is replaced by
        // mh4.a.
        if (result == nb0.COROUTINE_SUSPENDED) {
            return result;
        }
        return mh4.a;
    }

    public float c() {
        // For example, b at 2 and c at 30 yields 1030; f adds 100 more when c() is true.
        return measureState.c.b.g() * 500 + measureState.c.c.g();
    }

    public f00 d() {
        return new f00(-1, -1);
    }

    public int e() {
        return -measureState.g().q + measureState.g().u;
    }

    public float f() {
        float offset = measureState.c.b.g() * 500 + measureState.c.c.g();
        if (measureState.c()) {
            offset += 100f;
        }
        return offset;
    }
}
