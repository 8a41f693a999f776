/*
 * A restart lambda that calls fl3.a again with the captured arguments when it is invoked with a
 * composer. The style and dirty flags are narrowed to byte and short when stored and widened back
 * on the call. The changed flags are recomputed from q | 1 through fb0.Y.
 */
package unnamed;

public final class vk3 implements o71 {
  public final float h;
  public final k71 i;
  public final s62 j;
  public final boolean k;
  public final mz l;
  public final byte m;
  public final z61 n;
  public final hk3 o;
  public final w82 p;
  public final int q;
  public final short r;

  public vk3(float size, k71 content, s62 modifier, boolean enabled,
      mz shape, int style, z61 colorScheme, hk3 textStyle, w82 scope, int changed,
      int dirtyFlags) {
    this.h = size;
    this.i = content;
    this.j = modifier;
    this.k = enabled;
    this.l = shape;
    // The cast keeps only the low 8 bits, so a style outside -128..127 wraps; for example, 300
    // becomes 44.
    this.m = (byte) style;
    this.n = colorScheme;
    this.o = textStyle;
    this.p = scope;
    this.q = changed;
    // Only the low 16 bits of dirtyFlags survive the cast.
    this.r = (short) dirtyFlags;
  }

  @Override
  public Object i(Object p1, Object p2) {
    m81 composer = (m81) p1;
    // Bit 0 is always set before fb0.Y, whatever the captured changed value was.
    int changedFlags = fb0.Y(this.q | 1);
    fl3.a(this.h, this.i, this.j, this.k, this.l, this.m,
        this.n, this.o, this.p, composer, changedFlags, this.r);
    return mh4.a;
  }
}
