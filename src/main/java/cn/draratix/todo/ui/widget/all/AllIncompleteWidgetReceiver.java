/*
 * Glance receiver for the all-incomplete widget, which routes the system's widget broadcasts to
 * the AllIncompleteWidget created with the receiver and held in its field.
 */
package cn.draratix.todo.ui.widget.all;

import androidx.glance.appwidget.GlanceAppWidget;
import androidx.glance.appwidget.GlanceAppWidgetReceiver;

public final class AllIncompleteWidgetReceiver extends GlanceAppWidgetReceiver {
    public final AllIncompleteWidget widget = new AllIncompleteWidget();

    @Override
    public final GlanceAppWidget getGlanceAppWidget() {
        return this.widget;
    }
}
