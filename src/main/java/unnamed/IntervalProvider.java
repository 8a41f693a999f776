/*
 * Supplies a time interval in milliseconds, computed from an Android Context.
 */
package unnamed;

import android.content.Context;

public interface IntervalProvider {
   long getIntervalMillis(Context context);
}
