/*
 * Value provider whose createEntry wraps a value in a ProvidedValue, with settings chosen by mode.
 */
package unnamed;

public final class SpecFactory extends ValueProvider {
    public final byte switchCase;

    public SpecFactory(ClickCallback specCallback, byte mode) {
        super(specCallback);
        this.switchCase = mode;
    }

    @Override
    public final ProvidedValue createEntry(Object object0) {
        // Mode 0 adds the STRUCTURAL policy and a true final flag, while every other mode passes
        // null and false. In both, the third argument is true only for a null value.
        switch(this.switchCase) {
            case 0: {
                return new ProvidedValue(this, object0, object0 == null, MutationPolicies.STRUCTURAL, null, true);
            }
            default: {
                return new ProvidedValue(this, object0, object0 == null, null, null, false);
            }
        }
    }
}
