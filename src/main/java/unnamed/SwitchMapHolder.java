package unnamed;

public abstract class SwitchMapHolder {
    // Case labels for switches over ModeKind, indexed by ordinal.
    public static final int[] $SwitchMap$unnamed$ModeKind;

    static {
        // The array is sized from ModeKind.values(), so every ordinal is a valid index. Only
        // ordinal 2 maps to label 1; all others stay 0.
        int[] labels = new int[ModeKind.values().length];
        try {
            labels[2] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$ModeKind = labels;
    }
}
