/*
 * Derives a light and a dark Material color scheme from the user's appearance settings and hands
 * them to Glance widget content. widgetThemeColors computes both schemes, and VerveDoWidgetTheme
 * caches them and wraps GlanceTheme. VerveDoWidgetTheme also exposes a day/night surface
 * background and its alpha through composition locals.
 */
package cn.draratix.todo.ui.widget

import android.content.Context
import android.os.Build
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.glance.GlanceTheme
import androidx.glance.LocalContext
import androidx.glance.color.ColorProvider
import androidx.glance.material3.ColorProviders
import androidx.glance.unit.ColorProvider
import cn.draratix.todo.logic.model.AppearanceSettings
import cn.draratix.todo.logic.model.DarkMode
import cn.draratix.todo.ui.theme.dynamicColorScheme
import com.kyant.m3color.dynamiccolor.ColorSpec

/**
 * Outside VerveDoWidgetTheme, readers get full opacity.
 */
val LocalWidgetBackgroundAlpha = staticCompositionLocalOf { 1f }
/**
 * Outside VerveDoWidgetTheme, readers get a transparent background.
 */
val LocalWidgetBackground = staticCompositionLocalOf {
    ColorProvider(Color.Transparent)
}

fun widgetThemeColors(context: Context, appearance: AppearanceSettings): Pair<ColorScheme, ColorScheme> {
    // The system accent palette exists only from API 31 (S), so older devices take the fallback
    // branch even with dynamic color on.
    val themeColor = if (appearance.dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        Color(context.getColor(android.R.color.system_accent1_500))
    } else {
        // Fallback seed when dynamic color is requested but unavailable
        Color(if (appearance.dynamicColor) 0xFF0061A4.toInt() else appearance.themeColor)
    }

    val specVersion =
        if (appearance.previewColorSystem) ColorSpec.SpecVersion.SPEC_2025 else ColorSpec.SpecVersion.SPEC_2021

    fun createColorScheme(isDark: Boolean) = dynamicColorScheme(
        themeColor,
        isDark,
        appearance.pureBlackMode,
        appearance.paletteStyle,
        appearance.contrastLevel.value,
        specVersion
    )

    // Forcing a mode collapses both slots: DarkMode.Light makes both schemes light, DarkMode.Dark
    // makes both dark, and any other mode gives one of each so the system setting decides.
    val lightColorScheme = createColorScheme(appearance.darkMode == DarkMode.Dark)
    val darkColorScheme = createColorScheme(appearance.darkMode != DarkMode.Light)

    return lightColorScheme to darkColorScheme
}

@Composable
fun VerveDoWidgetTheme(
    appearance: AppearanceSettings,
    content: @Composable () -> Unit
) = with(LocalContext.current) {
    // The schemes are recomputed only when the context or the appearance settings change.
    val (lightColorScheme, darkColorScheme) = remember(this, appearance) {
        widgetThemeColors(this, appearance)
    }
    // The setting is a transparency percentage, so 0 keeps the background opaque.
    val backgroundAlpha = 1f - appearance.widgetTransparency / 100f
    // The same alpha is applied to both surfaces, so day and night translucency always match.
    val background = ColorProvider(
        day = lightColorScheme.surface.copy(alpha = backgroundAlpha),
        night = darkColorScheme.surface.copy(alpha = backgroundAlpha),
    )

    CompositionLocalProvider(
        LocalWidgetBackground provides background,
        LocalWidgetBackgroundAlpha provides backgroundAlpha
    ) {
        // GlanceTheme chooses the light or dark scheme from the system night mode.
        GlanceTheme(
            colors = ColorProviders(
                light = lightColorScheme,
                dark = darkColorScheme
            ),
            content = content
        )
    }

}
