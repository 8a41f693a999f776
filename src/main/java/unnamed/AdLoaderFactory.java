/*
 * Declares two ways to build an AdLoader from an AdConfig: one bound to an Activity, one to any
 * Context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public interface AdLoaderFactory {
    AdLoader createForActivity(Activity activity, AdConfig adConfig);

    AdLoader createForContext(Context context, AdConfig adConfig);
}
