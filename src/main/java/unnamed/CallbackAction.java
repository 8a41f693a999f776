/*
 * Click callback that calls one of two SettingsTarget methods, chosen by a mode byte fixed when
 * the callback is built.
 */
package unnamed;

public final class CallbackAction implements ClickCallback {
    public final byte mode;
    public final SettingsTarget callback;

    public CallbackAction(SettingsTarget target, byte mode) {
        this.mode = mode;
        this.callback = target;
    }

    @Override
    public final Object invoke() {
        byte mode = this.mode;
        Unit unit = Unit.INSTANCE;
        SettingsTarget settingsTarget = this.callback;
        // Mode 0 calls onConfirm, and every other value, such as 1 or -1, calls onCancel; both
        // paths return Unit.
        switch (mode) {
            case 0:
                settingsTarget.onConfirm();
                return unit;
            default:
                settingsTarget.onCancel();
                return unit;
        }
    }
}
