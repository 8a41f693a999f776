/*
 * After the app itself is updated, this receiver asks every widget provider listed in
 * WidgetReceivers.receiverMap to redraw its placed widgets. onReceive checks for the
 * package-replaced action and passes control to refresh. refresh asks AppWidgetManager for each
 * provider's widget ids and sends each provider the standard update broadcast carrying those ids.
 */
package cn.draratix.todo.ui.widget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

import unnamed.WidgetReceivers;

public final class TaskWidgetUpdateReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Any other action is ignored, and Objects.equals lets a null action fall through instead
        // of throwing.
        if (Objects.equals(intent.getAction(), Intent.ACTION_MY_PACKAGE_REPLACED)) {
            this.refresh(context);
        }

    }

    // Sends an update broadcast to every widget provider that has widgets placed.
    private final void refresh(final Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Only the keys, the receiver classes, are used here, and the map's values are never read.
        Set receiverClasses = WidgetReceivers.receiverMap.keySet();
        Iterator iterator = receiverClasses.iterator();

        while (iterator.hasNext()) {
            Class receiverClass = (Class) iterator.next();
            ComponentName componentName = new ComponentName(context, receiverClass);
            int[] ids = appWidgetManager.getAppWidgetIds(componentName);
            // A provider with no placed widgets gets no broadcast, so an update never goes out
            // with an empty id array.
            if (ids.length != 0) {
                // The explicit component means only that provider gets the update.
                Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(componentName);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                context.sendBroadcast(intent);
            }
        }

    }
}
