/*
 * A reference object whose a() creates a new nu0 through its no-argument constructor on each call.
 * The shared INSTANCE describes it as a zero-arity constructor of nu0.
 */
package unnamed;

public final class NewInstanceRef extends z71 implements z61 {
  public static final NewInstanceRef INSTANCE = new NewInstanceRef(0, nu0.class, "<init>", "<init>()V", 0);

  @Override
  public Object a() {
    return new nu0();
  }

  public NewInstanceRef(int arity, Class owner, String name, String descriptor, int flags) {
    super(arity, owner, name, descriptor, flags);
  }
}
