/*
 * Property store bound to a single LocalKey, keeping its value in state created by
 * ComposeHelpers.wrapWithDefault(null). contains is true only for that exact key object, and
 * getValue and setValue call IllegalStateChecks.fail for any other key.
 */
package unnamed;

public final class StateProperty extends ConfigFactory
{
    public final LocalKey owner;
    public final nm2 state;
    
    public StateProperty(final LocalKey owner) {
        this.owner = owner;
        this.state = ComposeHelpers.wrapWithDefault(null);
    }
    
    @Override
    public final Object getValue(final LocalKey key) {
        // This is a reference comparison, so an equal but distinct key object still fails.
        if (key != this.owner) {
            IllegalStateChecks.fail("Check failed.");
        }
        final Object value = this.state.getValue();
        return (value == null) ? null : value;
    }
    
    @Override
    public final void setValue(final LocalKey key, final Object value) {
        if (key != this.owner) {
            IllegalStateChecks.fail("Check failed.");
        }
        this.state.setValue(value);
    }

    @Override
    public final boolean contains(final LocalKey key) {
        return key == this.owner;
    }
}
