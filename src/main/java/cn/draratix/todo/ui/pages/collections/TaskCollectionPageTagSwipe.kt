/*
 * Turns horizontal drags that start over the content into a shared offset, then on release either
 * snaps it back or animates it off-screen and switches to the next or previous tag. The offset
 * lives in a MutableFloatState that this gesture writes and the caller reads. logicalSign flips
 * the raw direction so that a negative logical offset always means "next". One settling job
 * animates the offset, and a new content drag or the end of the scope cancels it.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.compose.animation.core.animate
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal suspend fun PointerInputScope.tagSwipe(
    edgeWidth: Float,
    logicalSign: Int,
    swipeThreshold: Float,
    nextTag: String?,
    previousTag: String?,
    dragOffset: MutableFloatState,
    toAdjacentTag: (String) -> Unit,
) = coroutineScope {
    var settling: Job? = null
    var fromContent = false
    // The animation is launched in this coroutineScope, so it belongs to the gesture's lifetime;
    // the tag callback runs only after the animation completes, and the offset is then reset to 0.
    fun settle(target: Float, destination: String? = null) {
        settling = launch {
            animate(dragOffset.floatValue, target) { value, _ -> dragOffset.floatValue = value }
            destination?.let(toAdjacentTag)
            dragOffset.floatValue = 0f
        }
    }
    try {
        detectHorizontalDragGestures(
            onDragStart = {
                // Drags that begin inside the edge zones are ignored
                fromContent = it.x > edgeWidth && it.x < size.width - edgeWidth
                if (fromContent) settling?.cancel()
            },
            onDragEnd = {
                if (fromContent) {
                    // With logicalSign -1, a raw offset of 120 becomes -120, so a threshold of 100
                    // settles at +width and moves to nextTag.
                    val logical = dragOffset.floatValue * logicalSign
                    when {
                        logical < -swipeThreshold -> settle(-size.width * logicalSign.toFloat(), nextTag)
                        logical > swipeThreshold -> settle(size.width * logicalSign.toFloat(), previousTag)
                        else -> settle(0f)
                    }
                }
            },
            onDragCancel = { if (fromContent) settle(0f) },
            onHorizontalDrag = { _, amount ->
                if (fromContent) {
                    val maxLogical = size.width.toFloat()
                    val logical = (dragOffset.floatValue + amount) * logicalSign
                    // A null neighbour pins that side to 0, so the content cannot be dragged
                    // toward a missing tag; the width caps travel both ways.
                    val clamped = logical.coerceIn(
                        if (nextTag == null) 0f else -maxLogical,
                        if (previousTag == null) 0f else maxLogical,
                    )
                    dragOffset.floatValue = clamped * logicalSign
                }
            },
        )
    } finally {
        // When the gesture scope ends, any running settle animation is stopped and the offset is
        // cleared, so no partial offset is left behind.
        settling?.cancel()
        dragOffset.floatValue = 0f
    }
}
