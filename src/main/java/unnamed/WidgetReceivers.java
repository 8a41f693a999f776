package unnamed;

import cn.draratix.todo.ui.widget.all.AllIncompleteWidgetReceiver;
import cn.draratix.todo.ui.widget.today.TodayTaskWidgetReceiver;
import cn.draratix.todo.ui.widget.upcoming.UpcomingTaskWidgetReceiver;

import java.util.Map;

public abstract class WidgetReceivers {

    /**
     * Keys are the widget receiver classes and values the matching widget instances. Each receiver
     * class appears once.
     */
    public static final Map receiverMap = t12.g0(new tl2[] {
            new tl2(AllIncompleteWidgetReceiver.class, AllIncompleteWidget.INSTANCE),
            new tl2(TodayTaskWidgetReceiver.class, TodayTaskWidget.INSTANCE),
            new tl2(UpcomingTaskWidgetReceiver.class, UpcomingTaskWidget.INSTANCE)
    });
}
