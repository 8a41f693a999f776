/*
 * Handles one press: launches a start coroutine, suspends until release, then launches an end
 * coroutine, both sharing the same holder and emitter.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ObserveLambda(
    private val coroutineScope: CoroutineScope,
    private val state: PressHolder,
    private val emitter: InteractionEmitter,
) : suspend (PressScope, PackedPosition) -> Unit {

    override suspend fun invoke(scope: PressScope, position: PackedPosition) {
        coroutineScope.launch(block = PressStartLambda(state, position, emitter, 3))
        // The start coroutine runs alongside this wait, so the end launch always comes after the
        // start launch.
        val released = scope.waitForRelease()
        coroutineScope.launch(block = PressEndLambda(state, released, emitter))
    }
}
