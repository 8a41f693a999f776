/*
 * Holds the fixed composable slot contents for the crash page: an exit icon, a one-line title, and
 * the label for the exit action. Each one is stored as a val inside an object, so the same lambda
 * instance is handed over on every recomposition instead of a new one being built.
 */
package cn.draratix.todo.ui.pages.crash

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import cn.draratix.todo.R

object ComposableSingletons {
    // Fixed slot contents used by the crash page.
    object CrashPageKt {
        /**
         * The icon has a null content description, so accessibility services skip it.
         */
        internal val lambda1245051285: @Composable () -> Unit = {
            Icon(
                painter = painterResource(id = R.drawable.ic_exit_to_app),
                contentDescription = null,
            )
        }

        /**
         * The page title is kept to a single line and ends with an ellipsis when it does not fit.
         */
        internal val lambda912208553: @Composable () -> Unit = {
            Text(
                text = stringResource(id = R.string.page_crash),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

        internal val lambda1823817430: @Composable () -> Unit = {
            Text(text = stringResource(id = R.string.action_exit_app))
        }
    }
}
