/*
 * Owns a single gj2 created at construction and forwards reset to its S and render to its T with
 * the arguments unchanged.
 */
package unnamed;

public final class RenderDelegateHost extends fc0 {
    public final gj2 delegate;

    public RenderDelegateHost() {
        delegate = new gj2();
    }

    public void reset() {
        delegate.S();
    }

    public final void render(sk canvas, nl3 size, xy2 position, aj2 style) {
        delegate.T(canvas, size, position, style);
    }
}
