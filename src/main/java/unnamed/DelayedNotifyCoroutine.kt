/*
 * Waits a total of timeMillis, then reads the listener; one set or cleared during the wait decides
 * whether the event is sent.
 */
package unnamed

/**
 * Coroutine for delaying notification.
 * Waits the given time and then notifies the listener, if there is one.
 */
class DelayedNotifyCoroutine(private val timeMillis: Long, private val source: TimedEventSource) {
    suspend operator fun invoke(scope: LaunchScope?) {
        // The wait is split in two, e.g. 100 becomes 92 then 8.
        Delays.delay(timeMillis - 8L)
        Delays.delay(8L)
        val listener = source.listener
        if (listener != null) {
            listener.onEvent(TimedEvent(TimeMark(timeMillis)))
        }
    }
}
