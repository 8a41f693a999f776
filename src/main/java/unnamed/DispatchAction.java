/*
 * Adapts a two-argument call into one of two calls chosen by mode, forwarding the stored scope,
 * onDone and cancellable values together with the context taken from the first argument; both
 * branches return mh4.a.
 */
package unnamed;

public final class DispatchAction implements BinaryFunction {
    public final byte mode;
    public final FontWeight2 scope;
    public final Action onDone;
    public final boolean cancellable;

    public DispatchAction(FontWeight2 scope, Action onDone, boolean cancellable, int unused, byte mode) {
        this.mode = mode;
        this.scope = scope;
        this.onDone = onDone;
        this.cancellable = cancellable;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        byte mode = this.mode;
        mh4 unit = mh4.a;
        boolean cancellable = this.cancellable;
        Action onDone = this.onDone;
        FontWeight2 scope = this.scope;
        // The first argument must be an ActionContext and the second an Integer; getClass on the
        // cast Integer throws on null, so bad arguments fail before either branch runs.
        ActionContext context = (ActionContext) first;
        ((Integer) second).getClass();
        switch (mode) {
            case 0:
                f84.o(scope, onDone, cancellable, context, LayoutUtilsKt.changedFlags(49));
                return unit;
            default:
                LaunchUtil.render(scope, onDone, cancellable, context, LayoutUtilsKt.changedFlags(1));
                return unit;
        }
    }
}
