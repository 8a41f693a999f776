/*
 * Task that calls EffectRunner.runEffect with the stored keys, start and stop lambdas, scope state
 * and key string.
 */
package unnamed;

import java.util.List;

public final class ConditionalEffect implements Task {
    public final byte kind;
    public final String key;
    public final List keys;
    public final Lambda onStart;
    public final Lambda onStop;
    public final State scope;

    public ConditionalEffect(String str, List list, Lambda lambda, Lambda lambda2, State state, byte b) {
        this.kind = b;
        this.key = str;
        this.keys = list;
        this.onStart = lambda;
        this.onStop = lambda2;
        this.scope = state;
    }

    @Override // unnamed.Task
    public final Object invoke() {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        State scope = this.scope;
        Lambda onStop = this.onStop;
        Lambda onStart = this.onStart;
        List keys = this.keys;
        String str = this.key;
        switch (kind) {
            // Kind 0 skips the effect when the key is null; any other kind runs it with whatever
            // key is stored, null included.
            case 0:
                if (str != null) {
                    EffectRunner.runEffect(keys, onStart, onStop, scope, str);
                }
                return unit;
            default:
                EffectRunner.runEffect(keys, onStart, onStop, scope, str);
                return unit;
        }
    }
}
