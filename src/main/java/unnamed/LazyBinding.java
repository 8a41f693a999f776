/*
 * Holds a value that comes from an optional bound holder when that holder is present and non-null,
 * and otherwise from an AnimatedValue built from the initial value, converter, key and name.
 */
package unnamed;

public final class LazyBinding implements ValueHolder {
    public final LaunchScope scope;
    public AnimatedValue state;
    public final MutableValueHolder valueFlow;
    public BindingRecord binding;

    public LazyBinding(Object initial, ValueConverter provider, MotionSpec source, Object key, String name, LaunchScope theScope) {
        this.scope = theScope;
        this.state = new AnimatedValue(initial, provider, key, name);
        // Compares the spring threshold with the key; the result is not used
        if (key != null && (source instanceof SpringMotionSpec)) {
            SpringMotionSpec full = (SpringMotionSpec) source;
            ComposeSupport.safeEquals(full.threshold, key);
        }
        this.valueFlow = StateFactory.createMutable(null);
    }

    @Override
    public final Object getValue() {
        // valueFlow starts out holding null, so until a holder is stored in it every read falls
        // through to state.currentValue().
        ValueHolder b = (ValueHolder) valueFlow.getValue();
        if (b != null) {
            Object fromBound = b.getValue();
            if (fromBound != null) return fromBound;
        }
        return state.currentValue();
    }
}
