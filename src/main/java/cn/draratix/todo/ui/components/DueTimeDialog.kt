/*
 * Picks a time of day for a due time: the clock dial or the keyboard input, as the picker-style
 * setting says, in the device's 12- or 24-hour format. Confirming hands back the minutes since
 * midnight.
 */
package cn.draratix.todo.ui.components

import android.text.format.DateFormat
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimeInput
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import cn.draratix.todo.R

/**
 * @param dueTimeMinutes The time shown first, in minutes since midnight.
 * @param showDial True shows the clock dial, false the keyboard input.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DueTimeDialog(
    dueTimeMinutes: Int,
    showDial: Boolean,
    onConfirm: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    val state = rememberTimePickerState(
        initialHour = dueTimeMinutes / 60,
        initialMinute = dueTimeMinutes % 60,
        is24Hour = DateFormat.is24HourFormat(LocalContext.current),
    )
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onConfirm(state.hour * 60 + state.minute) }) {
                Text(stringResource(R.string.action_confirm))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.action_cancel)) }
        },
        title = { Text(stringResource(R.string.label_due_time)) },
        text = { if (showDial) TimePicker(state) else TimeInput(state) },
    )
}
