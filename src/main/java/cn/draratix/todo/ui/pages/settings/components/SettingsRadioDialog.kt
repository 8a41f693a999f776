/*
 * A dialog that lets the user pick one of several settings options by radio button. The choice is
 * kept in the dialog until confirm hands its id to onConfirm; dismissing drops it.
 */
package cn.draratix.todo.ui.pages.settings.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import cn.draratix.todo.R

/** One choice of a [SettingsRadioDialog]: the id that is stored and the text that is shown. */
data class SettingsRadioOptions(val id: Int, val text: String)

@Composable
fun SettingsRadioDialog(
    showDialog: Boolean,
    dialogTitle: String,
    selectedOption: SettingsRadioOptions,
    options: List<SettingsRadioOptions>,
    onConfirm: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    if (!showDialog) return
    // Starts from the stored choice each time the dialog opens.
    var selected by rememberSaveable(selectedOption.id) { mutableIntStateOf(selectedOption.id) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(dialogTitle) },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                options.forEach { option ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .selectable(option.id == selected, role = Role.RadioButton) { selected = option.id },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        RadioButton(selected = option.id == selected, onClick = null)
                        Text(option.text)
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = { onConfirm(selected) }) { Text(stringResource(R.string.action_confirm)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.action_cancel)) } },
    )
}
