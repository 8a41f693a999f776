/*
 * Holds prebuilt composable lambdas as fields of one object, so each icon or label slot is created
 * once and the same instance is reused on every recomposition. Most fields draw an Icon from a
 * drawable and a string resource used as its content description, while others emit only Text. Two
 * fields take a RowScope receiver, so they can only be invoked where a row scope is supplied.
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

object `ComposableSingletons$TaskCollectionPageKt` {

    /**
     * Uses the same drawable as the field at 29, but with a different description string, so the
     * two are not interchangeable for accessibility services.
     */
    internal val `lambda$_1986733687`: @Composable (() -> Unit) =
        { Icon(painterResource(R.drawable.ic_select_all), stringResource(R.string.tip_select_all)) }

    internal val `lambda$_1611426112`: @Composable (() -> Unit) =
        { Icon(painterResource(R.drawable.ic_edit_task), stringResource(R.string.bulk_edit)) }

    internal val `lambda$_1508949119`: @Composable (() -> Unit) =
        { Icon(painterResource(R.drawable.ic_delete), stringResource(R.string.action_delete)) }

    internal val `lambda$_801607662`: @Composable (() -> Unit) =
        { Icon(painterResource(R.drawable.ic_select_all), stringResource(R.string.view_select)) }

    internal val `lambda$1589841673`: @Composable (() -> Unit) =
        { Icon(painterResource(R.drawable.ic_search), stringResource(R.string.action_search)) }

    internal val `lambda$630237720`: @Composable (() -> Unit) =
        { Icon(painterResource(R.drawable.ic_more), stringResource(R.string.view_more)) }

    /**
     * Same string resource as the row content at 60, shown here without an icon.
     */
    internal val `lambda$939435412`: @Composable (() -> Unit) =
        { Text(stringResource(R.string.view_options)) }

    internal val `lambda$1097493711`: @Composable (() -> Unit) =
        { Text(stringResource(R.string.page_settings)) }

    internal val `lambda$_935787201`: @Composable (() -> Unit) =
        { Icon(painterResource(R.drawable.ic_add), stringResource(R.string.action_add_task)) }

    internal val `lambda$1939536153`: @Composable (() -> Unit) =
        { Text(stringResource(R.string.action_search)) }

    internal val `lambda$328855610`: @Composable (() -> Unit) =
        { Icon(painterResource(R.drawable.ic_close), stringResource(R.string.action_close)) }

    // The right chevron is mirrored horizontally so that it points left
    internal val `lambda$775623455`: @Composable (() -> Unit) =
        { Icon(painterResource(R.drawable.ic_chevron_right), stringResource(R.string.tag_previous), Modifier.scale(-1f, 1f)) }

    /**
     * This shares the drawable with the field above but has no mirroring modifier, so it keeps the
     * drawable's own direction.
     */
    internal val `lambda$_93134264`: @Composable (() -> Unit) =
        { Icon(painterResource(R.drawable.ic_chevron_right), stringResource(R.string.tag_next)) }

    /**
     * Icon is 18dp with an 8dp gap before the label, and its description is null because the Text
     * beside it carries the same meaning.
     */
    internal val `lambda$_1757811999`: @Composable (RowScope.() -> Unit) =
        {
            Icon(painterResource(R.drawable.ic_tune), null, Modifier.size(18.dp))
            Spacer(Modifier.width(8.dp))
            Text(stringResource(R.string.view_options))
        }

    /**
     * Takes a RowScope receiver although it uses nothing from that scope.
     */
    internal val `lambda$1529649840`: @Composable (RowScope.() -> Unit) =
        { Text(stringResource(R.string.view_clear_filters)) }

    /**
     * Identical in content to the field at 50 but a separate instance, so editing one leaves the
     * other unchanged.
     */
    internal val `lambda$1183793555`: @Composable (() -> Unit) =
        { Icon(painterResource(R.drawable.ic_close), stringResource(R.string.action_close)) }
}
