/*
 * Function reference to DefaultTarget's no-argument constructor. The shared INSTANCE has arity 0,
 * and each invoke builds a new DefaultTarget.
 */
package unnamed;

public final class DefaultConstructorRef extends FunctionReferenceImpl implements Function0 {
    public static final DefaultConstructorRef INSTANCE = new DefaultConstructorRef(0, DefaultTarget.class, "<init>", "<init>()V", 0);

    public DefaultConstructorRef(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        return new DefaultTarget();
    }
}
