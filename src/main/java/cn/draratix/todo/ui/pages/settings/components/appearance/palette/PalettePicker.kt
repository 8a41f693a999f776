/*
 * Shows every palette style as a small swatch of the scheme it would give with the current seed,
 * dark mode, contrast and colour-system settings; tapping one picks that style.
 */
package cn.draratix.todo.ui.pages.settings.components.appearance.palette

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import cn.draratix.todo.R
import cn.draratix.todo.logic.model.ContrastLevel
import cn.draratix.todo.logic.model.DarkMode
import cn.draratix.todo.logic.model.PaletteStyle
import cn.draratix.todo.ui.pages.settings.components.MoreContentSettingsItem
import cn.draratix.todo.ui.theme.VerveDoTheme
import cn.draratix.todo.utils.isDark
import com.kyant.m3color.dynamiccolor.ColorSpec

/**
 * Each swatch wraps a VerveDoTheme built from that swatch's style and every other current setting,
 * so the preview shows exactly what picking the style would produce. Nothing is stored here; the
 * border follows whatever paletteStyle the caller passes back after setPalette.
 */
@Composable
fun PalettePicker(
    paletteStyle: PaletteStyle,
    setPalette: (PaletteStyle) -> Unit,
    dynamicColor: Boolean,
    themeColor: Int,
    darkMode: DarkMode,
    isAmoled: Boolean,
    contrastLevel: ContrastLevel,
    specVersion: ColorSpec.SpecVersion,
    modifier: Modifier = Modifier,
) {
    // Resolved once and shared by every swatch.
    val dark = isDark(darkMode)
    MoreContentSettingsItem(
        modifier = modifier,
        title = stringResource(R.string.pref_palette_style),
        description = stringResource(R.string.pref_palette_style_desc),
    ) {
        // LazyRow composes only the swatches in view, and each composed swatch builds a full
        // colour scheme.
        LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // One entry per style, in declaration order; the entry equal to paletteStyle is the
            // selected one.
            items(PaletteStyle.entries) { style ->
                Column(
                    modifier = Modifier.selectable(style == paletteStyle, role = Role.RadioButton) { setPalette(style) },
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // themeColor is an ARGB Int wrapped in Color. With dynamicColor on,
                    // VerveDoTheme takes the system accent colour as the seed from API 31, so the
                    // swatches then follow the system colour rather than themeColor.
                    VerveDoTheme(
                        seedColor = Color(themeColor),
                        darkTheme = dark,
                        pureBlack = isAmoled,
                        paletteStyle = style,
                        contrastLevel = contrastLevel,
                        specVersion = specVersion,
                        dynamicColor = dynamicColor,
                    ) {
                        // Read inside the nested theme, so this is the swatch's own scheme, not
                        // the screen's.
                        val scheme = MaterialTheme.colorScheme
                        // Only the selected swatch gets a 3 dp border, drawn in that swatch's own
                        // primary colour.
                        Row(
                            modifier = Modifier
                                .background(scheme.surfaceContainer, RoundedCornerShape(16.dp))
                                .border(
                                    width = if (style == paletteStyle) 3.dp else 0.dp,
                                    color = if (style == paletteStyle) scheme.primary else Color.Transparent,
                                    shape = RoundedCornerShape(16.dp),
                                )
                                .size(width = 72.dp, height = 48.dp),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Three dots preview the primary, secondary and tertiary colours of
                            // the style.
                            listOf(scheme.primary, scheme.secondary, scheme.tertiary).forEach {
                                Box(Modifier.size(16.dp).background(it, CircleShape))
                            }
                        }
                    }
                    // Placed outside the nested theme, so the label uses the screen's typography
                    // and colours rather than the swatch's.
                    Text(stringResource(style.nameRes), style = MaterialTheme.typography.labelSmall)
                }
            }
        }
    }
}
