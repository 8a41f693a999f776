/*
 * Glance receiver for the today widget, which routes the system's widget broadcasts to the
 * TodayTaskWidget created with the receiver and held in its field.
 */
package cn.draratix.todo.ui.widget.today;

import androidx.glance.appwidget.GlanceAppWidget;
import androidx.glance.appwidget.GlanceAppWidgetReceiver;

public final class TodayTaskWidgetReceiver extends GlanceAppWidgetReceiver {
    public final TodayTaskWidget widget = new TodayTaskWidget();

    @Override
    public final GlanceAppWidget getGlanceAppWidget() {
        return this.widget;
    }
}
