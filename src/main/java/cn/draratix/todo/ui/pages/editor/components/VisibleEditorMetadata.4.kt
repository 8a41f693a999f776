/*
 * Builds the task editor's repeat-rule dialog and several handlers for the date-and-time sheet.
 * One handler switches the date picker's display mode, one switches between the clock dial and
 * typed time, and one composable draws the Cancel and Done row that turns the picked date and time
 * into a LocalDate and a minute of day. All state sits in MutableState holders that are passed in
 * or created with remember or rememberSaveable, and each small top-level function reads or writes
 * exactly one holder. The recurrence dialog edits its own draft of the switch, interval text and
 * frequency, and hands a result to onConfirm only when Done is pressed.
 */
package cn.draratix.todo.ui.pages.editor.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.ShapeDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import cn.draratix.todo.R
import cn.draratix.todo.logic.RepeatFrequency
import cn.draratix.todo.logic.TaskRecurrence
import cn.draratix.todo.logic.localDateFromPicker
import java.time.LocalDate

/**
 * Reads and writes the flag that revealTimeDial holds; the toggle handler below writes it together
 * with showTimeDial.
 */
fun editorDateTimeSheetLambda12_1(revealTimeDial: MutableState<Boolean>): Boolean = revealTimeDial.value

fun editorDateTimeSheetLambda12_2(revealTimeDial: MutableState<Boolean>, value: Boolean) {
    revealTimeDial.value = value
}

/**
 * Accessors for the picked date and the displayed month, both kept as nullable epoch-millisecond
 * values in their holders.
 */
private fun editorDateTimeSheetLambda12_6(selectedDate: MutableState<Long?>): Long? = selectedDate.value

fun editorDateTimeSheetLambda12_7(selectedDate: MutableState<Long?>, value: Long?) {
    selectedDate.value = value
}

fun editorDateTimeSheetLambda12_10(displayedMonth: MutableState<Long?>, value: Long?) {
    displayedMonth.value = value
}

private fun editorDateTimeSheetLambda12_9(displayedMonth: MutableState<Long?>): Long? = displayedMonth.value

/**
 * Reads the inputMode flag, which decides the display mode set in the handler below.
 */
private fun editorDateTimeSheetLambda12_12(inputMode: MutableState<Boolean>): Boolean = inputMode.value

fun editorDateTimeSheetLambda12_13(inputMode: MutableState<Boolean>, value: Boolean) {
    inputMode.value = value
}

private fun editorDateTimeSheetLambda12_16_0_1_0(
    picker: DatePickerState,
    inputMode: MutableState<Boolean>,
) {
    // A true inputMode puts the picker in calendar mode and false puts it in typed-date mode, so
    // the flag must be flipped elsewhere for this to alternate.
    picker.displayMode = if (editorDateTimeSheetLambda12_12(inputMode)) {
        DisplayMode.Picker
    } else {
        DisplayMode.Input
    }
}

// Switches between the time dial and typed input; leaving the dial copies its time into the text fields.
private fun editorDateTimeSheetLambda12_16_1_0_2_0(
    clock: TimePickerState,
    focusManager: FocusManager,
    keyboard: SoftwareKeyboardController?,
    showTimeDial: MutableState<Boolean>,
    hour: MutableState<String>,
    minute: MutableState<String>,
    revealTimeDial: MutableState<Boolean>,
) {
    // The current showTimeDial value is read before anything is written. When the dial is leaving,
    // its hour and minute are copied zero-padded to two digits (7 becomes "07") so the text fields
    // open with the same time.
    if (editorDateTimeSheetLambda7(showTimeDial)) {
        editorDateTimeSheetLambda2(hour, clock.hour.toString().padStart(2, '0'))
        editorDateTimeSheetLambda5(minute, clock.minute.toString().padStart(2, '0'))
    } else {
        // Going to the dial drops focus and hides the keyboard, so no typed field stays active
        // behind the clock.
        focusManager.clearFocus(force = true)
        keyboard?.hide()
    }
    // Both arguments are evaluated before showTimeDial is written, so revealTimeDial and
    // showTimeDial both get the negation of the old value. Writing showTimeDial first would make
    // the first call read the flipped value and leave the two flags out of step.
    editorDateTimeSheetLambda12_2(revealTimeDial, !editorDateTimeSheetLambda7(showTimeDial))
    editorDateTimeSheetLambda8(
        showTimeDial,
        !editorDateTimeSheetLambda7(showTimeDial),
    )
}

/**
 * Cancel only calls onDismiss. Done does nothing until a date is picked.
 */
@Composable
private fun FlowRowScope.editorDateTimeSheetLambda12_16_2(
    onDismiss: () -> Unit,
    picker: DatePickerState,
    validTime: Boolean,
    includeTime: MutableState<Boolean>,
    showTimeDial: MutableState<Boolean>,
    clock: TimePickerState,
    hour: MutableState<String>,
    minute: MutableState<String>,
    onConfirm: (LocalDate, Int?) -> Unit,
) {
    TextButton(onClick = onDismiss) {
        Text(stringResource(R.string.common_cancel))
    }
    TextButton(
        onClick = {
            picker.selectedDateMillis?.let { dateMillis ->
                val minuteOfDay = if (!editorDateTimeSheetLambda10(includeTime)) {
                    null
                } else if (editorDateTimeSheetLambda7(showTimeDial)) {
                    // Example: a dial reading of 14:30 gives 14 * 60 + 30 = 870.
                    clock.hour * 60 + clock.minute
                } else {
                    // The toInt calls run only on this typed path, which the enabled rule below
                    // allows only when validTime is true.
                    editorDateTimeSheetLambda1(hour).toInt() * 60 +
                        editorDateTimeSheetLambda4(minute).toInt()
                }
                onConfirm(localDateFromPicker(dateMillis), minuteOfDay)
            }
        },
        enabled = picker.selectedDateMillis != null &&
            (!editorDateTimeSheetLambda10(includeTime) || editorDateTimeSheetLambda7(showTimeDial) || validTime),
    ) {
        Text(stringResource(R.string.editor_dialog_done))
    }
}

/**
 * rule is the existing recurrence, or null. dateMillis is the task's picked date, and without it
 * the dialog only offers onChooseDate.
 */
@Composable
private fun EditorRecurrenceDialog(
    rule: TaskRecurrence?,
    dateMillis: Long?,
    onConfirm: (TaskRecurrence?) -> Unit,
    onDismiss: () -> Unit,
    onChooseDate: () -> Unit,
) {
    // These saveable drafts are set up from rule on first composition and survive recreation; a
    // later change to rule does not reset them. A missing rule starts with repeating off, interval
    // "1" and daily frequency.
    val repeating = rememberSaveable { mutableStateOf(rule != null) }
    val intervalText = rememberSaveable { mutableStateOf((rule?.interval ?: 1).toString()) }
    val frequency = rememberSaveable {
        mutableStateOf(rule?.frequency ?: RepeatFrequency.Daily)
    }
    // The menu-open flag uses plain remember, so the dropdown closes after recreation.
    val unitsOpen = remember { mutableStateOf(false) }
    val interval = editorRecurrenceDialogLambda4(intervalText).toIntOrNull()
    // Empty text gives null and "000" gives 0, and both are invalid. The input filter keeps the
    // text to at most three digits, so the upper bound of 999 is the most that can be typed.
    val isIntervalValid = interval != null && interval in 1..999
    // getValue below throws for any frequency missing from this map, so every RepeatFrequency
    // shown needs an entry here.
    val unitLabels = mapOf(
        RepeatFrequency.Daily to R.string.editor_repeat_unit_days,
        RepeatFrequency.Weekly to R.string.editor_repeat_unit_weeks,
        RepeatFrequency.Monthly to R.string.editor_repeat_unit_months,
        RepeatFrequency.Yearly to R.string.editor_repeat_unit_years,
    )

    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            Text(stringResource(R.string.editor_dialog_repeat_title_mark))
        },
        text = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Without a date, the dialog shows only an explanation and its confirm button
                // opens date selection instead.
                if (dateMillis == null) {
                    Text(
                        text = stringResource(R.string.editor_repeat_dialog_mark),
                        style = MaterialTheme.typography.bodyLarge,
                        modifier = Modifier.padding(start = 14.dp, end = 12.dp),
                    )
                } else {
                    SwitchItem(
                        title = stringResource(R.string.editor_dialog_repeat_enable_mark),
                        desc = stringResource(R.string.editor_repeat_desc_mark),
                        checked = editorRecurrenceDialogLambda1(repeating),
                        onCheckedChange = { editorRecurrenceDialogLambda2(repeating, it) },
                        position = CardPosition.First,
                    )
                    // The interval and unit controls animate in and out with the switch, while
                    // their draft values are kept while hidden.
                    AnimatedVisibility(
                        visible = editorRecurrenceDialogLambda1(repeating),
                        enter = expandVertically() + fadeIn(),
                        exit = shrinkVertically() + fadeOut(),
                    ) {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.spacedBy(3.dp),
                        ) {
                            OutlinedTextField(
                                value = editorRecurrenceDialogLambda4(intervalText),
                                onValueChange = {
                                    if (it.length <= 3 && it.all(Char::isDigit)) {
                                        editorRecurrenceDialogLambda5(intervalText, it)
                                    }
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 6.dp),
                                label = { Text(stringResource(R.string.editor_dialog_repeat_interval_mark)) },
                                supportingText = {
                                    Text(stringResource(R.string.editor_repeat_interval_hint_mark))
                                },
                                isError = !isIntervalValid,
                                singleLine = true,
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                                shape = ShapeDefaults.Large,
                            )
                            // The Box anchors the dropdown to the unit row so the menu opens over
                            // it.
                            Box(Modifier.fillMaxWidth()) {
                                SettingsClickItem(
                                    title = stringResource(R.string.editor_dialog_repeat_unit_mark),
                                    value = stringResource(
                                        unitLabels.getValue(editorRecurrenceDialogLambda7(frequency)),
                                    ),
                                    position = CardPosition.Last,
                                    onClick = { editorRecurrenceDialogLambda11(unitsOpen, true) },
                                )
                                DropdownMenu(
                                    expanded = editorRecurrenceDialogLambda10(unitsOpen),
                                    onDismissRequest = { editorRecurrenceDialogLambda11(unitsOpen, false) },
                                ) {
                                    // Picking an option stores it and closes the menu. The radio
                                    // button has a null onClick, so only the whole item responds
                                    // to taps.
                                    RepeatFrequency.entries.forEach { option ->
                                        DropdownMenuItem(
                                            text = { Text(stringResource(unitLabels.getValue(option))) },
                                            leadingIcon = {
                                                RadioButton(
                                                    selected = editorRecurrenceDialogLambda7(frequency) == option,
                                                    onClick = null,
                                                )
                                            },
                                            onClick = {
                                                editorRecurrenceDialogLambda8(frequency, option)
                                                editorRecurrenceDialogLambda11(unitsOpen, false)
                                            },
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        },
        confirmButton = {
            if (dateMillis == null) {
                // This button does not confirm. It only asks the caller to let the user pick a
                // date first.
                TextButton(onClick = onChooseDate) {
                    Text(stringResource(R.string.editor_dialog_select_date))
                }
            } else {
                // Done stays disabled while the interval text is invalid, even when repeating is
                // switched off.
                TextButton(
                    enabled = isIntervalValid,
                    onClick = {
                        val normalizedInterval = interval ?: return@TextButton
                        onConfirm(
                            if (editorRecurrenceDialogLambda1(repeating)) {
                                // Switching repeating on always yields a fresh enabled rule from
                                // the current frequency and interval.
                                TaskRecurrence(
                                    frequency = editorRecurrenceDialogLambda7(frequency),
                                    interval = normalizedInterval,
                                    enabled = true,
                                )
                            } else {
                                // Switching repeating off keeps the old rule with enabled set to
                                // false, or passes null when there was no rule.
                                rule?.copy(enabled = false)
                            },
                        )
                    },
                ) { Text(stringResource(R.string.editor_dialog_done)) }
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.common_cancel))
            }
        },
    )
}

/**
 * Each accessor below reads or writes a single draft holder of the recurrence dialog.
 */
private fun editorRecurrenceDialogLambda1(repeating: MutableState<Boolean>): Boolean = repeating.value

private fun editorRecurrenceDialogLambda2(repeating: MutableState<Boolean>, value: Boolean) {
    repeating.value = value
}

private fun editorRecurrenceDialogLambda4(intervalText: MutableState<String>): String =
    intervalText.value

private fun editorRecurrenceDialogLambda5(intervalText: MutableState<String>, value: String) {
    intervalText.value = value
}

private fun editorRecurrenceDialogLambda7(frequency: MutableState<RepeatFrequency>): RepeatFrequency =
    frequency.value

private fun editorRecurrenceDialogLambda8(
    frequency: MutableState<RepeatFrequency>,
    value: RepeatFrequency,
) {
    frequency.value = value
}

private fun editorRecurrenceDialogLambda10(unitsOpen: MutableState<Boolean>): Boolean = unitsOpen.value

private fun editorRecurrenceDialogLambda11(unitsOpen: MutableState<Boolean>, value: Boolean) {
    unitsOpen.value = value
}
