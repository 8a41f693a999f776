/*
 * Wraps a float AnimatedValue that starts at 1 or 0 depending on the initial mode, plus a derived
 * value computed by a StateLambda over this instance.
 */
package unnamed;

public final class VisibilityState {
    public final AnimatedValue visibility;
    public final DerivedValue visibilityFlow;

    public VisibilityState(VisibilityMode initialState) {
        EasingSpec action = VisibilityDefaults.spec;
        // Initial value: 1f if Visible, 0f otherwise
        Float initialValue = initialState == VisibilityMode.Visible ? 1.0f : 0.0f;
        this.visibility = new AnimatedValue((Object) initialValue, Converters.FLOAT, (Object) null, 12);
        this.visibilityFlow = DerivedStates.derived(new StateLambda(this, (byte) 6));
    }
}
