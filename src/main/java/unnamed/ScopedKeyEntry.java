/*
 * Holds two Action keys and an ActionScope, and serves the keys through ScopedKeyProvider.
 */
package unnamed;

public final class ScopedKeyEntry implements ScopedKeyProvider {
    public final Action alternateKey;
    public final Action fallbackKey;
    public final ActionScope scope;

    public ScopedKeyEntry(final Action alternateKey, final Action fallbackKey, final ActionScope scope) {
        this.alternateKey = alternateKey;
        this.fallbackKey = fallbackKey;
        this.scope = scope;
    }

    @Override
    public final Action getAlternateKey() {
        // Returns the constructor's second argument.
        return this.fallbackKey;
    }

    @Override
    public final Action getKey() {
        // Returns the constructor's first argument.
        return this.alternateKey;
    }
}
