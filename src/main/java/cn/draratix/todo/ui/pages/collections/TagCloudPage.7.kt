/*
 * Draws one tag chip for a tag cloud and hands every interaction back to the caller through
 * callbacks. A tap calls onOpen, while a long press starts a drag whose start, moves, drop or
 * cancel go to the TagDragActions object. A long press released without moving past touch slop
 * opens a dropdown of tag actions instead. The chip reports its root bounds through onBounds on
 * each layout pass, and is drawn offset by dragOffset, raised and enlarged while dragging, and
 * outlined when dropTarget is set. The same actions are repeated as accessibility custom actions
 * so they work without gestures.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.layout.boundsInRoot
import cn.draratix.todo.R
import cn.draratix.todo.ui.components.TagArtwork
import cn.draratix.todo.utils.VibrationUtils
import java.text.NumberFormat

// One tag chip of the cloud: tap opens the tag, long press drags it or opens its menu.
@Composable
private fun TagCloudPill(
    name: String,
    count: Int,
    color: Color,
    favorite: Boolean,
    shared: Boolean,
    onShare: () -> Unit,
    onOpen: () -> Unit,
    onFavorite: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onMoveEarlier: () -> Unit,
    onMoveLater: () -> Unit,
    onBounds: (Rect) -> Unit,
    dragOffset: Offset,
    dragging: Boolean,
    dropTarget: Boolean,
    dragActions: TagDragActions
) {
    var menuExpanded by remember { mutableStateOf(false) }
    val view = LocalView.current
    // Alpha is forced to 1 so the chip is always opaque, and the luminance check below measures
    // the color as it is actually drawn.
    val background = color.copy(alpha = 1f)
    // Chooses black or white for text and icons from the background's luminance: a background with
    // luminance 0.5 gets black, and one with 0.1 gets white.
    val foregroundLuminance = if (background.luminance() > 0.179f) Color.Black else Color.White
    // The plural phrase is chosen by count and then placed into the description, which becomes the
    // single spoken label of the merged chip.
    val accessibilityDescription = stringResource(
        R.string.tag_pill_description,
        name,
        pluralStringResource(R.plurals.tag_task_count, count, count)
    )
    // The label follows the current state, so the menu item and the accessibility action both name
    // what the toggle will do next.
    val favoriteLabel = stringResource(if (favorite) R.string.tag_favorite_remove else R.string.tag_favorite_add)
    val editLabel = stringResource(R.string.tag_edit)
    val deleteLabel = stringResource(R.string.tag_delete)
    val shareLabel = stringResource(R.string.share_tag)
    val sharedLabel = stringResource(R.string.shared_tag)
    val favoriteStateLabel = stringResource(R.string.tag_favorite_state)
    val menuActionsLabel = stringResource(R.string.tag_actions)
    val moveEarlierLabel = stringResource(R.string.tag_move_earlier)
    val moveLaterLabel = stringResource(R.string.tag_move_later)
    // One source is shared on purpose: the clickable Box draws no indication, and the inner Row
    // draws the ripple from this source, so the ripple is clipped to the rounded pill and moves
    // with the drag translation.
    val pillInteractionSource = remember { MutableInteractionSource() }
    // pointerInput restarts only when name or favorite change, so the running gesture reads
    // dragActions through this updated state and always calls the latest object.
    val currentGestureActions by rememberUpdatedState(dragActions)
    val configuration = LocalConfiguration.current
    val locale = configuration.locales[0]
    // Recomputed only when the locale or count changes, and formatted in the first configured
    // locale, so 1234 shows as "1,234" in English.
    val formattedCount = remember(locale, count) {
        NumberFormat.getIntegerInstance(locale).format(count)
    }

    // Bounds come from this Box, while the drag translation is applied only in the child Row's
    // graphicsLayer, so onBounds reports the chip's resting slot and not its dragged position;
    // zIndex keeps the dragged chip above its neighbours.
    Box(
        modifier = Modifier
            .onGloballyPositioned { onBounds(it.boundsInRoot()) }
            .zIndex(if (dragging) 1f else 0f)
            .clickable(
                interactionSource = pillInteractionSource,
                indication = null,
                role = Role.Button,
                onClickLabel = stringResource(R.string.tag_open_tasks),
                onClick = onOpen
            )
            .pointerInput(name, favorite) {
                // Holds the total distance dragged in one gesture, and is reset in onDragStart
                // because the variable outlives a single gesture inside this block.
                var movement = Offset.Zero
                detectDragGesturesAfterLongPress(
                    onDragStart = {
                        movement = Offset.Zero
                        VibrationUtils.performHapticFeedback(view)
                        currentGestureActions.start(it)
                    },
                    onDrag = { change, dragAmount ->
                        change.consume()
                        movement += dragAmount
                        currentGestureActions.move(dragAmount)
                    },
                    onDragEnd = {
                        // A long press without real movement opens the menu instead of dropping
                        if (movement.getDistance() > viewConfiguration.touchSlop) {
                            // Drops only when the total movement exceeds touch slop: with a slop
                            // of 8 px, a 3 px wobble takes the else branch and opens the menu.
                            currentGestureActions.drop()
                        } else {
                            // Cancel runs before the menu opens so the caller clears its drag
                            // state first.
                            currentGestureActions.cancel()
                            menuExpanded = true
                        }
                    },
                    onDragCancel = { currentGestureActions.cancel() }
                )
            }
            .semantics(mergeDescendants = true) {
                // mergeDescendants, together with the cleared children below, makes the chip read
                // as one node with this description.
                contentDescription = accessibilityDescription
                val states = buildList {
                    if (shared) add(sharedLabel)
                    if (favorite) add(favoriteStateLabel)
                }
                // Set only when a state applies; a chip that is both shared and favorite gets the
                // two labels joined with ", ".
                if (states.isNotEmpty()) stateDescription = states.joinToString()
                // Each action returns true to report that it was handled, and the list repeats the
                // dropdown's entries plus one action that opens the menu itself.
                customActions = listOf(
                    CustomAccessibilityAction(menuActionsLabel) { menuExpanded = true; true },
                    CustomAccessibilityAction(favoriteLabel) { onFavorite(); true },
                    CustomAccessibilityAction(shareLabel) { onShare(); true },
                    CustomAccessibilityAction(editLabel) { onEdit(); true },
                    CustomAccessibilityAction(moveEarlierLabel) { onMoveEarlier(); true },
                    CustomAccessibilityAction(moveLaterLabel) { onMoveLater(); true },
                    CustomAccessibilityAction(deleteLabel) { onDelete(); true }
                )
            },
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .graphicsLayer {
                    // Translation and scale happen at draw time only, so layout and the reported
                    // bounds stay fixed during a drag; 1.04 enlarges the dragged chip by 4%.
                    translationX = dragOffset.x; translationY = dragOffset.y
                    val scale = if (dragging) 1.04f else 1f
                    scaleX = scale; scaleY = scale
                }
                .clip(RoundedCornerShape(24.dp))
                .background(background)
                .border(
                    width = if (dropTarget) 2.dp else 0.dp,
                    color = if (dropTarget) foregroundLuminance else Color.Transparent,
                    shape = RoundedCornerShape(24.dp)
                )
                .indication(pillInteractionSource, ripple())
                .heightIn(min = 48.dp)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The artwork's semantics are cleared because the merged description already names the
            // tag.
            TagArtwork(
                name,
                Modifier
                    .size(28.dp)
                    .clearAndSetSemantics {})
            if (favorite) Icon(
                painter = painterResource(R.drawable.ic_star),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = foregroundLuminance
            )
            // A weight without fill lets a long name take only the space left over, so the count
            // beside it stays visible.
            Text(
                text = name,
                modifier = Modifier
                    .weight(1f, fill = false)
                    .clearAndSetSemantics {},
                color = foregroundLuminance,
                style = MaterialTheme.typography.labelLarge
            )
            if (shared) Icon(
                painter = painterResource(R.drawable.ic_share),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = foregroundLuminance
            )
            // "tnum" selects tabular figures so every digit has the same width and counts line up
            // across chips.
            Text(
                text = formattedCount,
                modifier = Modifier.clearAndSetSemantics {},
                color = foregroundLuminance,
                style = MaterialTheme.typography.labelLarge.copy(
                    fontWeight = FontWeight.Bold,
                    fontFeatureSettings = "tnum"
                )
            )
        }
        // The menu is anchored to the Box, and dismissing it only resets the flag.
        DropdownMenu(expanded = menuExpanded, onDismissRequest = { menuExpanded = false }) {
            // Each item closes the menu before running its callback, so the menu is already shut
            // even if the callback changes the screen.
            DropdownMenuItem(
                text = { Text(favoriteLabel) },
                onClick = { menuExpanded = false; onFavorite() }
            )
            DropdownMenuItem(
                text = { Text(stringResource(R.string.share_tag)) },
                onClick = { menuExpanded = false; onShare() }
            )
            DropdownMenuItem(
                text = { Text(editLabel) },
                onClick = { menuExpanded = false; onEdit() }
            )
            DropdownMenuItem(
                text = { Text(moveEarlierLabel) },
                onClick = { menuExpanded = false; onMoveEarlier() }
            )
            DropdownMenuItem(
                text = { Text(moveLaterLabel) },
                onClick = { menuExpanded = false; onMoveLater() }
            )
            DropdownMenuItem(
                text = { Text(deleteLabel) },
                onClick = { menuExpanded = false; onDelete() }
            )
        }
    }
}
