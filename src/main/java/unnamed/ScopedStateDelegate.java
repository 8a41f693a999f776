/*
 * Wraps an x92 so getValue and setValue pass straight through, while k() returns the za0 fixed at
 * construction, letting one object serve as both x92 and lb0.
 */
package unnamed;

public final class ScopedStateDelegate implements x92, lb0 {
    public final x92 delegate;
    public final za0 context;

    public ScopedStateDelegate(x92 delegate, za0 context) {
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public Object getValue() {
        return delegate.getValue();
    }

    @Override
    public za0 k() {
        return context;
    }

    @Override
    public void setValue(Object value) {
        delegate.setValue(value);
    }
}
