/*
 * Zero-argument constructor reference to DefaultState. The shared INSTANCE returns a new
 * DefaultState on every invoke rather than a cached one.
 */
package unnamed;

public final class ConstructorReference extends FunctionReferenceBase implements ClickCallback {
    public static final ConstructorReference INSTANCE;

    public ConstructorReference(final int arity, final Class clazz, final String s, final String s2, final int flags) {
        super(arity, clazz, s, s2, flags);
    }

    @Override
    public final Object invoke() {
        return new DefaultState();
    }

    static {
        INSTANCE = new ConstructorReference(0, DefaultState.class, "<init>", "<init>()V", 0);
    }
}
