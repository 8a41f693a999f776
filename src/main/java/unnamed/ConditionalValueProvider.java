/*
 * Supplies a value lazily through compute(), choosing by kind what to build from the three stored
 * objects and the flag. Kind 0 picks one of two styles from a progress value; kind 1 builds a
 * fresh VisibilityState set to Hidden on every call.
 */
package unnamed;

import java.util.Set;

public final class ConditionalValueProvider implements ClickCallback {
    public final boolean flag;
    public final Object first;
    public final Object second;
    public final Object third;
    public final byte kind;

    public ConditionalValueProvider(Set set, ClickCallback clickCallback, ClickCallback clickCallback2, Action action, boolean flag) {
        this.kind = (byte) 1;
        this.first = set;
        this.second = clickCallback;
        this.third = action;
        this.flag = flag;
    }

    @Override
    public final Object compute() {
        switch (this.kind) {
            case 0:
                VisualStyle firstStyle = (VisualStyle) this.first;
                VisualStyle secondStyle = (VisualStyle) this.second;
                ValueState progress = (ValueState) this.third;
                // Progress matters only when flag is set. With flag set and progress 0.3 the
                // result is firstStyle; with progress 0.5 or more, or with flag false, it is
                // secondStyle.
                return this.flag ? ((Number) progress.getValue()).floatValue() < 0.5f ? firstStyle : secondStyle : secondStyle;
            default:
                return new VisibilityState((Set) this.first, (ClickCallback) this.second, VisibilityValue.Hidden, (Action) this.third, this.flag);
        }
    }

    public ConditionalValueProvider(boolean flag, VisualStyle firstStyle, VisualStyle secondStyle, ProgressState progress) {
        this.kind = (byte) 0;
        this.flag = flag;
        this.first = firstStyle;
        this.second = secondStyle;
        this.third = progress;
    }
}
