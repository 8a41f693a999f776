/*
 * Holds file-private composable lambdas that draw the icons and text labels used by the task
 * collection page. Each icon pairs a drawable with a string resource as its content description,
 * and both are resolved only when the lambda is composed. Because they are top-level values, every
 * caller reuses the same lambda object instead of creating a new one on each composition.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import cn.draratix.todo.R

/**
 * Draws the same drawable as viewSelectIcon, but accessibility services read it with the
 * select-all tip instead.
 */
private val selectAllIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_select_all), stringResource(R.string.tip_select_all))
}
private val bulkEditIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_edit_task), stringResource(R.string.bulk_edit))
}
private val deleteIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_delete), stringResource(R.string.action_delete))
}
private val shareIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_share), stringResource(R.string.share_tag))
}
private val viewSelectIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_select_all), stringResource(R.string.view_select))
}

/**
 * Uses the action_search string, which searchText also shows as visible text.
 */
private val searchIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_search), stringResource(R.string.action_search))
}
private val moreIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_more), stringResource(R.string.view_more))
}
/**
 * These text slots look up their strings when composed, so they follow the current configuration.
 */
private val viewSelectText: @Composable () -> Unit = { Text(stringResource(R.string.view_select)) }
private val viewOptionsText: @Composable () -> Unit = { Text(stringResource(R.string.view_options)) }
private val pageSettingsText: @Composable () -> Unit = { Text(stringResource(R.string.page_settings)) }

private val addTaskIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_add), stringResource(R.string.action_add_task))
}

private val searchText: @Composable () -> Unit = { Text(stringResource(R.string.action_search)) }

private val closeIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_close), stringResource(R.string.action_close))
}
/**
 * Reuses nextIcon's chevron drawable, and scale(-1f, 1f) flips only the x axis, so no second asset
 * is needed.
 */
private val previousIcon: @Composable () -> Unit = {
    // The right chevron is mirrored horizontally so it points left
    Icon(
        painterResource(R.drawable.ic_chevron_right),
        stringResource(R.string.tag_previous),
        Modifier.scale(-1f, 1f)
    )
}
private val nextIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_chevron_right), stringResource(R.string.tag_next))
}

/**
 * Has a RowScope receiver so it can fill a button's row content: an 18dp icon, an 8dp gap, then
 * the label. The icon's description is null because the label next to it already names the action.
 */
private val outlinedButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_tune),
        contentDescription = null,
        modifier = Modifier.size(18.dp)
    )
    Spacer(Modifier.width(8.dp))
    Text(stringResource(R.string.view_options))
}

/**
 * Also a RowScope lambda, so it fits the same button content slot with text alone.
 */
private val textButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.view_clear_filters))
}

/**
 * Draws exactly what closeIcon draws, but is kept as a separate lambda object.
 */
private val dialogCloseIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_close), stringResource(R.string.action_close))
}
