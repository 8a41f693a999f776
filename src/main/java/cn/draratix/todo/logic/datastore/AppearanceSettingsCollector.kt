/*
 * Builds one AppearanceSettings from each Preferences snapshot and forwards it downstream,
 * substituting a default for every key that has no stored value.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.preferences.core.Preferences
import cn.draratix.todo.logic.model.AppearanceSettings
import cn.draratix.todo.logic.model.ContrastLevel
import cn.draratix.todo.logic.model.DarkMode
import cn.draratix.todo.logic.model.PaletteStyle
import kotlinx.coroutines.flow.FlowCollector

class AppearanceSettingsCollector<T>(
    private val collector: FlowCollector<AppearanceSettings>,
    private val manager: DataStoreManager,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast expects every upstream value to be Preferences; any other type throws
        // ClassCastException.
        val preferences = value as Preferences
        // Unset keys default to dynamic color on, palette id 1, dark mode id -1, and pure black
        // and color-system preview off. Widget transparency is clamped, so a stored 150 reads as
        // 100 and -3 as 0.
        val settings = AppearanceSettings(
            dynamicColor = preferences[manager.DYNAMIC_COLOR] ?: true,
            paletteStyle = PaletteStyle.fromId(preferences[manager.PALETTE_STYLE] ?: 1),
            darkMode = DarkMode.fromId(preferences[manager.DARK_MODE] ?: -1),
            pureBlackMode = preferences[manager.PURE_BLACK_MODE] ?: false,
            contrastLevel = ContrastLevel.fromFloat(preferences[manager.CONTRAST_LEVEL] ?: 0f),
            previewColorSystem = preferences[manager.PREVIEW_COLOR_SYSTEM] ?: false,
            // Always force a fully opaque alpha channel
            themeColor = (preferences[manager.THEME_COLOR] ?: -16752220) or -16777216,
            widgetTransparency = (preferences[manager.WIDGET_TRANSPARENCY] ?: 0).coerceIn(0, 100),
        )
        // Emitting suspends until downstream has handled these settings, so the next snapshot is
        // not mapped before then.
        collector.emit(settings)
    }
}
