/*
 * Builds two pointer-input handlers that run in an AwaitPointerEventScope. trackPressedPointer
 * writes pointer id and position into a shared PointerTracker, from the first down (consumed or
 * not) until no pointer is pressed. consumeTap consumes a single tap and reports where it started.
 */
package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.util.fastFilter
import androidx.compose.ui.util.fastFirstOrNull

/** Follows the pressed pointer in [tracker] until every pointer is released. */
internal fun trackPressedPointer(
    tracker: PointerTracker,
): suspend AwaitPointerEventScope.() -> Unit = {
    val down = awaitFirstDown(requireUnconsumed = false)
    tracker.pointerId = down.id
    tracker.position = down.position
    while (true) {
        // Only changes whose pointer is still down are considered.
        val pressed = awaitPointerEvent(PointerEventPass.Main).changes.fastFilter { it.pressed }
        // Prefer the pointer already tracked, else fall back to any pressed one
        val change = pressed.fastFirstOrNull { it.id == tracker.pointerId } ?: pressed.firstOrNull()
        // If the tracked finger lifts while another stays down, tracking moves to that pointer and
        // its position.
        if (change != null) {
            tracker.pointerId = change.id
            tracker.position = change.position
        }
        if (pressed.isEmpty()) {
            // Resets the id to PointerId(-1L) once every pointer is up.
            tracker.pointerId = PointerId(-1L)
            break
        }
    }
}

/** Consumes a tap, reports its down position to [onTap] and consumes the matching up. */
internal fun consumeTap(
    onTap: (Offset) -> Unit,
): suspend AwaitPointerEventScope.() -> Unit = {
    val down = awaitFirstDown()
    down.consume()
    onTap(down.position)
    waitForUpOrCancellation(PointerEventPass.Main)?.consume()
}
