package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Emits the event after a delay and records it on the target; kind selects the field.
internal class SettingsLambda(
    private val emitter: InteractionEmitter,
    private val event: PressEvent,
    private val state: SettingsTarget,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Both kinds wait and emit the same event. They differ only in which target field records it.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            0 -> {
                delay(pressDelayMillis)
                emitter.emit(event)
                state.pressEvent = event
            }
            else -> {
                delay(pressDelayMillis)
                emitter.emit(event)
                state.pendingEvent = event
            }
        }
    }
}
