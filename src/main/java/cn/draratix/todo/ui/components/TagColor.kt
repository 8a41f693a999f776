/*
 * Tag and theme colours as text: tagColorHex writes an ARGB colour as #RRGGBB, parseTagColor reads
 * #RRGGBB (the # may be left out) back into an opaque ARGB colour, and TagColorPicker edits such a
 * text next to a swatch of the colour it names.
 */
package cn.draratix.todo.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import cn.draratix.todo.R

fun tagColorHex(color: Int): String = "#%06X".format(color and 0xFFFFFF)

/**
 * Null unless the text is exactly six hex digits after an optional #.
 */
fun parseTagColor(hex: String): Int? {
    val digits = hex.trim().removePrefix("#")
    if (digits.length != 6) return null
    return digits.toIntOrNull(16)?.or(0xFF000000.toInt())
}

/**
 * The swatch shows the typed colour while the text parses; the field is marked as an error when it
 * does not.
 */
@Composable
fun TagColorPicker(
    hex: String,
    onHexChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String = stringResource(R.string.tag_color),
    enabled: Boolean = true,
) {
    val color = parseTagColor(hex)
    OutlinedTextField(
        value = hex,
        onValueChange = onHexChange,
        modifier = modifier,
        enabled = enabled,
        label = { Text(label) },
        leadingIcon = {
            val swatch = Modifier
                .size(24.dp)
                .border(1.dp, MaterialTheme.colorScheme.outline, CircleShape)
            Box(if (color != null) swatch.background(Color(color), CircleShape) else swatch)
        },
        supportingText = { Text(stringResource(R.string.tag_color_hint)) },
        isError = color == null,
        singleLine = true,
        keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Characters),
    )
}
