package cn.draratix.todo.ui.widget.today;

import unnamed.WidgetBase;
import unnamed.WidgetReceiverBase;

public final class TodayTaskWidgetReceiver extends WidgetReceiverBase {
    /**
     * One widget instance per receiver, returned on every call.
     */
    public final TodayTaskWidget widget = new TodayTaskWidget();

    @Override
    public final WidgetBase getGlanceAppWidget() {
        return this.widget;
    }
}
