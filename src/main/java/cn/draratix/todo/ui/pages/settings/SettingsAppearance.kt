/*
 * Renders the appearance settings screen inside a scaffold with a navigate-up action, as a list of
 * entries for dark mode, dynamic color, accent color, palette, contrast, widget transparency and
 * the preview color system. State is read from the view model's flows, and every control writes
 * back only through a view model setter. New values return through those same flows, so the
 * controls hold no state of their own. The preview-color flag is the one value kept apart from
 * uiState, and it only decides which color spec the palette previews use.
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
import cn.draratix.todo.ui.pages.settings.components.SettingsItem
import cn.draratix.todo.ui.pages.settings.components.SwitchSettingsItem
import cn.draratix.todo.ui.pages.settings.components.appearance.AccentColorPicker
import cn.draratix.todo.ui.pages.settings.components.appearance.WidgetTransparencyPicker
import cn.draratix.todo.ui.pages.settings.components.appearance.contrast.ContrastPicker
import cn.draratix.todo.ui.pages.settings.components.appearance.palette.PalettePicker
import com.kyant.m3color.dynamiccolor.ColorSpec
import org.koin.androidx.compose.koinViewModel

@Composable
fun SettingsAppearance(
    modifier: Modifier = Modifier,
    toDarkModePage: () -> Unit,
    onNavigateUp: () -> Unit,
    viewModel: SettingsAppearanceViewModel = koinViewModel()
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so
    // uiState keeps its last value while the screen is in the background.
    val uiState by viewModel.appearanceUiState.collectAsStateWithLifecycle()
    // False is used until the flow first emits. On that first frame the palette previews use the
    // 2021 spec, even if the stored setting is on.
    val previewColorSystem by viewModel.previewColorSystemFlow.collectAsStateWithLifecycle(initialValue = false)
    // Keyed on the flag, remember recomputes only when the flag flips: true gives SPEC_2025 and
    // false gives SPEC_2021.
    val specVersion = remember(previewColorSystem) {
        if (previewColorSystem) ColorSpec.SpecVersion.SPEC_2025 else ColorSpec.SpecVersion.SPEC_2021
    }

    TopAppBarScaffold(
        modifier = modifier,
        title = stringResource(R.string.pref_appearance),
        onNavigateUp = onNavigateUp
    ) {
        SettingsContainer(
            modifier = Modifier.fillMaxSize()
        ) {
            item(key = 1) {
                SettingsItem(
                    leadingIconRes = R.drawable.ic_dark_mode,
                    title = stringResource(R.string.pref_dark_mode),
                    description = stringResource(R.string.pref_dark_mode_desc),
                    onClick = toDarkModePage
                )
            }
            item(key = 2) {
                SwitchSettingsItem(
                    leadingIconRes = R.drawable.ic_wand_stars,
                    title = stringResource(R.string.pref_appearance_dynamic_color),
                    description = stringResource(R.string.pref_appearance_dynamic_color_desc),
                    checked = uiState.dynamicColor,
                    onCheckedChange = { viewModel.setDynamicColor(it) }
                )
            }
            // Unlike the other pickers, this one gets the whole uiState. Its selection goes
            // straight to setThemeColor through a method reference.
            item(key = "accent") {
                AccentColorPicker(
                    appearance = uiState,
                    onColorChange = viewModel::setThemeColor
                )
            }
            // The picker receives every value that shapes the color scheme: theme color, dark
            // mode, pure black, contrast and spec version. Its previews therefore follow the other
            // controls on this screen as soon as uiState updates.
            item(key = 3) {
                PalettePicker(
                    paletteStyle = uiState.paletteStyle,
                    setPalette = { viewModel.setPaletteStyle(it) },
                    dynamicColor = uiState.dynamicColor,
                    themeColor = uiState.themeColor,
                    darkMode = uiState.darkMode,
                    isAmoled = uiState.pureBlackMode,
                    contrastLevel = uiState.contrastLevel,
                    specVersion = specVersion
                )
            }
            item(key = 4) {
                ContrastPicker(
                    currentContrast = uiState.contrastLevel,
                    onContrastChange = { viewModel.setContrastLevel(it) },
                )
            }
            item(key = "widget_transparency") {
                WidgetTransparencyPicker(
                    percent = uiState.widgetTransparency,
                    onPercentChange = viewModel::setWidgetTransparency
                )
            }
            // This switch reads previewColorSystem rather than uiState. Toggling it changes
            // specVersion above, which in turn changes the PalettePicker previews.
            item(key = 5) {
                SwitchSettingsItem(
                    leadingIconRes = R.drawable.ic_experiment,
                    title = stringResource(R.string.pref_preview_color_system),
                    description = stringResource(R.string.pref_preview_color_system_desc),
                    checked = previewColorSystem,
                    onCheckedChange = { viewModel.setPreviewColorSystem(it) },
                )
            }
        }
    }
}
