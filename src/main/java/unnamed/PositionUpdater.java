/*
 * Reads the width and height of a dr2 through j0 and i0, packs them with mj1.a into an mj1, and
 * returns vl4.a. The two kind branches run the same steps, and source and target are only checked
 * with getClass.
 */
package unnamed;

public final class PositionUpdater implements t81 {
    public final byte kind;
    public final f41 target;
    public final h41 source;

    public PositionUpdater(f41 target, h41 source, byte kind) {
        this.kind = kind;
        this.target = target;
        this.source = source;
    }

    @Override // unnamed.t81
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        vl4 unit = vl4.a;
        int width = 0;
        h41 source = this.source;
        f41 target = this.target;
        dr2 placeable = (dr2) obj;
        switch (kind) {
            case 0: {
                int height;
                // A null placeable leaves both width and height at 0, so the packed value is
                // mj1.a(0, 0).
                if (placeable != null) {
                    source.getClass();
                    width = placeable.j0();
                    height = placeable.i0();
                } else {
                    height = 0;
                }
                long size = mj1.a(width, height);
                new mj1(size);
                target.getClass();
                return unit;
            }
            default: {
                int height;
                if (placeable != null) {
                    source.getClass();
                    width = placeable.j0();
                    height = placeable.i0();
                } else {
                    height = 0;
                }
                long size = mj1.a(width, height);
                new mj1(size);
                target.getClass();
                return unit;
            }
        }
    }
}
