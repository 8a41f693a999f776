/*
 * Shows the dark-mode settings screen inside a scaffold with a back action, with a dark-mode
 * picker and a pure-black switch that read their values from the view model's appearance state and
 * send each change back to its setters.
 */
package cn.draratix.todo.ui.pages.settings

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cn.draratix.todo.R
import cn.draratix.todo.ui.components.TopAppBarScaffold
import cn.draratix.todo.ui.pages.settings.components.SettingsContainer
import cn.draratix.todo.ui.pages.settings.components.SwitchSettingsItem
import cn.draratix.todo.ui.pages.settings.components.appearance.darkmode.DarkModePicker
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun SettingsAppearanceDarkMode(
    onNavigateUp: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: SettingsAppearanceViewModel = koinViewModel()
) {
    // The screen recomposes whenever a new appearance state is emitted, and collection pauses
    // while the lifecycle is below started.
    val uiState by viewModel.appearanceUiState.collectAsStateWithLifecycle()

    val title = stringResource(R.string.pref_dark_mode)
    TopAppBarScaffold(
        modifier = modifier,
        title = title,
        onNavigateUp = onNavigateUp
    ) {
        SettingsContainer(
            modifier = Modifier.fillMaxSize(),
            content = remember(uiState, viewModel) {
                {
                    // The fixed keys 1 and 2 give each row a stable identity across
                    // recompositions.
                    item(key = 1) {
                        // Only the chosen option's id is passed to the view model.
                        DarkModePicker(uiState.darkMode, { viewModel.setDarkMode(it.id) })
                    }

                    item(key = 2) {
                        SwitchSettingsItem(
                            leadingIconRes = R.drawable.ic_wb_twilight,
                            title = stringResource(R.string.pref_pure_black_mode),
                            description = stringResource(R.string.pref_pure_black_mode_desc),
                            checked = uiState.pureBlackMode,
                            onCheckedChange = viewModel::setPureBlackMode
                        )
                    }
                }
            }
        )
    }
}
