/*
 * Links each of three widget receiver classes to the widget instance it serves.
 */
package unnamed;

import cn.draratix.todo.ui.widget.all.AllIncompleteWidget;
import cn.draratix.todo.ui.widget.all.AllIncompleteWidgetReceiver;
import cn.draratix.todo.ui.widget.today.TodayTaskWidget;
import cn.draratix.todo.ui.widget.today.TodayTaskWidgetReceiver;
import cn.draratix.todo.ui.widget.upcoming.UpcomingTaskWidget;
import cn.draratix.todo.ui.widget.upcoming.UpcomingTaskWidgetReceiver;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.Map;

public abstract class WidgetReceivers {

    /**
     * Built once when the class loads, with one widget instance per receiver class; the map is
     * keyed by Class, so lookups need the exact receiver class.
     */
    public static final Map receiverMap = MapsKt.mapOf(new Pair[] {
            new Pair(AllIncompleteWidgetReceiver.class, new AllIncompleteWidget()),
            new Pair(TodayTaskWidgetReceiver.class, new TodayTaskWidget()),
            new Pair(UpcomingTaskWidgetReceiver.class, new UpcomingTaskWidget())
    });
}
