package cn.draratix.todo.ui.widget.all;

import unnamed.WidgetBase;
import unnamed.WidgetReceiverBase;

public final class AllIncompleteWidgetReceiver extends WidgetReceiverBase {
    /**
     * One widget instance per receiver, returned on every call.
     */
    public final AllIncompleteWidget widget = new AllIncompleteWidget();

    @Override
    public final WidgetBase getGlanceAppWidget() {
        return this.widget;
    }
}
