/*
 * Draws a removable tag chip: a small-shaped secondary-container surface with the tag label and a
 * close button side by side. The enabled flag goes to both the label and the button, so a disabled
 * chip can be neither edited nor removed.
 */
package cn.draratix.todo.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import cn.draratix.todo.R

@Composable
fun TagChip(
    tag: String,
    color: Int,
    onRemove: () -> Unit,
    enabled: Boolean = true,
) {
    Surface(
        shape = MaterialTheme.shapes.small,
        color = MaterialTheme.colorScheme.secondaryContainer,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A weight with fill false lets a long label shrink to keep the close button visible,
            // but never stretches a short label.
            EditableTag(
                tag = tag,
                color = color,
                modifier = Modifier.weight(1f, fill = false),
                enabled = enabled,
            )
            IconButton(onClick = onRemove, enabled = enabled) {
                Icon(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = stringResource(R.string.tag_remove, tag),
                    modifier = Modifier.size(18.dp),
                )
            }
        }
    }
}
