/*
 * A plain line of supporting text under a settings row, such as a hint or a longer explanation.
 */
package cn.draratix.todo.ui.pages.settings.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cn.draratix.todo.ui.VerveDoDefaults

@Composable
fun SettingsPlainBox(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = VerveDoDefaults.contentPadding, vertical = VerveDoDefaults.contentPadding / 2),
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}
