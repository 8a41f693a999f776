/*
 * Holds ready-made composable lambdas that draw the icons and text labels used for actions such as
 * select, edit, delete, search, add, close and previous/next navigation. Each lambda is a val on a
 * singleton object, so it is built once and the same instance is handed out on every call, with no
 * new lambda per recomposition. Icon lambdas read both the drawable and its content description
 * from resources when composed, so the text follows the current locale.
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

internal object `ComposableSingletons$TaskCollectionPageKt` {
    internal val `lambda$_1986733687`: @Composable (() -> Unit) = {
            Icon(
                painterResource(R.drawable.ic_select_all),
                stringResource(R.string.tip_select_all)
            )
    }

    internal val `lambda$_1611426112`: @Composable (() -> Unit) = {
            Icon(
                painterResource(R.drawable.ic_edit_task),
                stringResource(R.string.bulk_edit)
            )
    }

    internal val `lambda$_1508949119`: @Composable (() -> Unit) = {
            Icon(
                painterResource(R.drawable.ic_delete),
                stringResource(R.string.action_delete)
            )
    }

    internal val `lambda$_801607662`: @Composable (() -> Unit) = {
            Icon(
                painterResource(R.drawable.ic_select_all),
                stringResource(R.string.view_select)
            )
    }

    internal val `lambda$1589841673`: @Composable (() -> Unit) = {
            Icon(painterResource(R.drawable.ic_search), stringResource(R.string.action_search))
    }

    internal val `lambda$630237720`: @Composable (() -> Unit) = {
            Icon(painterResource(R.drawable.ic_more), stringResource(R.string.view_more))
    }

    /**
     * Draws a label only, with no icon; the string is resolved on every composition, not cached in
     * the val.
     */
    internal val `lambda$939435412`: @Composable (() -> Unit) = {
            Text(stringResource(R.string.view_options))
    }

    internal val `lambda$1097493711`: @Composable (() -> Unit) = {
            Text(stringResource(R.string.page_settings))
    }

    internal val `lambda$_935787201`: @Composable (() -> Unit) = {
            Icon(painterResource(R.drawable.ic_add), stringResource(R.string.action_add_task))
    }

    internal val `lambda$1939536153`: @Composable (() -> Unit) = {
            Text(stringResource(R.string.action_search))
    }

    internal val `lambda$328855610`: @Composable (() -> Unit) = {
            Icon(painterResource(R.drawable.ic_close), stringResource(R.string.action_close))
    }

    // Mirrored chevron used as the "previous" arrow
    internal val `lambda$775623455`: @Composable (() -> Unit) = {
            Icon(
                painterResource(R.drawable.ic_chevron_right),
                stringResource(R.string.tag_previous),
                Modifier.scale(
                    -1.0f,
                    1.0f
                )
            )
    }

    /**
     * Uses the same chevron drawable as the previous arrow without the scale(-1, 1) flip, so the
     * two point in opposite directions.
     */
    internal val `lambda$_93134264`: @Composable (() -> Unit) = {
            Icon(painterResource(R.drawable.ic_chevron_right), stringResource(R.string.tag_next))
    }

    /**
     * Its RowScope receiver means it can only be used as content of a Row-based slot. The icon
     * gets a null description because the text beside it already names the action, and the 8.dp
     * spacer keeps the 18.dp icon apart from the label.
     */
    internal val `lambda$_1757811999`: @Composable (RowScope.() -> Unit) = {
            Icon(painterResource(R.drawable.ic_tune), null, Modifier.size(18.dp))
            Spacer(Modifier.width(8.dp))
            Text(stringResource(R.string.view_options))
    }

    internal val `lambda$_886191561`: @Composable (RowScope.() -> Unit) = {
            Text(stringResource(R.string.view_clear_filters))
    }

    internal val `lambda$1183793555`: @Composable (() -> Unit) = {
            Icon(painterResource(R.drawable.ic_close), stringResource(R.string.action_close))
    }
}
