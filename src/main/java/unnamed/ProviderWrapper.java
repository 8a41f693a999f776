/*
 * Lazily supplies an object from a g40 source, with the byte kind choosing how it is built.
 */
package unnamed;

public final class ProviderWrapper implements z61 {
    @Override
    public final Object a() {
        g40 delegate = this.source;

        switch (this.kind) {
            // Kind 0 creates an ao0, hands it to the source through a().d, then returns that same
            // instance.
            case 0:
                ao0 factory = new ao0();
                delegate.a().d(factory);
                return factory;
            // Any other kind wraps the source in u with tag 6 inside a new wg2.
            default:
                return new wg2(new u(delegate, (byte) 6));
        }
    }

    public ProviderWrapper(g40 source, byte kind) {
        this.kind = kind;
        this.source = source;
    }

    public final byte kind;
    public final g40 source;
}
