/*
 * Renders two appearance settings rows: an accent colour picker and a widget transparency slider.
 * Each shows a live sample built by the private ThemeSample composable. The accent picker offers
 * preset chips from themePresets and a dialog for a custom hex colour, and it reports the chosen
 * ARGB int through its callback. The transparency picker keeps a local draft percentage while the
 * slider moves and reports a rounded value only when a drag ends or the default is restored. Both
 * pickers keep their state with rememberSaveable, and the caller owns the saved values.
 */
package cn.draratix.todo.ui.pages.settings.components.appearance

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.res.painterResource
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.draratix.todo.R
import cn.draratix.todo.logic.model.AppearanceSettings
import cn.draratix.todo.ui.components.TagColorPicker
import cn.draratix.todo.ui.components.parseTagColor
import cn.draratix.todo.ui.components.tagColorHex
import cn.draratix.todo.ui.pages.settings.components.MoreContentSettingsItem
import cn.draratix.todo.ui.theme.VerveDoTheme
import cn.draratix.todo.utils.isDark
import com.kyant.m3color.dynamiccolor.ColorSpec
import kotlin.math.roundToInt

/**
 * Shows the presets as chips and opens a dialog for a custom hex colour. Every choice goes out
 * through onColorChange as an ARGB int, and applying it is left to the caller. The chips, the hex
 * line and the dialog all read the same appearance value. A chip counts as selected only when
 * dynamic colour is off and themeColor equals the preset exactly.
 */
@Composable
fun AccentColorPicker(
    appearance: AppearanceSettings, onColorChange: (Int) -> Unit
) {
    // rememberSaveable keeps the dialog open across configuration changes such as rotation.
    var showCustom by rememberSaveable { mutableStateOf(false) }
    MoreContentSettingsItem(
        title = stringResource(R.string.appearance_accent),
        description = stringResource(R.string.appearance_accent_description),
        content = {
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Each preset is destructured into its string resource and colour. The same colour
                // fills the chip's swatch and is passed to onColorChange.
                themePresets.forEach { (nameRes, color) ->
                    val selected = !appearance.dynamicColor && appearance.themeColor == color
                    FilterChip(
                        selected = selected,
                        onClick = { onColorChange(color) },
                        label = { Text(stringResource(nameRes)) },
                        leadingIcon = {
                            Box(
                                modifier = Modifier
                                    .size(18.dp)
                                    .background(Color(color), CircleShape)
                            )
                        })
                }
            }
            OutlinedButton(onClick = { showCustom = true }) {
                Text(stringResource(R.string.appearance_custom))
            }
            if (!appearance.dynamicColor) {
                // The hex line is hidden while dynamic colour is on, because themeColor is then
                // not the colour in use.
                Text(
                    text = stringResource(
                        R.string.appearance_selected_color,
                        tagColorHex(appearance.themeColor)
                    ), style = MaterialTheme.typography.bodySmall
                )
            }
        })
    if (showCustom) {
        // This state lives inside the if block, so it leaves the composition when the dialog
        // closes. Each time the dialog opens, it starts again from the current themeColor, and an
        // unconfirmed edit is not carried over.
        var hex by rememberSaveable { mutableStateOf(tagColorHex(appearance.themeColor)) }
        // null while the entered text is not a valid color
        val color = parseTagColor(hex)
        // Dismissing the dialog or pressing cancel only closes it. Only the confirm button commits
        // a colour.
        AlertDialog(
            onDismissRequest = { showCustom = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        if (color != null) {
                            // The null check repeats the button's enabled guard, so an invalid hex
                            // can never reach onColorChange.
                            onColorChange(color)
                        }
                        showCustom = false
                    },
                    enabled = color != null
                ) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { showCustom = false }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = { Text(stringResource(R.string.appearance_custom_color)) },
            text = {
                Column(
                    modifier = Modifier.verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // Each edit replaces hex, which parses it again and recomposes both the
                    // enabled state of the OK button and the preview below.
                    TagColorPicker(
                        hex = hex,
                        label = stringResource(R.string.appearance_hex_color),
                        onHexChange = { hex = it }
                    )
                    // Preview of the theme built from the entered color
                    VerveDoTheme(
                        seedColor = Color(color ?: appearance.themeColor),
                        darkTheme = isDark(appearance.darkMode),
                        pureBlack = appearance.pureBlackMode,
                        paletteStyle = appearance.paletteStyle,
                        contrastLevel = appearance.contrastLevel,
                        specVersion = if (appearance.previewColorSystem) ColorSpec.SpecVersion.SPEC_2025 else ColorSpec.SpecVersion.SPEC_2021
                    ) {
                        // ThemeSample reads MaterialTheme.colorScheme, so inside this wrapper it
                        // shows the scheme seeded from the entered colour. It also uses the user's
                        // dark mode, pure black, palette style and contrast settings. While the
                        // text is not valid, the preview falls back to the current themeColor.
                        ThemeSample()
                    }
                }
            })
    }
}

@Composable
private fun ThemeSample(
    modifier: Modifier = Modifier, alpha: Float = 1f
) {
    // At alpha 1 the surface is opaque. At alpha 0 anything drawn behind the Surface shows
    // through, which is how the transparency preview works.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(24.dp),
        color = MaterialTheme.colorScheme.surface.copy(alpha = alpha),
        contentColor = MaterialTheme.colorScheme.onSurface,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(
                "Todo", style = MaterialTheme.typography.headlineLarge, fontWeight = FontWeight.Bold
            )
            ElevatedCard {
                Row(
                    modifier = Modifier.padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Because onCheckedChange is null, the checkbox cannot be toggled and acts as
                    // a display element only.
                    Checkbox(checked = false, onCheckedChange = null)
                    Column {
                        Text(
                            "Todo",
                            style = MaterialTheme.typography.titleMedium,
                            fontWeight = FontWeight.SemiBold
                        )
                        AssistChip(
                            onClick = {}, label = {
                                Text(stringResource(R.string.example_tag))
                            })
                    }
                }
            }
            // The empty onClick keeps the sample button inert.
            FloatingActionButton(onClick = { }) {
                Icon(painterResource(R.drawable.ic_add), contentDescription = null)
            }
        }
    }
}

/**
 * percent is the saved widget transparency from 0 to 100, where 0 means opaque. onPercentChange
 * fires when a drag ends and when the default is restored, not on every slider movement.
 */
@Composable
fun WidgetTransparencyPicker(
    percent: Int,
    onPercentChange: (Int) -> Unit
) {
    // Keying rememberSaveable on percent resets the draft whenever the saved value changes from
    // outside. Between commits, the draft is the only source for the label, the slider and the
    // preview alpha.
    var draftPercent by rememberSaveable(percent) { mutableFloatStateOf(percent.toFloat()) }
    // The string is read once and used both as the visible title and as the slider's accessibility
    // description.
    val preference = stringResource(R.string.appearance_widget_transparency)

    MoreContentSettingsItem(
        title = preference,
        description = stringResource(R.string.appearance_widget_transparency_description),
        content = {
            Text(
                text = stringResource(
                    R.string.appearance_transparency_percent, draftPercent.roundToInt()
                ), style = MaterialTheme.typography.titleMedium
            )
            Slider(
                value = draftPercent,
                onValueChange = { draftPercent = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics {
                        // The slider has no text label of its own, so screen readers announce the
                        // preference title for it.
                        contentDescription = preference
                    },
                valueRange = 0f..100f,
                onValueChangeFinished = {
                    onPercentChange(draftPercent.roundToInt())
                })
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(
                    stringResource(R.string.appearance_opaque),
                    style = MaterialTheme.typography.labelMedium
                )
                Text(
                    stringResource(R.string.appearance_transparent),
                    style = MaterialTheme.typography.labelMedium
                )
            }

            Spacer(Modifier.height(16.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(24.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                // Checkerboard behind the sample to make the transparency visible
                Canvas(modifier = Modifier.matchParentSize()) {
                    // Tiles are 16dp squares converted to pixels, so the pattern keeps the same
                    // physical size on any screen density.
                    val tileSize = 16.dp.toPx()
                    // The row and column counts are rounded down, but the loops below run to the
                    // count inclusive. That adds one extra partial tile on each axis. For example,
                    // a height of 100px with 42px tiles gives 2 rows, and the loop draws rows 0, 1
                    // and 2, covering 0 to 126px. The Box's rounded clip trims the overflow.
                    val rows = (size.height / tileSize).toInt()
                    val columns = (size.width / tileSize).toInt()
                    for (row in 0..rows) {
                        for (column in 0..columns) {
                            // When the sum of the row and column indexes is even, the tile is
                            // light; when it is odd, the tile is dark. Neighbouring tiles
                            // therefore always differ, for example (0,0) light, (0,1) dark, (1,1)
                            // light.
                            val even = (row + column) % 2 == 0
                            drawRect(
                                color = Color(if (even) 0xFFB5B5B5 else 0xFF858585),
                                topLeft = Offset(column * tileSize, row * tileSize),
                                size = Size(tileSize, tileSize),
                            )
                        }
                    }
                }
                // Alpha is the inverse of the percentage. At 25% the surface has alpha 0.75, and
                // at 100% it is fully transparent, leaving only the checkerboard and the sample's
                // content visible.
                ThemeSample(
                    alpha = 1f - (draftPercent / 100f)
                )
            }

            TextButton(
                onClick = {
                    draftPercent = 0f
                    onPercentChange(0)
                },
                enabled = draftPercent != 0f,
            ) {
                // The button commits 0 at once instead of waiting for a drag to end. It is
                // disabled when the draft is already 0.
                Text(stringResource(R.string.appearance_restore_default))
            }
        })
}

/**
 * Preset accent colours paired with their display names. Each literal is a Long and is converted
 * with toInt, so colours with a full alpha byte become negative Ints, the same form as themeColor.
 * Selection therefore works by matching the exact int, including its alpha.
 */
private val themePresets = listOf(
    (R.string.theme_ocean to 0xFF0061A4.toInt()),
    (R.string.theme_forest to 0xFF386A20.toInt()),
    (R.string.theme_teal to 0xFF006A6A.toInt()),
    (R.string.theme_lavender to 0xFF6750A4.toInt()),
    (R.string.theme_rose to 0xFF984061.toInt()),
    (R.string.theme_sunset to 0xFF9C432E.toInt()),
)
