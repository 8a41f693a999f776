/*
 * Handles the widget-configuration launch for the upcoming-tasks widget. It reads the widget id
 * from the launch intent and sets a cancelled result at once. It goes on only when that id is
 * valid and belongs to UpcomingTaskWidgetReceiver. The rest of the work then runs in a coroutine
 * on the activity's lifecycle scope through ShowWidgetConfig, which gets the activity, the id and
 * the result intent.
 */
package cn.draratix.todo.ui.widget.upcoming;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.lifecycle.LifecycleOwnerKt;

import java.util.Objects;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class UpcomingWidgetConfigurationActivity extends ComponentActivity {
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        Intent launchIntent = this.getIntent();
        int appWidgetId = launchIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        Intent resultValue = (new Intent()).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Because the cancelled result is set first, any early finish or back-out reports the
        // placement as cancelled with the id attached.
        this.setResult(RESULT_CANCELED, resultValue);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
        // getAppWidgetInfo may return null for an unknown id, so the provider becomes null and the
        // check below fails.
        ComponentName provider = appWidgetInfo != null ? appWidgetInfo.provider : null;
        if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID && Objects.equals(provider, new ComponentName(this, UpcomingTaskWidgetReceiver.class))) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new ShowWidgetConfig(this, appWidgetId, resultValue));
        } else {
            // The id is invalid or belongs to another provider, so the activity closes with the
            // cancelled result already set.
            this.finish();
        }
    }
}
