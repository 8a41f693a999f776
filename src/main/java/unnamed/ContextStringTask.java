/*
 * Deferred lookup for a context and a name. Mode 0 returns Utils.getResourceValue, and any other
 * mode returns ConfigFactory.create. Nothing is cached, so each invoke repeats the call.
 */
package unnamed;

import android.content.Context;

public final class ContextStringTask implements Function0 {
    public final byte mode;
    public final Context context;
    public final String name;

    public ContextStringTask(Context context, String str, byte mode) {
        this.mode = mode;
        this.context = context;
        this.name = str;
    }

    @Override
    public final Object invoke() {
        byte mode = this.mode;
        String name = this.name;
        Context context = this.context;
        switch (mode) {
            case 0:
                return Utils.getResourceValue(context, name);
            default:
                return ConfigFactory.create(context, name);
        }
    }
}
