/*
 * A yes/no dialog with an icon: confirm runs onConfirm, cancel and dismissing run onDismiss. It is
 * only in the composition while showDialog is true.
 */
package cn.draratix.todo.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import cn.draratix.todo.R

/**
 * @param showDismissButton False leaves only the confirm button, for a dialog that just informs.
 */
@Composable
fun ConfirmDialog(
    showDialog: Boolean,
    @DrawableRes icon: Int,
    text: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    title: String? = null,
    showDismissButton: Boolean = true,
    properties: DialogProperties = DialogProperties(),
) {
    if (!showDialog) return
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) { Text(stringResource(R.string.action_confirm)) }
        },
        dismissButton = if (showDismissButton) {
            { TextButton(onClick = onDismiss) { Text(stringResource(R.string.action_cancel)) } }
        } else {
            null
        },
        icon = { Icon(painterResource(icon), contentDescription = null) },
        title = title?.let { { Text(it) } },
        text = { Text(text) },
        properties = properties,
    )
}
