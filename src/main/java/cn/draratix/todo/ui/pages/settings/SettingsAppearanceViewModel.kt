/*
 * Holds the appearance settings for the appearance and dark-mode screens and writes each change
 * through the settings repository; the new value returns through appearanceUiState.
 */
package cn.draratix.todo.ui.pages.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.draratix.todo.logic.SettingsRepository
import cn.draratix.todo.logic.model.AppearanceSettings
import cn.draratix.todo.logic.model.ContrastLevel
import cn.draratix.todo.logic.model.PaletteStyle
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Every setter is fire-and-forget; the screens read the stored result back from appearanceUiState
 * instead of keeping local copies.
 */
class SettingsAppearanceViewModel(private val settings: SettingsRepository) : ViewModel() {
    /**
     * WhileSubscribed(5000) keeps the upstream collected for five seconds after the last collector
     * leaves, so a quick configuration change does not restart it. Until the first value arrives,
     * screens see the default AppearanceSettings().
     */
    val appearanceUiState: StateFlow<AppearanceSettings> =
        settings.appearanceFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), AppearanceSettings())
    /**
     * Passed through as the repository's flow, not turned into a state flow, so it carries no
     * initial value here.
     */
    val previewColorSystemFlow = settings.previewColorSystemFlow

    /**
     * Each call launches its own coroutine in viewModelScope; writes are not awaited, and they are
     * cancelled with the view model.
     */
    private fun save(block: suspend SettingsRepository.() -> Unit) {
        viewModelScope.launch { settings.block() }
    }

    fun setDynamicColor(enabled: Boolean) = save { setDynamicColor(enabled) }

    fun setThemeColor(color: Int) = save { setThemeColor(color) }

    /**
     * The palette and contrast are stored as their id and value, not as the enum types.
     */
    fun setPaletteStyle(style: PaletteStyle) = save { setPaletteStyle(style.id) }

    fun setContrastLevel(level: ContrastLevel) = save { setContrastLevel(level.value) }

    fun setWidgetTransparency(percent: Int) = save { setWidgetTransparency(percent) }

    fun setPreviewColorSystem(enabled: Boolean) = save { setPreviewColorSystem(enabled) }

    fun setDarkMode(id: Int) = save { setDarkMode(id) }

    fun setPureBlackMode(enabled: Boolean) = save { setPureBlackMode(enabled) }
}
