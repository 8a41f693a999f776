package cn.draratix.todo.ui.widget.upcoming;

import unnamed.WidgetBase;
import unnamed.WidgetReceiverBase;

public final class UpcomingTaskWidgetReceiver extends WidgetReceiverBase {
    /**
     * One widget instance per receiver, returned on every call.
     */
    public final UpcomingTaskWidget widget = new UpcomingTaskWidget();

    @Override
    public final WidgetBase getGlanceAppWidget() {
        return this.widget;
    }
}
