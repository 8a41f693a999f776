/*
 * Wraps one AddAction so it can be passed where a Change is expected.
 */
package unnamed;

public final class DelegateHolder implements Change {
    public final AddAction delegate;

    public DelegateHolder(AddAction delegate) {
        super();
        this.delegate = delegate;
    }
}
