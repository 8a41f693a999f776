/*
 * Turns horizontal drags into a live offset and, on release, animates that offset to a full width
 * or back to zero before switching to the adjacent tag. Drag callbacks write the shared dragOffset
 * directly, and settle animations write it asynchronously. A new drag cancels any running settle.
 * logicalSign maps screen direction so that a negative logical offset always means next and a
 * positive one means previous.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.compose.animation.core.animate
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 标签滑动切换手势 —— 仅响应在距左右边缘 [edgeWidth] 之外起始的横向拖动，位移跟手，超过阈值后切换到下一个 / 上一个标签。
 */
internal suspend fun CoroutineScope.tagSwipeGesture(
    pointerInput: PointerInputScope,
    edgeWidth: Float,
    logicalSign: Int,
    swipeThreshold: Float,
    nextTag: String?,
    previousTag: String?,
    dragOffset: MutableFloatState,
    toAdjacentTag: (String) -> Unit,
) {
    // Keeps the latest settle animation so a new drag or teardown can cancel it before the offset
    // is touched.
    var settling: Job? = null
    // 手势是否由两侧边缘之外的内容区起始 —— 由 onDragStart 决定，后续回调读取
    var fromContent = false
    try {
        pointerInput.detectHorizontalDragGestures(
            onDragStart = { offset ->
                fromContent = offset.x > edgeWidth && offset.x < pointerInput.size.width - edgeWidth
                if (fromContent) settling?.cancel()
            },
            onDragEnd = {
                if (fromContent) {
                    val width = pointerInput.size.width.toFloat()
                    // For example, logicalSign -1 with offset 120 gives logical -120, which passes
                    // a threshold of 100 and goes to next.
                    val logical = dragOffset.floatValue * logicalSign
                    settling = when {
                        logical < -swipeThreshold -> settle(
                            -width * logicalSign,
                            nextTag,
                            toAdjacentTag,
                            dragOffset
                        )

                        logical > swipeThreshold -> settle(
                            width * logicalSign,
                            previousTag,
                            toAdjacentTag,
                            dragOffset
                        )

                        else -> settle(0f, null, toAdjacentTag, dragOffset)
                    }
                }
            },
            onDragCancel = {
                if (fromContent) settling = settle(0f, null, toAdjacentTag, dragOffset)
            },
            onHorizontalDrag = { _, amount ->
                if (fromContent) {
                    val width = pointerInput.size.width.toFloat()
                    // Each bound drops to 0 when no tag exists that way, so with no previousTag a
                    // logical 50 clamps to 0.
                    val logical = (dragOffset.floatValue + amount) * logicalSign
                    val clamped = logical.coerceIn(
                        if (nextTag != null) -width else 0f,
                        if (previousTag != null) width else 0f,
                    )
                    // Multiplying by logicalSign again converts the logical value back to screen
                    // direction.
                    dragOffset.floatValue = clamped * logicalSign
                }
            },
        )
    } finally {
        // 手势结束或被中断时，取消未完成的动画并复位偏移，避免偏移遗留在 dragOffset 中。
        settling?.cancel()
        dragOffset.floatValue = 0f
    }
}

/** 把 [dragOffset] 平滑动画到 [target]，到位后切换到 [destination]（为 null 则留在原位），并复位偏移。 */
private fun CoroutineScope.settle(
    target: Float,
    destination: String?,
    toAdjacentTag: (String) -> Unit,
    dragOffset: MutableFloatState,
): Job = launch {
    animate(dragOffset.floatValue, target) { value, _ ->
        dragOffset.floatValue = value
    }
    // If a new drag cancels the animation, animate throws, so the switch and the reset are skipped
    // and the new drag continues from the current offset.
    destination?.let(toAdjacentTag)
    dragOffset.floatValue = 0f
}
