/*
 * Helpers for the home-screen widgets: their text styles (the Material 3 type scale in Glance
 * form) and their colour providers.
 */
package cn.draratix.todo.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceTheme
import androidx.glance.text.FontWeight
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import cn.draratix.todo.logic.model.Priority

/** Text styles of the widgets, coloured for the surface they sit on. */
object GlanceTypography {
    val titleLarge: TextStyle
        @Composable get() = TextStyle(color = GlanceTheme.colors.onSurface, fontSize = 22.sp)
    val titleMedium: TextStyle
        @Composable get() = TextStyle(color = GlanceTheme.colors.onSurface, fontSize = 16.sp, fontWeight = FontWeight.Medium)
    val labelLarge: TextStyle
        @Composable get() = TextStyle(color = GlanceTheme.colors.onSurface, fontSize = 14.sp, fontWeight = FontWeight.Medium)
    val labelMedium: TextStyle
        @Composable get() = TextStyle(color = GlanceTheme.colors.onSurface, fontSize = 12.sp, fontWeight = FontWeight.Medium)
}

fun Color.toColorProvider(): ColorProvider = ColorProvider(this)

/** The widget form of containerColor: urgent levels take the error and tertiary colours. */
@Composable
fun glanceContainerColor(priority: Priority): ColorProvider = when (priority) {
    Priority.Highest -> GlanceTheme.colors.error
    Priority.High -> GlanceTheme.colors.tertiary
    Priority.Default -> GlanceTheme.colors.onSurfaceVariant
    Priority.Low -> GlanceTheme.colors.secondary
    Priority.Lowest -> GlanceTheme.colors.outline
}
