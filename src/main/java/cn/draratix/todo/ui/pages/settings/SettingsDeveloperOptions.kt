/*
 * Builds the developer options settings screen: a scaffold with a back action wraps a settings
 * list whose single entry sends navigation to the padding page through the caller's toPaddingPage
 * callback.
 */
package cn.draratix.todo.ui.pages.settings

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import cn.draratix.todo.R
import cn.draratix.todo.ui.components.TopAppBarScaffold
import cn.draratix.todo.ui.pages.settings.components.SettingsContainer
import cn.draratix.todo.ui.pages.settings.components.SettingsItem

@Composable
fun SettingsDeveloperOptions(
    toPaddingPage: () -> Unit,
    onNavigateUp: () -> Unit,
    modifier: Modifier = Modifier,
) {
    TopAppBarScaffold(
        modifier = modifier,
        title = stringResource(R.string.pref_developer_options),
        onNavigateUp = onNavigateUp
    ) {
        SettingsContainer(
            modifier = Modifier.fillMaxSize()
        ) {
            // The fixed key 1 identifies this only entry in the list, so any entry added later
            // needs its own distinct key.
            item(key = 1) {
                SettingsItem(
                    leadingIconRes = R.drawable.ic_padding,
                    title = stringResource(R.string.pref_padding),
                    onClick = toPaddingPage
                )
            }
        }
    }
}
