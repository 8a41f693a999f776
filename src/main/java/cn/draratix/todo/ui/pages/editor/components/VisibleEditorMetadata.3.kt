/*
 * Lets the user pick a date and, optionally, a time of day for the editor's schedule sheet, then
 * hands the result to onConfirm. The caller owns the include-time flag, the dial-or-fields flag,
 * the hour and minute strings and the TimePickerState, so they outlive this composable. The date
 * side keeps its own saveable copies of selection, shown month and mode, and a snapshotFlow
 * collector copies the DatePickerState back into them. Switching between the dial and the text
 * fields copies the time across, and submit reads whichever source is active.
 */
package cn.draratix.todo.ui.pages.editor.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerLayoutType
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cn.draratix.todo.R
import cn.draratix.todo.logic.SchedulingPreferences
import cn.draratix.todo.logic.pickerDateMillis
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Locale

// Content of the editor's schedule sheet: the title row, a scrollable section with the
// date picker, the include-time switch, the time dial or the hour and minute fields,
// and the action row.
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
internal fun EditorDateTimeSheetContent(
    showTimeDialState: MutableState<Boolean>,
    includeTimeState: MutableState<Boolean>,
    dateMillis: Long?,
    preferences: SchedulingPreferences,
    locale: Locale,
    validTime: Boolean,
    hourState: MutableState<String>,
    clock: TimePickerState,
    minuteState: MutableState<String>,
    onDismiss: () -> Unit,
    onConfirm: (LocalDate, LocalTime?) -> Unit,
) {
    var showTimeDial by showTimeDialState
    var includeTime by includeTimeState
    var hour by hourState
    var minute by minuteState
    val keyboard = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // One-shot request to scroll the dial into view; toggleTimeInputMode sets it and the effect
    // below clears it.
    val revealTimeDial = remember { mutableStateOf(false) }
    val dialBringIntoView = remember { BringIntoViewRequester() }
    // Runs after the recomposition that puts the TimePicker in the tree, so the requester is
    // attached before bringIntoView is called. Clearing the flag stops later changes to the other
    // keys from scrolling again.
    LaunchedEffect(showTimeDial, includeTime, revealTimeDial.value) {
        if (revealTimeDial.value && includeTime && showTimeDial) {
            focusManager.clearFocus(force = true)
            keyboard?.hide()
            dialBringIntoView.bringIntoView()
            revealTimeDial.value = false
        }
    }
    val includeTimeDescription = stringResource(R.string.editor_include_time)
    val configuration = LocalConfiguration.current
    // Below 360dp the date mode toggle is hidden and the picker is forced into text input.
    val compactPhone = configuration.screenWidthDp < 360
    // Epoch millis of today's local midnight, the fallback start date when dateMillis is null.
    val today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
    var selectedDate by rememberSaveable {
        // Saved without keys, so a later change to dateMillis does not reset a selection already
        // made.
        mutableStateOf(pickerDateMillis(dateMillis ?: today))
    }
    var displayedMonth by rememberSaveable { mutableStateOf(selectedDate) }
    var inputMode by rememberSaveable {
        // The preference starts the picker as a calendar when true and as text input when false.
        mutableStateOf(!preferences.datePickerCalendar)
    }
    // Rebuilt only when locale or compactPhone changes, and seeded from the saved values, which is
    // why those values must track every picker change.
    val picker = remember(locale, compactPhone) {
        DatePickerState(
            locale = locale,
            initialSelectedDateMillis = selectedDate,
            initialDisplayedMonthMillis = displayedMonth,
            initialDisplayMode = if (compactPhone || inputMode) DisplayMode.Input else DisplayMode.Picker,
        )
    }

    // Keyed on picker so a rebuilt state gets a fresh collector. A null selection is skipped, so
    // the saved date keeps the last real choice.
    LaunchedEffect(picker) {
        snapshotFlow { Triple(picker.selectedDateMillis, picker.displayedMonthMillis, picker.displayMode) }
            .collect { (selected, month, mode) ->
                if (selected != null) {
                    selectedDate = selected
                }
                displayedMonth = month
                // On a compact phone the forced Input mode is also recorded here, so inputMode
                // becomes true.
                inputMode = mode == DisplayMode.Input
            }
    }
    // Sets both the picker and inputMode at once so the header icon flips in the same frame as the
    // picker.
    fun toggleDateInputMode() {
        val mode = if (inputMode) DisplayMode.Picker else DisplayMode.Input
        picker.displayMode = mode
        inputMode = mode == DisplayMode.Input
    }

    // Dial to fields copies the clock into the strings, e.g. hour 7 becomes "7". Fields to dial
    // parses the strings; an unparsable one leaves that clock value as it was.
    fun toggleTimeInputMode() {
        if (showTimeDial) {
            hour = clock.hour.toString()
            minute = clock.minute.toString()
        } else {
            hour.toIntOrNull()?.let { clock.hour = it }
            minute.toIntOrNull()?.let { clock.minute = it }
            keyboard?.hide()
            // The dial is not composed yet; the flag lets the effect scroll to it once it is.
            revealTimeDial.value = true
        }
        focusManager.clearFocus(force = true)
        // Flipped after the copy so the newly shown control opens with the values just copied.
        showTimeDial = !showTimeDial
    }

    fun submit() {
        // Without a selected date nothing is confirmed; the confirm button is disabled in that
        // case too.
        val millis = picker.selectedDateMillis ?: return
        // The picker's millis mark UTC midnight, so converting in UTC gives the chosen day in any
        // device zone, e.g. 0 becomes 1970-01-01.
        val date = Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate()
        // No time when the switch is off; otherwise the dial, or the fields when the caller's
        // validTime holds; invalid fields fall back to no time.
        val selectedTime = if (!includeTime) {
            null
        } else if (showTimeDial) {
            LocalTime.of(clock.hour, clock.minute)
        } else if (validTime) {
            LocalTime.of(hour.toInt(), minute.toInt())
        } else {
            null
        }
        onConfirm(date, selectedTime)
    }
    Column(
        modifier = Modifier.fillMaxWidth().testTag("editor-schedule-dialog"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 24.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.editor_date_time), modifier = Modifier.weight(1f).semantics { heading() }, style = MaterialTheme.typography.titleLarge)
            if (!compactPhone) {
                IconButton({ toggleDateInputMode() }) {
                    Icon(
                        painterResource(if (inputMode) R.drawable.ic_agenda else R.drawable.ic_edit_task),
                        stringResource(if (inputMode) R.string.editor_pick_date else R.string.editor_type_date),
                    )
                }
            }
        }
        // weight with fill false lets this section shrink and scroll on short screens while the
        // title and action rows stay visible.
        Column(Modifier.weight(1f, false).verticalScroll(rememberScrollState())) {
            // The built-in title, headline and mode toggle are turned off; the header row above
            // supplies the title and the toggle.
            DatePicker(
                state = picker,
                modifier = Modifier.fillMaxWidth(),
                colors = DatePickerDefaults.colors(containerColor = MaterialTheme.colorScheme.surfaceContainerLow),
                title = null,
                headline = null,
                showModeToggle = false,
                focusRequester = null,
            )
            Row(Modifier.fillMaxWidth().padding(horizontal = 24.dp).heightIn(min = 56.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                Text(stringResource(R.string.editor_include_time), modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
                Switch(includeTime, { includeTime = it }, modifier = Modifier.testTag("editor-include-time").semantics { contentDescription = includeTimeDescription })
                if (includeTime) {
                    // Leaving the fields for the dial is blocked until the caller reports a valid
                    // time, so the clock only gets parsed values; leaving the dial is always
                    // allowed.
                    IconButton({ toggleTimeInputMode() }, Modifier.testTag("editor-time-mode"), enabled = showTimeDial || validTime) {
                        Icon(
                            painterResource(if (showTimeDial) R.drawable.ic_edit_task else R.drawable.ic_clock),
                            stringResource(if (showTimeDial) R.string.editor_type_time else R.string.editor_pick_time),
                        )
                    }
                }
            }
            if (includeTime && showTimeDial) {
                Box(Modifier.fillMaxWidth().padding(vertical = 12.dp), Alignment.Center) {
                    // The requester modifier is what dialBringIntoView scrolls into view.
                    TimePicker(
                        clock,
                        modifier = Modifier.bringIntoViewRequester(dialBringIntoView).testTag("editor-time-dial"),
                        layoutType = TimePickerLayoutType.Vertical,
                    )
                }
            }
            if (includeTime && !showTimeDial) {
                Column(Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                        OutlinedTextField(
                            hour,
                            { value: String ->
                                if (value.length <= 2 && value.all(Char::isDigit)) {
                                    hour = value
                                }
                            },
                            Modifier.width(96.dp).testTag("editor-hour"),
                            label = { Text(stringResource(R.string.editor_hour)) },
                            isError = hour.toIntOrNull()?.let { it in 0..23 } != true,
                            textStyle = MaterialTheme.typography.headlineSmall.copy(textAlign = TextAlign.Center),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                            singleLine = true,
                        )
                        // Kept out of accessibility so screen readers announce only the two
                        // labelled fields.
                        Text(":", modifier = Modifier.clearAndSetSemantics {}, style = MaterialTheme.typography.headlineSmall)
                        OutlinedTextField(
                            minute,
                            { value: String ->
                                if (value.length <= 2 && value.all(Char::isDigit)) {
                                    minute = value
                                }
                            },
                            Modifier.width(96.dp).testTag("editor-minute"),
                            label = { Text(stringResource(R.string.editor_minute)) },
                            isError = minute.toIntOrNull()?.let { it in 0..59 } != true,
                            textStyle = MaterialTheme.typography.headlineSmall.copy(textAlign = TextAlign.Center),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                            singleLine = true,
                        )
                    }
                    // Driven by the caller's validTime, not by the per-field checks above.
                    if (!validTime) Text(stringResource(R.string.editor_invalid_time), Modifier.padding(top = 8.dp), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
        // FlowRow lets the buttons wrap onto a new line when they do not fit side by side.
        FlowRow(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), horizontalArrangement = Arrangement.End, verticalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onDismiss) { Text(stringResource(android.R.string.cancel)) }
            // Same conditions under which submit yields a date and the time the user chose: a
            // selected date, and either no time, the dial, or valid fields.
            TextButton({ submit() }, enabled = picker.selectedDateMillis != null && (!includeTime || showTimeDial || validTime)) { Text(stringResource(R.string.confirm)) }
        }
    }
}
