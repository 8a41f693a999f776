/*
 * Adapter that forwards the four rb2 hooks to one l1 callback: a to k, b to l, c to m with the
 * licence wrapped in um, and d to n, dropping its argument. The superclass receives the licence
 * and false.
 */
package unnamed;

public final class LicenceCallbacks extends rb2 {
  public final l1 callback;

  public LicenceCallbacks(l1 callback, vb2 licence) {
    super(licence, false);
    this.callback = callback;
  }

  @Override
  public void a() {
    this.callback.k();
  }

  @Override
  public void b() {
    this.callback.l();
  }

  @Override
  public void c(pb2 licence) {
    um event = new um(licence);
    this.callback.m(event);
  }

  @Override
  public void d(pb2 licence) {
    this.callback.n();
  }
}
