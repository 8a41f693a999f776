/*
 * Builds the About settings screen: a scaffold whose back action calls onNavigateUp wraps a list
 * of clickable rows. Each row either shows the app version, opens an external page through the URI
 * handler, or calls one of the navigation callbacks passed in. The version row also counts taps. A
 * keyed effect resets the count after a one-second pause, and the fifth quick tap shows a toast.
 */
package cn.draratix.todo.ui.pages.settings

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import cn.draratix.todo.R
import cn.draratix.todo.ui.components.TopAppBarScaffold
import cn.draratix.todo.ui.icons.GitHubIcon
import cn.draratix.todo.ui.pages.settings.components.SettingsContainer
import cn.draratix.todo.ui.pages.settings.components.SettingsItem
import cn.draratix.todo.utils.appVersion
import cn.draratix.todo.utils.showToast
import kotlinx.coroutines.delay

@Composable
fun SettingsAbout(
    toLicencePage: () -> Unit,
    toDevPage: () -> Unit,
    onNavigateUp: () -> Unit,
    modifier: Modifier = Modifier,
) {
    TopAppBarScaffold(
        modifier = modifier,
        title = stringResource(id = R.string.pref_about),
        onNavigateUp = onNavigateUp
    ) {
        // Read from composition locals here, in composable scope, because the click lambdas below
        // run outside composition and cannot read them.
        val context = LocalContext.current
        val uriHandler = LocalUriHandler.current

        // 连续点击版本号五次显示彩蛋
        var clickCount by remember { mutableIntStateOf(0) }
        // Time of the latest counted tap; only the effect writes it, never the click handler.
        var lastClickTime by remember { mutableLongStateOf(0L) }

        // Keyed on clickCount, so each tap cancels the running effect and starts a new one, which
        // restarts the one-second window. Example: taps at 0 ms and 600 ms cancel the first wait,
        // and the count resets only if no tap follows by 1600 ms.
        LaunchedEffect(clickCount) {
            // 一段时间内未继续点击则重置计数
            if (clickCount > 0) {
                lastClickTime = System.currentTimeMillis()
                delay(1000L)
                if (System.currentTimeMillis() - lastClickTime >= 1000L) {
                    // Setting zero relaunches the effect, which then does nothing because of the
                    // positive-count check.
                    clickCount = 0
                }
            }
        }

        SettingsContainer(Modifier.fillMaxSize()) {
            item(1) {
                SettingsItem(
                    title = stringResource(id = R.string.pref_app_version),
                    description = appVersion(context),
                    leadingIconRes = R.drawable.ic_numbers,
                    onClick = {
                        clickCount++
                        if (clickCount == 5) {
                            // Picks one of two toasts by the parity of the current millisecond, a
                            // cheap near-even coin flip.
                            if (System.currentTimeMillis() % 2L == 0L) {
                                context.showToast("🍂")
                            } else {
                                context.showToast("🍁")
                            }
                            // Resetting here lets another five quick taps show the toast again.
                            // The relaunched effect with zero is a no-op.
                            clickCount = 0
                        }
                    }
                )
            }

            // External rows hand their address to the URI handler, which passes it to the system
            // to open.
            item(2) {
                SettingsItem(
                    title = stringResource(id = R.string.pref_developer),
                    description = stringResource(id = R.string.developer_name),
                    leadingIconRes = R.drawable.ic_person_4,
                    onClick = {
                        uriHandler.openUri("https://git.example/developer/")
                    }
                )
            }

            item(3) {
                SettingsItem(
                    title = stringResource(id = R.string.pref_view_on_github),
                    description = stringResource(id = R.string.pref_view_on_github_desc),
                    leadingIcon = GitHubIcon,
                    onClick = {
                        uriHandler.openUri("https://git.example/developer/VerveTwoDo/")
                    }
                )
            }

            item(4) {
                SettingsItem(
                    title = stringResource(id = R.string.pref_assist_in_translation),
                    description = stringResource(id = R.string.pref_upstream_translation_desc),
                    leadingIconRes = R.drawable.ic_translate,
                    onClick = {
                        uriHandler.openUri("https://translate.example/project/vervedo/")
                    }
                )
            }

            // The licence and developer-options rows pass the caller's callbacks straight through
            // as click handlers, so this screen holds no navigation logic itself.
            item(5) {
                SettingsItem(
                    title = stringResource(id = R.string.pref_licence),
                    description = stringResource(id = R.string.pref_licence_desc),
                    leadingIconRes = R.drawable.ic_balance,
                    onClick = toLicencePage
                )
            }

            item(6) {
                SettingsItem(
                    title = stringResource(id = R.string.pref_developer_options),
                    description = stringResource(id = R.string.pref_developer_options_desc),
                    leadingIconRes = R.drawable.ic_code_blocks,
                    onClick = toDevPage
                )
            }

            // Uses a string key, unlike the numbered rows above, and links to the upstream
            // project's repository page.
            item("upstream") {
                SettingsItem(
                    title = stringResource(id = R.string.pref_upstream_project),
                    description = stringResource(id = R.string.pref_upstream_project_desc),
                    leadingIcon = GitHubIcon,
                    onClick = {
                        uriHandler.openUri("https://git.example/upstream/VerveDo/")
                    }
                )
            }
        }
    }
}
