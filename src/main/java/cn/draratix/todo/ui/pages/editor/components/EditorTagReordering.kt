/*
 * Tracks a drag-to-reorder gesture over a set of tags. Each tag reports its layout through record;
 * start turns the touch point into root coordinates, move adds drag deltas, and drop hit-tests the
 * pointer against the other tags' root bounds before moveTo emits the new order through onReorder.
 * The drag lives in Compose state, so reads of offset, isDragging and isTarget recompose as it
 * changes.
 */
package cn.draratix.todo.ui.pages.editor.components

import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import cn.draratix.todo.R
import cn.draratix.todo.ui.components.TagArtwork

class EditorTagReordering(
    val tags: List<String>,
    private val onReorder: (List<String>) -> Unit,
) {
    private val coordinates = mutableMapOf<String, LayoutCoordinates>()
    private var drag by mutableStateOf<Drag?>(null)

    fun retainVisibleTags(visibleTags: List<String>) {
        coordinates.keys.retainAll(visibleTags.toSet())
    }

    fun record(tag: String, layout: LayoutCoordinates) {
        coordinates[tag] = layout
    }

    fun start(tag: String, point: Offset) {
        // A drag only starts if this tag's coordinates were recorded and are still attached;
        // otherwise the call does nothing.
        val layout = coordinates[tag]?.takeIf { it.isAttached } ?: return
        drag = Drag(tag, layout.localToRoot(point))
    }

    fun move(amount: Offset) {
        drag = drag?.let { active -> active.copy(offset = active.offset + amount) }
    }

    fun drop() {
        val active = drag ?: return
        val hovered = target()
        // target() is read before cancel() because it returns null once the drag is cleared.
        cancel()
        if (hovered != null) {
            moveTo(active.tag, tags.indexOf(hovered))
        }
    }

    fun cancel() {
        drag = null
    }

    fun offset(tag: String): Offset {
        return drag?.takeIf { it.tag == tag }?.offset ?: Offset.Zero
    }

    fun isDragging(tag: String): Boolean {
        return drag?.tag == tag
    }

    fun isTarget(tag: String): Boolean {
        return target() == tag
    }

    fun moveTo(tag: String, index: Int): Boolean {
        // Example: with tags [a, b, c], moveTo(a, 2) removes a to get [b, c], then inserts it at 2
        // to give [b, c, a].
        if (index !in tags.indices || tags[index] == tag) return false
        val reordered = tags.toMutableList()
        reordered.remove(tag)
        reordered.add(index, tag)
        onReorder(reordered)
        return true
    }

    private fun target(): String? {
        val active = drag ?: return null
        // The pointer's root position is its start plus the accumulated offset; the first other
        // attached tag whose bounds contain it is the target.
        val pointer = active.start + active.offset
        return tags.firstNotNullOfOrNull { tag ->
            if (tag == active.tag) return@firstNotNullOfOrNull null
            val layout = coordinates[tag]?.takeIf { it.isAttached } ?: return@firstNotNullOfOrNull null
            tag.takeIf { layout.boundsInRoot().contains(pointer) }
        }
    }

    private data class Drag(
        val tag: String,
        val start: Offset,
        val offset: Offset = Offset.Zero,
    )
}

/*
 * Renders one tag as an editor filter chip, outlined in the tag's own color and showing a check
 * mark when selected. When a reordering state is passed, the chip can also be reordered by
 * long-press dragging or by accessibility actions. The drag modifier on the outer Box reports the
 * chip's layout position to that shared state and forwards drag start, movement, drop and cancel
 * to it. The chip modifier reads the state back to shift the chip by its current offset and to
 * outline the current target. With a null state both modifiers are empty and the chip only
 * toggles.
 */
@Composable
fun EditorTagChip(
    tag: String,
    color: Int,
    selected: Boolean,
    onToggle: () -> Unit,
    enabled: Boolean,
    reordering: EditorTagReordering?,
    singleLine: Boolean = false,
) {
    // Alpha is forced to 1, so a stored color with zero alpha still draws opaque; for example,
    // 0x00FF0000 becomes solid red.
    val tagColor = Color(color).copy(alpha = 1f)
    val haptic = LocalHapticFeedback.current
    // The position is recorded on every layout pass of the Box, and a zIndex of 1 while dragging
    // draws this chip above its neighbours.
    val dragModifier = reordering?.let { state ->
        Modifier
            .onGloballyPositioned { state.record(tag, it) }
            .zIndex(if (state.isDragging(tag)) 1f else 0f)
            .pointerInput(tag, state, haptic) {
                // Dragging starts only after a long press, which leaves ordinary taps for
                // onToggle, and each drag change is consumed so parent containers don't also
                // handle the movement.
                detectDragGesturesAfterLongPress(
                    onDragStart = { position ->
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        state.start(tag, position)
                    },
                    onDragEnd = state::drop,
                    onDragCancel = state::cancel,
                    onDrag = { change, delta ->
                        change.consume()
                        state.move(delta)
                    },
                )
            }
    } ?: Modifier
    val chipModifier = reordering?.let { state ->
        val moveEarlier = stringResource(R.string.tag_move_earlier)
        val moveLater = stringResource(R.string.tag_move_later)
        // The index is taken from state.tags at composition, so the actions below use the position
        // from the latest recomposition.
        val index = state.tags.indexOf(tag)
        Modifier
            .graphicsLayer {
                // The offset is read inside the layer block rather than during composition, so a
                // changing offset is applied when the layer draws.
                val offset = state.offset(tag)
                translationX = offset.x
                translationY = offset.y
            }
            .semantics {
                // Accessibility actions to move the tag without dragging
                customActions = buildList {
                    // The first chip gets only a move-later action and the last only a
                    // move-earlier one. For example, index 0 of three tags offers only moveTo(tag,
                    // 1), and a lone tag gets no actions.
                    if (index > 0) {
                        add(CustomAccessibilityAction(moveEarlier) {
                            state.moveTo(tag, index - 1)
                        })
                    }
                    if (index < state.tags.lastIndex) {
                        add(CustomAccessibilityAction(moveLater) {
                            state.moveTo(tag, index + 1)
                        })
                    }
                }
            }
            .then(
                if (state.isTarget(tag)) {
                    // The outline uses the chip's own shape, so it follows its rounded corners.
                    Modifier.border(
                        2.dp,
                        MaterialTheme.colorScheme.primary,
                        FilterChipDefaults.shape,
                    )
                } else Modifier,
            )
    } ?: Modifier
    // Drag handling sits on the Box, outside the chip's graphicsLayer, so the recorded positions
    // don't include the drag translation.
    Box(modifier = dragModifier) {
        FilterChip(
            selected = selected,
            onClick = onToggle,
            label = {
                if (singleLine) {
                    // In single-line mode, long tag names are cut off with an ellipsis instead of
                    // wrapping.
                    Text(
                        text = tag,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                } else {
                    Text(tag)
                }
            },
            modifier = chipModifier.heightIn(min = 48.dp),
            enabled = enabled,
            leadingIcon = {
                TagArtwork(
                    tag = tag,
                    modifier = Modifier
                        .size(34.dp)
                        .border(2.dp, tagColor, CircleShape)
                        .padding(3.dp),
                )
            },
            trailingIcon = if (selected) {
                {
                    // The check has no content description because the chip's selected state
                    // already carries that meaning.
                    Icon(
                        Icons.Outlined.Check,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                    )
                }
            } else null,
            border = FilterChipDefaults.filterChipBorder(
                enabled = enabled,
                selected = selected,
                borderColor = tagColor,
                selectedBorderColor = tagColor,
                selectedBorderWidth = 1.dp,
            ),
        )
    }
}
