/*
 * Supplies fixed composable lambdas that draw the icons and text labels of the task collection
 * page. Each lambda resolves its drawable and string from app resources when it is composed. Each
 * one is a val inside a Kotlin object, so it is built once, when the object is first accessed, and
 * the same instance is returned every time. That lets callers pass these values as content slots
 * without creating a new lambda on each recomposition. None of them read state, so their output
 * depends only on resources and the current configuration.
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

object ComposableSingletons {
    /**
     * Silences the inspection that suggests narrowing member visibility, because the values stay
     * internal and can be read from elsewhere in the module.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    object TaskCollectionPageKt {
        /**
         * The content description gives screen readers a name for the action. The same drawable is
         * used again with a different string for the select view, so these two values are not
         * interchangeable.
         */
        internal val `lambda$_1986733687`: @Composable () -> Unit = {
            Icon(
                painter = painterResource(R.drawable.ic_select_all),
                contentDescription = stringResource(R.string.tip_select_all)
            )
        }

        internal val `lambda$_1611426112`: @Composable () -> Unit = {
            Icon(
                painter = painterResource(R.drawable.ic_edit_task),
                contentDescription = stringResource(R.string.bulk_edit)
            )
        }

        /**
         * Delete action icon, labelled with the generic delete string rather than a page-specific
         * one.
         */
        internal val `lambda$_1508949119`: @Composable () -> Unit = {
            Icon(
                painter = painterResource(R.drawable.ic_delete),
                contentDescription = stringResource(R.string.action_delete)
            )
        }

        internal val `lambda$1594159149`: @Composable () -> Unit = {
            Icon(
                painter = painterResource(R.drawable.ic_share),
                contentDescription = stringResource(R.string.share_tag)
            )
        }

        internal val `lambda$_1001263690`: @Composable () -> Unit = {
            Icon(
                painter = painterResource(R.drawable.ic_select_all),
                contentDescription = stringResource(R.string.view_select)
            )
        }

        internal val `lambda$_801607662`: @Composable () -> Unit = {
            Icon(
                painter = painterResource(R.drawable.ic_search),
                contentDescription = stringResource(R.string.action_search)
            )
        }

        /**
         * Overflow-style icon whose accessible name comes from the view_more string.
         */
        internal val `lambda$630237720`: @Composable () -> Unit = {
            Icon(
                painter = painterResource(R.drawable.ic_more),
                contentDescription = stringResource(R.string.view_more)
            )
        }

        /**
         * Text-only slot: with no icon, the string itself is what is shown and announced.
         */
        internal val `lambda$939435412`: @Composable () -> Unit = {
            Text(text = stringResource(R.string.view_select))
        }

        internal val `lambda$_900180035`: @Composable () -> Unit = {
            Text(text = stringResource(R.string.view_options))
        }

        internal val `lambda$1097493711`: @Composable () -> Unit = {
            Text(text = stringResource(R.string.page_settings))
        }

        /**
         * Add-task icon; changing its string changes what assistive tools read for this button.
         */
        internal val `lambda$_935787201`: @Composable () -> Unit = {
            Icon(
                painter = painterResource(R.drawable.ic_add),
                contentDescription = stringResource(R.string.action_add_task)
            )
        }

        internal val `lambda$1939536153`: @Composable () -> Unit = {
            Text(text = stringResource(R.string.action_search))
        }

        /**
         * Close icon. An identical close icon is defined further down as a separate value, so
         * editing one leaves the other unchanged.
         */
        internal val `lambda$328855610`: @Composable () -> Unit = {
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = stringResource(R.string.action_close)
            )
        }

        /**
         * Scaling by -1 on x and 1 on y mirrors the right chevron around its centre without
         * changing its size. This turns the one drawable into a left-pointing arrow for moving to
         * the previous tag.
         */
        internal val `lambda$775623455`: @Composable () -> Unit = {
            Icon(
                painter = painterResource(R.drawable.ic_chevron_right),
                contentDescription = stringResource(R.string.tag_previous),
                modifier = Modifier.scale(-1.0f, 1.0f)
            )
        }

        /**
         * The unmirrored chevron, used to move to the next tag.
         */
        internal val `lambda$_93134264`: @Composable () -> Unit = {
            Icon(
                painter = painterResource(R.drawable.ic_chevron_right),
                contentDescription = stringResource(R.string.tag_next)
            )
        }

        /**
         * The RowScope receiver means this lambda can only be used as Row-based slot content. The
         * icon has no description because the text beside it already names the action. The 18 dp
         * icon plus the 8 dp spacer starts the label 26 dp from the start of the row's content.
         */
        internal val `lambda$_1757811999`: @Composable RowScope.() -> Unit = {
            Icon(
                painter = painterResource(R.drawable.ic_tune),
                contentDescription = null,
                modifier = Modifier.size(18.dp)
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = stringResource(R.string.view_options))
        }

        /**
         * Single-label RowScope slot; it has no icon or spacer, so the text starts at the row's
         * content edge.
         */
        internal val `lambda$_886191561`: @Composable RowScope.() -> Unit = {
            Text(text = stringResource(R.string.view_clear_filters))
        }

        internal val `lambda$1183793555`: @Composable () -> Unit = {
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = stringResource(R.string.action_close)
            )
        }
    }
}
