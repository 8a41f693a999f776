package unnamed

import android.app.Application

/** Collects [source] into a collector bound to [handler] and the received target. */
internal fun collectIntoHandler(
    source: EventSource,
    handler: EventHandler,
): suspend (EventTarget, EventPayload) -> Unit = { target, _ ->
    source.collect(EventCollector(handler, target))
}

/** Passes both received values, together with [application], on to the widget refresh. */
internal fun refreshWidgetsOnChange(
    application: Application,
): suspend (String, String) -> Unit = { first, second ->
    TaskWidgetUtils.refreshUpcomingWidgets(application, first, second)
}
