/*
 * Turns an app component, named by the given class within the given context, on or off through
 * PackageManager, and skips the write when the stored setting already matches the request. Any
 * exception is caught and logged at debug level, never thrown to the caller.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public abstract class ComponentToggler {

    public static final String TAG = LogHelper.tagOf("PackageManagerHelper");

    public static void setComponentState(Context context, Class<?> clazz, boolean enabled) {
        try {
            String name = clazz.getName();
            PackageManager pm = context.getPackageManager();
            ComponentName cn = new ComponentName(context, name);
            int state = pm.getComponentEnabledSetting(cn);
            // Only a stored state of 1 counts as enabled; every other value, including the
            // default, counts as not enabled, so enabling a default-state component still writes a
            // setting.
            boolean currentState = state == 1;

            if (enabled == currentState) {
                LogHelper logger = LogHelper.get();
                String msg = "Skipping component enablement for " + clazz.getName();
                logger.debug(TAG, msg);
                return;
            }

            PackageManager pm2 = context.getPackageManager();
            ComponentName cn2 = new ComponentName(context, clazz.getName());
            // true maps to 1 and false to 2, the same codes the read above compares against.
            int enabledFlag = enabled ? 1 : 2;
            pm2.setComponentEnabledSetting(cn2, enabledFlag, 1);
            LogHelper loggerSuccess = LogHelper.get();
            StringBuilder sb = new StringBuilder();
            if (enabled) sb.append(clazz.getName()).append(" enabled");
            else sb.append(clazz.getName()).append(" disabled");
            loggerSuccess.debug(TAG, sb.toString());
        } catch (Exception e) {
            LogHelper logger = LogHelper.get();
            StringBuilder sb = new StringBuilder(clazz.getName());
            if (enabled) sb.append("could not be enabled");
            else sb.append("could not be disabled");
            // The failure text and stack trace reach Log.d only when the logger level is 3 or
            // lower; otherwise the error is dropped silently.
            if (logger.level <= 3) {
                Log.d(TAG, sb.toString(), e);
            }
        }
    }
}
