/*
 * Draws one settings section heading: a full-width box holding the title in the theme's primary
 * color at medium weight, pinned to its top-start corner.
 */
package cn.draratix.todo.ui.pages.settings.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.draratix.todo.ui.VerveDoDefaults

@Composable
fun SettingsCategory(
    title: String,
    modifier: Modifier = Modifier,
    first: Boolean = false
) {
    // Side insets are half the screen's horizontal padding; top padding drops to zero when first
    // is true so the opening heading sits flush with the list top, while bottom padding is always
    // the full vertical padding.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = VerveDoDefaults.screenHorizontalPadding / 2,
                top = if (first) 0.dp else VerveDoDefaults.screenVerticalPadding,
                end = VerveDoDefaults.screenHorizontalPadding / 2,
                bottom = VerveDoDefaults.screenVerticalPadding
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Medium
        )
    }
}
