/*
 * Click callback that clears its owner's active flag when run.
 */
package unnamed;

public final class ResetFlagRunnable implements ClickCallback {
    public final byte mode;
    public final FlagHolder owner;

    public ResetFlagRunnable(FlagHolder owner, byte mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object run() {
        // Both branches do the same thing, so every mode sets active to false and returns
        // Unit.INSTANCE.
        switch(this.mode) {
            case 0: {
                this.owner.active = false;
                return Unit.INSTANCE;
            }
            default: {
                this.owner.active = false;
                return Unit.INSTANCE;
            }
        }
    }
}
