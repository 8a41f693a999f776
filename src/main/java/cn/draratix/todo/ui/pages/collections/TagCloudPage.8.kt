/*
 * Renders one tag as an elevated pill with a menu of tag actions, and offers the same actions to
 * accessibility services. TagCloudPill resolves every label first, builds the pill's semantics
 * from those labels, then draws TagPillContent and a DropdownMenu. The local menuExpanded flag is
 * the only state: the semantics long-click sets it, and each menu item or dismissal clears it. The
 * nullable callbacks decide what is offered. A null share or move callback drops its accessibility
 * action; in the menu, a null share hides its item and a null move callback disables its item.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.onLongClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import cn.draratix.todo.R

/**
 * taskCount and totalTaskCount go unchanged to both the description and the content, and
 * totalTaskCount may be null. Every callback is called with no arguments, so the caller decides
 * what favorite, edit or delete change.
 */
@Composable
private fun TagCloudPill(
    tagName: String,
    taskCount: Int,
    totalTaskCount: Int?,
    isFavorite: Boolean,
    isShared: Boolean,
    modifier: Modifier = Modifier,
    onFavorite: () -> Unit,
    onShare: (() -> Unit)?,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onMoveEarlier: (() -> Unit)?,
    onMoveLater: (() -> Unit)?,
) {
    // This is held with remember, so the menu stays open across recompositions but is closed again
    // if this pill leaves the composition.
    var menuExpanded by remember { mutableStateOf(false) }

    val pillDescription = rememberTagPillDescription(tagName, taskCount, totalTaskCount)
    // The toggle wording follows the current state: a favorited tag offers the unfavorite string,
    // and any other tag offers the favorite string. The same label is used by the menu item and
    // the custom action.
    val favoriteLabel = stringResource(
        if (isFavorite) R.string.unfavorite_tag else R.string.favorite_tag,
    )
    // Labels are resolved here, during composition, because stringResource is composable and
    // cannot be called inside the semantics or onClick lambdas below.
    val shareLabel = stringResource(R.string.share)
    val editLabel = stringResource(R.string.edit_tag_label)
    val deleteLabel = stringResource(R.string.delete)
    val favoriteStateLabel = stringResource(R.string.favorite_label)
    val sharedLabel = stringResource(R.string.shared_tag_label)
    val actionsLabel = stringResource(R.string.tag_actions_label)
    val moveEarlierLabel = stringResource(R.string.move_tag_earlier)
    val moveLaterLabel = stringResource(R.string.move_tag_later)
    Surface(
        // 无障碍：描述与收藏状态；长按打开菜单，菜单中的操作同时作为自定义操作提供
        modifier = modifier.semantics {
            // A shared tag gets the shared label appended after a middle dot, so a description D
            // becomes "D · " followed by that label. Otherwise the description is used as it is.
            contentDescription = if (isShared) "$pillDescription · $sharedLabel" else pillDescription
            // For a tag that is not a favorite, stateDescription is left unset rather than given a
            // value.
            if (isFavorite) {
                stateDescription = favoriteStateLabel
            }
            // Returning true reports the action as handled. Within this function, this is the only
            // place where menuExpanded becomes true.
            onLongClick(
                label = actionsLabel,
            ) {
                menuExpanded = true
                true
            }
            // Actions are added in a fixed order: favorite, share, edit, delete, move earlier,
            // move later. Null callbacks are left out, so with onShare and onMoveEarlier null the
            // list holds four actions: favorite, edit, delete and move later.
            customActions =
                buildList {
                    add(
                        CustomAccessibilityAction(
                            label = favoriteLabel,
                        ) {
                            onFavorite()
                            true
                        },
                    )
                    onShare?.let {
                        add(
                            CustomAccessibilityAction(label = shareLabel) {
                                it()
                                true
                            },
                        )
                    }
                    add(
                        CustomAccessibilityAction(label = editLabel) {
                            onEdit()
                            true
                        },
                    )
                    add(
                        CustomAccessibilityAction(label = deleteLabel) {
                            onDelete()
                            true
                        },
                    )
                    onMoveEarlier?.let {
                        add(
                            CustomAccessibilityAction(label = moveEarlierLabel) {
                                it()
                                true
                            },
                        )
                    }
                    onMoveLater?.let {
                        add(
                            CustomAccessibilityAction(label = moveLaterLabel) {
                                it()
                                true
                            },
                        )
                    }
                }
        },
        shape = PillShape,
        color = MaterialTheme.colorScheme.primaryContainer,
        tonalElevation = 6.dp,
        shadowElevation = 6.dp,
    ) {
        // This gets the same tag name, counts and favorite flag that were used to build the
        // description above.
        TagPillContent(
            tagName = tagName,
            taskCount = taskCount,
            totalTaskCount = totalTaskCount,
            isFavorite = isFavorite,
        )

        // The Box inside the Surface gives the DropdownMenu its anchor within the pill. The menu's
        // order differs from the custom actions: move items sit between dividers, and delete comes
        // last.
        Box {
            DropdownMenu(expanded = menuExpanded, onDismissRequest = { menuExpanded = false }) {
                // Every item sets menuExpanded to false before it calls its callback, so the menu
                // closes whichever action is chosen. This icon switches between filled and outline
                // star to match isFavorite.
                DropdownMenuItem(
                    text = { Text(favoriteLabel) },
                    onClick = {
                        menuExpanded = false
                        onFavorite()
                    },
                    leadingIcon = {
                        Icon(
                            painter = painterResource(
                                if (isFavorite) R.drawable.ic_star else R.drawable.ic_star_outline,
                            ), contentDescription = null
                        )
                    },
                )
                // Unlike the move items, the share item is left out entirely, not shown disabled,
                // when its callback is null.
                if (onShare != null) {
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.share)) },
                        onClick = {
                            menuExpanded = false
                            onShare()
                        },
                        leadingIcon = {
                            Icon(
                                painter = painterResource(R.drawable.ic_share),
                                contentDescription = null,
                            )
                        },
                    )
                }
                DropdownMenuItem(
                    text = { Text(editLabel) },
                    onClick = {
                        menuExpanded = false
                        onEdit()
                    },
                    leadingIcon = { Icon(Icons.Outlined.Edit, contentDescription = null) },
                )
                HorizontalDivider()
                // The move items are always shown but are disabled when their callback is null.
                // The ?.invoke in onClick does nothing for a null callback, and a disabled item
                // takes no clicks anyway.
                DropdownMenuItem(
                    text = { Text(moveEarlierLabel) },
                    onClick = {
                        menuExpanded = false
                        onMoveEarlier?.invoke()
                    },
                    enabled = onMoveEarlier != null,
                )
                DropdownMenuItem(
                    text = { Text(moveLaterLabel) },
                    onClick = {
                        menuExpanded = false
                        onMoveLater?.invoke()
                    },
                    enabled = onMoveLater != null,
                )
                HorizontalDivider()
                // Delete is set apart by a divider, and both its text and its icon are drawn in
                // the theme's error color.
                DropdownMenuItem(
                    text = { Text(deleteLabel) },
                    onClick = {
                        menuExpanded = false
                        onDelete()
                    },
                    leadingIcon = {
                        Icon(
                            Icons.Outlined.Delete,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.error,
                        )
                    },
                    colors = MenuDefaults.itemColors(
                        textColor = MaterialTheme.colorScheme.error,
                        leadingIconColor = MaterialTheme.colorScheme.error,
                    ),
                )
            }
        }
    }
}
