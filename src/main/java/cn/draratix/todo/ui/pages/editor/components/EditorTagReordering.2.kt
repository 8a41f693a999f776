/*
 * Renders one tag as an editor filter chip, outlined in the tag's own color and showing a check
 * mark when selected. When a reordering state is passed, the chip can also be reordered by
 * long-press dragging or by accessibility actions. The drag modifier on the outer Box reports the
 * chip's layout position to that shared state and forwards drag start, movement, drop and cancel
 * to it. The chip modifier reads the state back to shift the chip by its current offset and to
 * outline the current target. With a null state both modifiers are empty and the chip only
 * toggles.
 */
package cn.draratix.todo.ui.pages.editor.components

import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cn.draratix.todo.R
import cn.draratix.todo.ui.components.TagArtwork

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
