/*
 * Draws a tag chip with its artwork, a small colour dot and the tag text, and opens an editor on
 * click or long press. Both gestures use the same open action. If the caller passes onEdit, that
 * callback runs. Otherwise a local flag shows TagManagementDialog for this tag.
 */
package cn.draratix.todo.ui.components

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import cn.draratix.todo.R
import cn.draratix.todo.utils.VibrationUtils

@Composable
fun EditableTag(
    tag: String,
    color: Int,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onEdit: (() -> Unit)? = null
) {
    // Keyed on tag, so the flag resets to closed when the tag changes, and it survives recreation
    // through saved state.
    var showTagDialog by rememberSaveable(tag) { mutableStateOf(false) }
    val view: View = LocalView.current
    val editTagLabel = stringResource(R.string.tag_edit_named, tag)
    // When onEdit is non-null, showTagDialog is never set to true, so the local dialog never
    // appears and the caller owns editing.
    val openTagDialog = onEdit ?: { showTagDialog = true }
    // Long press adds haptic feedback before opening the editor
    val editTag = remember(view, openTagDialog) {
        {
            VibrationUtils.performHapticFeedback(view)
            openTagDialog()
        }
    }
    // Haptics are turned off on combinedClickable so the long press vibrates only once, through
    // editTag. The sizeIn call keeps the touch target at least 48 by 48 dp even for short tag
    // text.
    Row(
        modifier = modifier
            .clip(MaterialTheme.shapes.small)
            .combinedClickable(
                enabled = enabled,
                onClickLabel = editTagLabel,
                role = Role.Button,
                onLongClickLabel = editTagLabel,
                onLongClick = editTag,
                hapticFeedbackEnabled = false,
                onClick = openTagDialog
            )
            .sizeIn(minWidth = 48.dp, minHeight = 48.dp)
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        TagArtwork(
            tag = tag,
            modifier = Modifier.size(28.dp)
        )
        // Color(color) reads the Int as a packed ARGB value, so the dot shows the tag's stored
        // colour as is.
        Box(
            modifier = Modifier
                .size(6.dp)
                .background(
                    color = Color(color),
                    shape = CircleShape
                )
        )
        Text(
            text = tag,
            style = MaterialTheme.typography.labelLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
    // The dialog sits outside the Row, and dismissing it clears the flag.
    if (showTagDialog) {
        TagManagementDialog(
            tag = tag,
            onDismiss = { showTagDialog = false },
            initialColor = color
        )
    }
}
