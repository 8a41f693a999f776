/*
 * Builds the pieces of a recurrence-rule dialog: a unit label with a dropdown chevron, one menu
 * item per repeat frequency, and the confirm and cancel buttons. The frequency, repeating flag and
 * menu-open flag are MutableState holders owned by the caller, and these composables read and
 * write them through small helpers. Confirming turns the current state into a TaskRecurrence, or
 * null when repeating is off, and hands it to onConfirm.
 */
package cn.draratix.todo.ui.pages.editor.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.draratix.todo.R
import cn.draratix.todo.logic.RepeatFrequency
import cn.draratix.todo.logic.TaskRecurrence
import cn.draratix.todo.utils.toLocalDate

/**
 * Text with weight 1f takes the row's spare width, which pushes the chevron to the end; rotating
 * the right-pointing chevron by 90 degrees makes it point down like a dropdown arrow. unitLabels
 * must map the current frequency, because getValue throws when a key is missing.
 */
@Composable
private fun RowScope.OutlinedUnitLabel(
    unitLabels: Map<RepeatFrequency, Int>,
    frequency: MutableState<RepeatFrequency>,
) {
    Text(
        text = stringResource(unitLabels.getValue(frequencyOf(frequency))),
        modifier = Modifier.weight(1f),
    )
    Icon(
        painter = painterResource(R.drawable.ic_chevron_right),
        contentDescription = null,
        modifier = Modifier.size(20.dp).rotate(90f),
    )
}

@Composable
internal fun ColumnScope.UnitDropdownItems(
    frequency: MutableState<RepeatFrequency>,
    unitLabels: Map<RepeatFrequency, Int>,
    unitsOpen: MutableState<Boolean>,
) {
    // Adds one item per RepeatFrequency entry, in declaration order, so unitLabels needs a label
    // for every entry. Picking an item stores that unit and closes the menu.
    RepeatFrequency.entries.forEach { unit ->
        DropdownMenuItem(
            text = {
                Text(stringResource(unitLabels.getValue(unit)))
            },
            onClick = {
                setFrequency(frequency, unit)
                setUnitsOpen(unitsOpen, false)
            },
        )
    }
}

@Composable
internal fun RecurrenceConfirmAction(
    dateMillis: Long?,
    onChooseDate: () -> Unit,
    valid: Boolean,
    onConfirm: (TaskRecurrence?) -> Unit,
    repeating: MutableState<Boolean>,
    frequency: MutableState<RepeatFrequency>,
    number: Int?,
    rule: TaskRecurrence?,
) {
    // Until a date is chosen, this button leads to date selection instead of confirming, because a
    // new rule takes its anchor from that date.
    if (dateMillis == null) {
        TextButton(
            onClick = onChooseDate,
        ) {
            Text(stringResource(R.string.rules_dialog_caption_date))
        }
    } else {
        TextButton(
            onClick = {
                onConfirm(
                    if (isRepeating(repeating)) {
                        val selectedFrequency = frequencyOf(frequency)
                        // number must be non-null whenever this branch runs, or the !! throws. The
                        // old anchor is kept only if the old rule has the same frequency and a
                        // non-null anchor; after a frequency change, the anchor comes from
                        // dateMillis converted to a local date string.
                        TaskRecurrence(
                            frequency = selectedFrequency,
                            interval = number!!,
                            // Keep the existing anchor only while the frequency is unchanged
                            anchor = rule?.takeIf { current ->
                                current.frequency == frequencyOf(frequency) && current.anchor != null
                            }?.anchor ?: dateMillis.toLocalDate().toString(),
                        )
                    } else {
                        // Null is passed when repeating is off, so the task gets no recurrence
                        // rule.
                        null
                    },
                )
            },
            enabled = !isRepeating(repeating) || valid,
        ) {
            Text(stringResource(R.string.button_confirm))
        }
    }
}

/**
 * Only calls onDismiss and writes to none of the dialog's state holders.
 */
@Composable
internal fun RecurrenceDismissAction(onDismiss: () -> Unit) {
    TextButton(
        onClick = onDismiss,
    ) {
        Text(stringResource(R.string.button_cancel))
    }
}

private fun onRepeatingChanged(value: Boolean, repeating: MutableState<Boolean>) {
    setRepeating(repeating, value)
}
