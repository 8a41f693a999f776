/*
 * Resolves a ResolvedValue lazily on first request, caches it in a state slot and drops the
 * provider afterwards. It also exposes a visibility flag that starts as false.
 */
package unnamed;

public final class DeferredValueHolder implements ValueSource {
    public MutableStateSlot cachedState;
    public ClickCallback provider;
    public final MutableStateSlot visibleState;

    public DeferredValueHolder() {
        this.visibleState = ComposeHelpers.wrapWithDefault(Boolean.FALSE);
    }

    /**
     * While cachedState is null, the provider is invoked. A missing provider or a null result
     * falls back to ResolvedValue.EMPTY, and later calls read the cached slot.
     */
    public final long getResolvedValue() {
        MutableStateSlot state = this.cachedState;
        if (state == null) {
            final ClickCallback generator = this.provider;
            ResolvedValue result;
            if (generator != null) {
                result = (ResolvedValue) generator.invoke();
                if (result == null) {
                    result = ResolvedValue.EMPTY;
                }
            } else {
                result = ResolvedValue.EMPTY;
            }
            state = ComposeHelpers.wrapWithDefault(result);
            this.cachedState = state;
            // Clears the provider so it is not invoked again while the cache stays set.
            this.provider = null;
        }
        return ((ResolvedValue) state.getValue()).value;
    }

    public final boolean isVisible() {
        return (Boolean) this.visibleState.getValue();
    }
}
