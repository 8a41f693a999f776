/*
 * Glance receiver for the upcoming widget, which routes the system's widget broadcasts to the
 * UpcomingTaskWidget created with the receiver and held in its field.
 */
package cn.draratix.todo.ui.widget.upcoming;

import androidx.glance.appwidget.GlanceAppWidget;
import androidx.glance.appwidget.GlanceAppWidgetReceiver;

public final class UpcomingTaskWidgetReceiver extends GlanceAppWidgetReceiver {
    public final UpcomingTaskWidget widget = new UpcomingTaskWidget();

    @Override
    public final GlanceAppWidget getGlanceAppWidget() {
        return this.widget;
    }
}
