/*
 * Renders the task editor's scheduling controls: a due-date header, quick date chips with a button
 * that opens the full date and time sheet, and a recurrence button. It hands every change back to
 * the caller through callbacks and keeps no schedule values of its own. Three saveable flags
 * decide which of the date sheet and the recurrence dialog is open. They also carry a handoff: the
 * recurrence dialog can ask for a date first, and it reopens only after the date sheet confirms
 * one.
 */
package cn.draratix.todo.ui.pages.editor.components

import android.text.format.DateFormat
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Tag
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerLayoutType
import androidx.compose.material3.TimePickerState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import cn.draratix.todo.R
import cn.draratix.todo.logic.RepeatFrequency
import cn.draratix.todo.logic.SchedulingPreferences
import cn.draratix.todo.logic.TaskRecurrence
import cn.draratix.todo.logic.assignTagColors
import cn.draratix.todo.logic.formatDueTime
import cn.draratix.todo.logic.model.Priority
import cn.draratix.todo.logic.pickerDateMillis
import cn.draratix.todo.ui.components.PriorityIcon
import cn.draratix.todo.ui.components.TagArtwork
import cn.draratix.todo.ui.components.TagManagementDialog
import cn.draratix.todo.utils.toLocalDate
import java.text.Collator
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.delay

/**
 * The caller owns the values. dateMillis and timeMinutes are null when unset, and the same values
 * come back through onSchedule. onQuickDate receives the millis chosen from a chip. The enabled
 * flag applies to the clear button, the chips, the date button and the recurrence button.
 */
@Composable
fun EditorSchedule(
    dateMillis: Long?,
    timeMinutes: Int?,
    defaultTime: Int,
    rule: TaskRecurrence?,
    onQuickDate: (Long) -> Unit,
    onSchedule: (Long?, Int?) -> Unit,
    onRecurrence: (TaskRecurrence?) -> Unit,
    enabled: Boolean,
    preferences: SchedulingPreferences = SchedulingPreferences(),
) {
    // rememberSaveable keeps these open or closed states across configuration changes such as
    // rotation.
    var showDate by rememberSaveable { mutableStateOf(false) }
    var showRepeat by rememberSaveable { mutableStateOf(false) }
    // Set when the recurrence dialog asked for a date first; it reopens once the date sheet closes.
    var resumeRepeat by rememberSaveable { mutableStateOf(false) }
    val keyboard = LocalSoftwareKeyboardController.current
    // Read on every recomposition, so the year check and the quick chips follow the current day.
    val today = LocalDate.now()
    val configuration = LocalConfiguration.current
    val locale = configuration.locales[0]
    // Uses the weekday, month and day skeleton for dates in the current year and adds the year
    // otherwise. The locale's best pattern orders the fields. With a date and a time it reads
    // "date · time", with only a date it shows just the date, and with no date it falls back to
    // the generic label.
    val dateSummary = dateMillis?.toLocalDate()
        ?.format(
            DateTimeFormatter.ofPattern(
                DateFormat.getBestDateTimePattern(
                    locale,
                    if (dateMillis.toLocalDate().year == today.year) "MMMEd" else "yMMMEd",
                ),
                locale,
            ),
        )
        ?.let { date -> timeMinutes?.let { minutes -> "$date · ${formatDueTime(minutes)}" } ?: date }
        ?: stringResource(R.string.editor_date_time)
    // A null rule means the task does not repeat.
    val repeatSummary = rule?.let { recurrenceSummary(it) }
        ?: stringResource(R.string.editor_not_recurring)
    // Accessibility label for the icon-only date button; once a date exists it includes the
    // summary.
    val dateAction = if (dateMillis == null) {
        stringResource(R.string.editor_date_time)
    } else {
        stringResource(R.string.editor_edit_schedule, dateSummary)
    }
    val repeatAction = stringResource(R.string.editor_edit_recurrence, repeatSummary)

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(R.string.label_due_date), style = MaterialTheme.typography.titleSmall)
            // dateSummary is never null because of its fallback label, so the gate checks
            // dateMillis instead. This keeps the fallback label from showing as a date.
            dateSummary.takeIf { dateMillis != null }?.let {
                Text(
                    text = it,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.End,
                )
                // Clears the date and the time together.
                IconButton(onClick = { onSchedule(null, null) }, enabled = enabled) {
                    Icon(painterResource(R.drawable.ic_close), stringResource(R.string.action_clear))
                }
            }
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            FlowRow(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Passes the current dateMillis, presumably so the chip matching the selection can
                // be marked.
                dateChipsContent(today, preferences, locale, dateMillis, onQuickDate, enabled)
            }
            // Hides the soft keyboard before opening the sheet so it does not cover it.
            OutlinedIconButton(
                onClick = { keyboard?.hide(); showDate = true },
                enabled = enabled,
                modifier = Modifier.size(48.dp).testTag("editor-date-time"),
            ) {
                Icon(painterResource(R.drawable.ic_agenda), dateAction, Modifier.size(22.dp))
            }
        }
        // The semantics description replaces the visible summary for screen readers with the
        // fuller action text.
        TextButton(
            onClick = { keyboard?.hide(); showRepeat = true },
            enabled = enabled,
            modifier = Modifier
                .heightIn(min = 48.dp)
                .testTag("editor-recurrence")
                .semantics { contentDescription = repeatAction },
            contentPadding = PaddingValues(horizontal = 4.dp, vertical = 8.dp),
        ) {
            repeatButtonContent(repeatSummary, rule)
        }
    }

    if (showDate) {
        // After a confirm, the recurrence dialog reopens only if it had asked for a date and a
        // non-null date was chosen. resumeRepeat is always reset, so the handoff happens at most
        // once. If the sheet is dismissed, the dialog returns whenever it had asked, even without
        // a date.
        EditorDateTimeSheet(dateMillis, timeMinutes, defaultTime, preferences, onDone = { date, time ->
            onSchedule(date, time); showDate = false
            if (resumeRepeat && date != null) showRepeat = true
            resumeRepeat = false
        }, onDismiss = {
            showDate = false; showRepeat = resumeRepeat; resumeRepeat = false
        })
    }
    if (showRepeat) {
        // onNeedsDate closes the dialog, records that it should come back, then opens the date
        // sheet.
        EditorRecurrenceDialog(rule, dateMillis, onRepeat = { onRecurrence(it); showRepeat = false }, onDismiss = { showRepeat = false }, onNeedsDate = {
            showRepeat = false; resumeRepeat = true; showDate = true
        })
    }
}

// Quick date chips for today, tomorrow and the start of next week. A chip is selected when the
// chosen date falls on its day, and a tap reports that day's local midnight.
@Composable
private fun dateChipsContent(
    today: LocalDate,
    preferences: SchedulingPreferences,
    locale: Locale,
    dateMillis: Long?,
    onQuickDate: (Long) -> Unit,
    enabled: Boolean,
) {
    listOf(
        R.string.time_today to today,
        R.string.time_tomorrow to today.plusDays(1),
        R.string.time_next_week to preferences.nextWeek(today, locale),
    ).forEach { (label, date) ->
        FilterChip(
            selected = dateMillis?.toLocalDate() == date,
            onClick = { onQuickDate(date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()) },
            label = { Text(stringResource(label)) },
            modifier = Modifier.heightIn(min = 48.dp),
            enabled = enabled,
        )
    }
}

// The summary turns primary-coloured only when a recurrence exists, which sets a repeating task
// apart at a glance.
@Composable
private fun repeatButtonContent(summary: String, rule: TaskRecurrence?) {
    Icon(
        painterResource(if (rule == null) R.drawable.ic_repeat_off else R.drawable.ic_repeat),
        contentDescription = null,
        modifier = Modifier.size(20.dp),
    )
    Spacer(Modifier.width(8.dp))
    Text(
        text = summary,
        color = if (rule == null) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.primary,
    )
}

/**
 * Hosts the date and time sheet. Hour, minute, dial mode and the include-time switch are
 * rememberSaveable, so edits survive recreation until the sheet is confirmed or dismissed. The
 * text fields are seeded from the stored time or the default, padded to two digits: 545 minutes
 * gives "09" and "05". A confirmed date is reported as local midnight with the minute of day.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun EditorDateTimeSheet(
    dateMillis: Long?,
    timeMinutes: Int?,
    defaultTime: Int,
    preferences: SchedulingPreferences,
    onDone: (Long?, Int?) -> Unit,
    onDismiss: () -> Unit,
) {
    val locale = preferences.calendarLocale(LocalConfiguration.current.locales[0])
    val hour = rememberSaveable { mutableStateOf(((timeMinutes ?: defaultTime) / 60).toString().padStart(2, '0')) }
    val minute = rememberSaveable { mutableStateOf(((timeMinutes ?: defaultTime) % 60).toString().padStart(2, '0')) }
    val showTimeDial = rememberSaveable { mutableStateOf(preferences.timePickerDial) }
    // Time starts switched on if the task already has a time, or if it has no date at all.
    val includeTime = rememberSaveable { mutableStateOf(timeMinutes != null || dateMillis == null) }
    // Text that does not parse gives null, which is outside both ranges.
    val validTime = hour.value.toIntOrNull() in 0..23 && minute.value.toIntOrNull() in 0..59
    val clock = rememberTimePickerState(
        initialHour = hour.value.toIntOrNull()?.coerceIn(0, 23) ?: 0,
        initialMinute = minute.value.toIntOrNull()?.coerceIn(0, 59) ?: 0,
        is24Hour = true,
    )
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)) {
        EditorDateTimeSheetContent(showTimeDial, includeTime, dateMillis, preferences, locale, validTime, hour, clock, minute, onDismiss) { date, time ->
            onDone(date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), time?.let { it.hour * 60 + it.minute })
        }
    }
}

/**
 * Edits the repeat rule. Without a date the dialog only explains, and its confirm button asks for
 * a date first, because a new rule takes its anchor from that date.
 */
@Composable
private fun EditorRecurrenceDialog(
    rule: TaskRecurrence?,
    dateMillis: Long?,
    onRepeat: (TaskRecurrence?) -> Unit,
    onDismiss: () -> Unit,
    onNeedsDate: () -> Unit,
) {
    // The drafts start from rule on first composition; a missing rule starts with repeating off,
    // interval "1" and daily frequency.
    val repeating = rememberSaveable { mutableStateOf(rule != null) }
    val interval = rememberSaveable { mutableStateOf((rule?.interval ?: 1).toString()) }
    val frequency = rememberSaveable { mutableStateOf(rule?.frequency ?: RepeatFrequency.Daily) }
    val unitsOpen = remember { mutableStateOf(false) }
    val number = interval.value.toIntOrNull()?.takeIf { it in 1..999 }
    val unitLabels = mapOf(
        RepeatFrequency.Daily to R.string.editor_repeat_unit_days,
        RepeatFrequency.Weekly to R.string.editor_repeat_unit_weeks,
        RepeatFrequency.Monthly to R.string.editor_repeat_unit_months,
        RepeatFrequency.Yearly to R.string.editor_repeat_unit_years,
    )
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.repeat_title)) },
        text = { editorRecurrenceDialogContent(dateMillis, number != null, repeating, interval, unitsOpen, unitLabels, frequency) },
        confirmButton = {
            if (dateMillis == null) {
                TextButton(onClick = onNeedsDate) { Text(stringResource(R.string.editor_pick_date)) }
            } else {
                TextButton(
                    onClick = {
                        onRepeat(
                            if (repeating.value) {
                                TaskRecurrence(
                                    frequency = frequency.value,
                                    interval = number!!,
                                    // Keep the existing anchor only while the frequency is unchanged
                                    anchor = rule?.takeIf { it.frequency == frequency.value }?.anchor
                                        ?: dateMillis.toLocalDate().toString(),
                                )
                            } else {
                                null
                            },
                        )
                    },
                    enabled = !repeating.value || number != null,
                ) { Text(stringResource(R.string.action_confirm)) }
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.action_cancel)) } },
    )
}

/*
 * Lets the user pick a date and, optionally, a time of day for the editor's schedule sheet, then
 * hands the result to onConfirm. The caller owns the include-time flag, the dial-or-fields flag,
 * the hour and minute strings and the TimePickerState, so they outlive this composable. The date
 * side keeps its own saveable copies of selection, shown month and mode, and a snapshotFlow
 * collector copies the DatePickerState back into them. Switching between the dial and the text
 * fields copies the time across, and submit reads whichever source is active.
 */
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
    val todayMillis = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
    var selectedDate by rememberSaveable {
        // Saved without keys, so a later change to dateMillis does not reset a selection already
        // made.
        mutableStateOf(pickerDateMillis(dateMillis ?: todayMillis))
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
            TextButton({ submit() }, enabled = picker.selectedDateMillis != null && (!includeTime || showTimeDial || validTime)) { Text(stringResource(R.string.action_confirm)) }
        }
    }
}

/**
 * This function does not check the interval itself. `valid` is supplied from outside and only
 * controls the error styling and hint, so the caller must recompute it after `interval` or
 * `frequency` change.
 */
@Composable
private fun editorRecurrenceDialogContent(
    dateMillis: Long?,
    valid: Boolean,
    repeating: MutableState<Boolean>,
    interval: MutableState<String>,
    unitsOpen: MutableState<Boolean>,
    unitLabels: Map<RepeatFrequency, Int>,
    frequency: MutableState<RepeatFrequency>,
) {
        // Scrolling keeps the expanded controls reachable when the dialog is short.
        // `selectableGroup` marks the two radio rows as one group for accessibility services.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .selectableGroup(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Without a date no controls are offered, so `repeating`, `interval` and `frequency`
            // cannot be changed from this content.
            if (dateMillis == null) {
                Text(stringResource(R.string.repeat_needs_date))
            } else {
                // Each pair links a value of `repeating` to its label. List order puts the
                // non-recurring choice first.
                listOf(
                    false to R.string.editor_not_recurring,
                    true to R.string.editor_repeat_every,
                ).forEach { (value, labelRes) ->
                    val selected = repeating.value == value
                    // The whole row is the click target, so tapping the text also selects the
                    // option. The row carries the radio-button role and keeps at least a 48dp
                    // height.
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .heightIn(min = 48.dp)
                            .selectable(
                                selected = selected,
                                role = Role.RadioButton,
                                onClick = { repeating.value = value }
                            ),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // `onClick` is null so the row alone handles clicks. This avoids a second,
                        // separately focusable target for the same action.
                        RadioButton(
                            selected = repeating.value == value,
                            onClick = null
                        )
                        Text(
                            stringResource(labelRes),
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                }

                // Hidden controls keep their values because the state belongs to the caller.
                // Switching repeating off and on again restores the previous interval and unit.
                if (repeating.value) {
                    Row(
                        Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        OutlinedTextField(
                            value = interval.value,
                            onValueChange = { text ->
                                // Accept at most three digits
                                if (text.length <= 3 && text.all { it.isDigit() }) {
                                    // Rejected edits are dropped, not trimmed. Typing "12a" leaves
                                    // "12" in place, and pasting "1000" is ignored. An empty
                                    // string passes, so the field can be blank and the caller's
                                    // `valid` must account for that.
                                    interval.value = text
                                }
                            },
                            modifier = Modifier
                                .weight(1f)
                                .testTag("editor-repeat-interval"),
                            singleLine = true,
                            isError = !valid,
                            label = {
                                Text(
                                    stringResource(R.string.editor_repeat_interval)
                                )
                            },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number
                            )
                        )
                        // The Box is the anchor for the DropdownMenu, so the menu opens at the
                        // button. Equal weights split the row evenly between field and button.
                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = Alignment.TopStart
                        ) {
                            OutlinedButton(
                                onClick = { unitsOpen.value = true },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .heightIn(min = 56.dp)
                                    .testTag("editor-repeat-unit"),
                                contentPadding = PaddingValues(
                                    horizontal = 12.dp,
                                    vertical = 8.dp
                                )
                            ) {
                                // If `frequency` has no entry in `unitLabels`, the button shows no
                                // text.
                                unitLabels[frequency.value]?.let { labelRes ->
                                    Text(stringResource(labelRes))
                                }
                            }
                            // Menu visibility is held entirely in `unitsOpen`. Both dismissing the
                            // menu and choosing an item reset it to false, so the next button
                            // press reopens it.
                            DropdownMenu(
                                expanded = unitsOpen.value,
                                onDismissRequest = { unitsOpen.value = false }
                            ) {
                                // Items appear in the iteration order of `unitLabels`, and only
                                // units present in the map can be chosen.
                                unitLabels.forEach { (option, labelRes) ->
                                    DropdownMenuItem(
                                        text = { Text(stringResource(labelRes)) },
                                        onClick = {
                                            frequency.value = option
                                            unitsOpen.value = false
                                        }
                                    )
                                }
                            }
                        }
                    }
                    // The hint appears only while repeating is on and the caller reports the
                    // interval as invalid.
                    if (!valid) {
                        Text(
                            stringResource(R.string.editor_repeat_interval_hint),
                            color = MaterialTheme.colorScheme.error
                        )
                    }
                    // This note is shown for monthly and yearly units only. The other units get no
                    // extra explanation.
                    if (
                        frequency.value == RepeatFrequency.Monthly ||
                        frequency.value == RepeatFrequency.Yearly
                    ) {
                        Text(
                            stringResource(R.string.repeat_explanation),
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }

    }
}

/*
 * Renders the editor's tag section: a header with buttons that open a tag-management sheet and a
 * create-tag dialog, then an empty message, a compact two-row preview or the full selectable
 * cloud. Tag lists merge the known tags with the current selection, so selected tags missing from
 * `tags` still appear. Selection changes and new names go up through onToggle and onAdd, and this
 * composable keeps only UI state: which overlay is open, whether the preview is expanded, and the
 * sheet's typed query.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditorTags(
    tags: List<String>,
    selected: List<String>,
    colors: Map<String, Int>,
    onToggle: (String) -> Unit,
    onAdd: (String) -> Unit,
    enabled: Boolean
) {
    // rememberSaveable keeps these flags and the query across configuration changes such as
    // rotation.
    var showPicker by rememberSaveable { mutableStateOf(false) }
    var showCreate by rememberSaveable { mutableStateOf(false) }
    var expanded by rememberSaveable { mutableStateOf(false) }
    var query by rememberSaveable { mutableStateOf("") }
    val keyboard = LocalSoftwareKeyboardController.current
    // Selected tags first, then the rest in locale order
    val catalog = remember(tags, selected) {
        // The first key, `it !in selected`, is false for selected tags, and false sorts before
        // true, so they lead; Collator then orders each group by locale. Example: tags ["b","a"]
        // with selected ["c"] gives ["c","a","b"].
        tags.plus(selected).distinct().sortedWith(compareBy<String> { it !in selected }.thenBy(Collator.getInstance()) { it })
    }
    // Colors are resolved against the sorted catalog and recomputed only when either input
    // changes.
    val resolved = remember(catalog, colors) { assignTagColors(catalog, colors) }
    Column(Modifier.fillMaxWidth().testTag("editor-tags-preview"), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.view_tags), Modifier.weight(1f), style = MaterialTheme.typography.titleSmall)
            // Hiding the soft keyboard first keeps it from covering the sheet or dialog about to
            // open.
            IconButton({ keyboard?.hide(); showPicker = true }, enabled = enabled) { Icon(Icons.Default.Tag, stringResource(R.string.editor_assign_tag)) }
            IconButton({ keyboard?.hide(); showCreate = true }, enabled = enabled) { Icon(Icons.Default.Add, stringResource(R.string.tag_create)) }
        }
        if (catalog.isEmpty()) {
            Text(stringResource(R.string.editor_no_tags), style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        } else if (expanded) {
            TagSelectionCloud(catalog, selected, colors, onToggle, enabled)
        } else {
            // The expand callback sets expanded, and nothing here sets it back, so once the full
            // cloud shows it stays while this state lives.
            TwoRowTagPreview(catalog, selected, resolved, onToggle, { expanded = true }, enabled)
        }
    }
    // The dialog hands a created name to onAdd, and dismissing it only clears the flag.
    if (showCreate) TagManagementDialog("", { showCreate = false }, onSaved = onAdd)
    if (showPicker) ModalBottomSheet({ showPicker = false }, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)) { Column(Modifier.padding(horizontal = 20.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Unlike catalog this list is unsorted: known tags in their given order, then selected
        // ones not among them.
        val sheetTags = remember(tags, selected) { tags.plus(selected).distinct() }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.editor_assign_tag), Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
            TextButton({ showPicker = false }) { Text(stringResource(R.string.action_back)) }
        }
        // The preview handler catches Enter before the field receives it, and returning true
        // consumes only KeyDown. A blank query is not added but is still cleared.
        OutlinedTextField(query, { query = it }, Modifier.fillMaxWidth().onPreviewKeyEvent { if (it.type == KeyEventType.KeyDown && (it.key == Key.Enter || it.key == Key.NumPadEnter)) { if (query.isNotBlank()) onAdd(query); query = ""; true } else false }, label = { Text(stringResource(R.string.editor_find_tag)) })
        if (query.isNotBlank()) Button({ onAdd(query); query = "" }, Modifier.fillMaxWidth(), enabled = enabled) { Text(stringResource(R.string.tag_add, query)) }
        if (sheetTags.isEmpty()) Text(stringResource(R.string.editor_no_tags), style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant) else TagSelectionCloud(sheetTags, selected, colors, onToggle, enabled)
    } }
}

/*
 * Shows the editor's tag chips in an area at most two rows tall. Every chip is measured first,
 * then a greedy row-wrapping pass tries to place them all. If they need a third row, the preview
 * keeps the longest prefix of chips that still fits beside a "+N" button. Chip taps call onToggle
 * and the button calls onMore. Positions are (x, y) pairs: one per visible chip, plus a final slot
 * for the button when it is shown.
 */
// Lays out the tag chips over at most two rows and collapses the rest into a "+N" overflow button.
@Composable
private fun TwoRowTagPreview(
    tags: List<String>,
    selected: List<String>,
    colors: Map<String, Int>,
    onToggle: (String) -> Unit,
    onMore: () -> Unit,
    enabled: Boolean,
) {
    val spacing = 8.dp
    val moreLabel = stringResource(R.string.editor_more_tags)
    SubcomposeLayout(modifier = Modifier.fillMaxWidth()) { constraints ->
        val spacingPx = spacing.roundToPx()
        val maxWidth = constraints.maxWidth
        // Minimums are dropped and height is unbounded so chips keep their natural size; the
        // layout reports its own height later from the placed rows.
        val looseConstraints = constraints.copy(
            minWidth = 0,
            minHeight = 0,
            maxHeight = Constraints.Infinity,
        )
        // Each chip is capped at 240dp, or the full width if that is narrower, so one long tag
        // cannot take over a row; its label ellipsizes instead.
        val chipConstraints = looseConstraints.copy(maxWidth = minOf(maxWidth, 240.dp.roundToPx()))
        val measuredChips = subcompose("chips") {
            tags.forEach { tag ->
                FilterChip(
                    selected = tag in selected,
                    onClick = { onToggle(tag) },
                    label = { Text(tag, maxLines = 1, overflow = TextOverflow.Ellipsis) },
                    modifier = Modifier.heightIn(min = 48.dp),
                    enabled = enabled,
                    leadingIcon = { TagArtwork(tag, modifier = Modifier.size(28.dp)) },
                    trailingIcon = if (tag in selected) {
                        { Icon(Icons.Rounded.Check, contentDescription = null, modifier = Modifier.size(16.dp)) }
                    } else {
                        null
                    },
                )
            }
        }.map { measurable ->
            measurable.measure(chipConstraints)
        }

        var visibleCount = measuredChips.size
        // The first attempt reserves no button slot; a null result means the chips need more than
        // two rows.
        var positions = measuredChips.twoRowTagPositions(maxWidth, spacingPx, this, visibleCount)
        // The button gets a fixed width so the search below can reserve its space before the
        // button is composed.
        val overflowWidth = minOf(maxWidth, 80.dp.roundToPx())

        if (positions == null) {
            visibleCount = 0
            // Grows the prefix while that many chips plus the button still fit. For example, take
            // five 100px chips, 8px spacing, a 300px width and an 80px button. Four chips fill two
            // rows, and the button fits at x=216 since 296 ≤ 300. A fifth chip would start row
            // three, so visibleCount ends at 4 and the button reads "+1".
            while (visibleCount < measuredChips.size &&
                measuredChips.twoRowTagPositions(maxWidth, spacingPx, this, visibleCount + 1, overflowWidth) != null
            ) {
                visibleCount += 1
            }
            positions = measuredChips.twoRowTagPositions(maxWidth, spacingPx, this, visibleCount, overflowWidth)
        }

        val overflow = if (visibleCount < measuredChips.size) {
            subcompose("more") {
                TextButton(
                    onClick = onMore,
                    modifier = Modifier
                        .heightIn(min = 48.dp)
                        .semantics { contentDescription = moreLabel }
                        .testTag("editor-more-tags"),
                    enabled = enabled,
                ) { Text("+${measuredChips.size - visibleCount}") }
            }.single().measure(looseConstraints.copy(minWidth = overflowWidth, maxWidth = overflowWidth))
        } else {
            null
        }
        val visiblePositions = positions.orEmpty()
        // The height is the lowest bottom edge among the placed items, or 0 when there are no
        // tags.
        val height = visiblePositions.mapIndexed { index, position ->
            position.second + if (index < visibleCount) measuredChips[index].height else overflow!!.height
        }.maxOrNull() ?: 0
        layout(maxWidth, height) {
            // Chips past visibleCount are measured but never placed, so they do not appear.
            measuredChips.take(visibleCount).forEachIndexed { index, placeable ->
                placeable.placeRelative(
                    x = visiblePositions[index].first,
                    y = visiblePositions[index].second,
                )
            }
            // The button always takes the last position, which the search reserved for it.
            overflow?.placeRelative(
                x = visiblePositions.last().first,
                y = visiblePositions.last().second,
            )
        }
    }
}

/**
 * Returns null as soon as an item would start a third row; otherwise returns one (x, y) per item,
 * in order.
 */
private fun List<Placeable>.twoRowTagPositions(
    maxWidth: Int,
    spacingPx: Int,
    density: SubcomposeMeasureScope,
    visibleCount: Int,
    overflowWidth: Int = 0,
): List<Pair<Int, Int>>? {
    var x = 0
    var y = 0
    var rowHeight = 0
    var row = 0
    val positions = mutableListOf<Pair<Int, Int>>()
    val itemWidths = take(visibleCount).map { it.width } + if (overflowWidth > 0) listOf(overflowWidth) else emptyList()
    itemWidths.forEachIndexed { index, width ->
        if (x > 0 && x + width > maxWidth) {
            row += 1
            x = 0
            y += rowHeight + spacingPx
            rowHeight = 0
        }
        if (row >= 2) return null
        positions += x to y
        // Row height comes from the Placeable at the same index, falling back to 48dp when the
        // index is past the list end.
        rowHeight = maxOf(rowHeight, getOrNull(index)?.height ?: with(density) { 48.dp.roundToPx() })
        x += width + spacingPx
    }
    return positions
}

/*
 * Builds the priority picker for the editor: a header with a caption and a fading name of the
 * chosen priority, a rounded bar of priority icons, and a transparent slider stacked on top of
 * that bar. Input flows one way: the slider reports a value, it is rounded and turned into a
 * Priority through onChange, and the caller passes the new priority back in. The slider state
 * follows that incoming priority, and an interaction source plus a short timer decide when the
 * name is shown.
 */
// Priority picker: a label that briefly shows the selected priority name, a row of priority
// icons and an invisible slider laid over the icons.
@Composable
fun EditorPrioritySlider(
    priority: Priority,
    onChange: (Priority) -> Unit,
    enabled: Boolean,
) {
    // Shared with the Slider below, so the drag, press and focus flags read further down describe
    // that slider.
    val sliderInteractionSource = remember { MutableInteractionSource() }
    // Five stops in all, -2, -1, 0, 1 and 2: three inner steps between the two ends of the range.
    // The state is remembered once, so it takes the first priority only, and the SideEffect below
    // keeps it current after that.
    val sliderState = remember {
        SliderState(
            value = priority.value,
            steps = 3,
            trackRange = -2f..2f
        )
    }
    // Runs after every successful recomposition. It writes only when the values differ, so changes
    // made outside the editor reach the slider without an extra write each time.
    SideEffect {
        // Keep the slider in line with the priority passed in from outside
        if (sliderState.value != priority.value) {
            sliderState.value = priority.value
        }
    }
    val isDragged by sliderInteractionSource.collectIsDraggedAsState()
    val isPressed by sliderInteractionSource.collectIsPressedAsState()
    val isFocused by sliderInteractionSource.collectIsFocusedAsState()
    // Set on every slider change and cleared by the timer below. It keeps the name visible for a
    // moment after a keyboard or accessibility change, when no drag or press is under way.
    var isRecentlySelected by remember { mutableStateOf(false) }
    // Keyed on priority as well, so each new change cancels the running delay and starts it again.
    // The name hides 1500 ms after the last change, not the first.
    LaunchedEffect(priority, isRecentlySelected) {
        if (isRecentlySelected) {
            delay(1500)
            isRecentlySelected = false
        }
    }
    val priorityLabel = stringResource(R.string.label_priority)
    val selectedPriorityLabel = stringResource(priority.nameRes)
    // Spoken as the slider's state. It combines the whole-number value, for example 1, with the
    // localized name of the priority.
    val selectedPriorityValue = stringResource(
        R.string.priority_value,
        priority.value.toInt(),
        selectedPriorityLabel
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("editor-priority"),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = priorityLabel,
                style = MaterialTheme.typography.titleSmall,
            )
            // Hidden from accessibility, since the slider already announces the value. The Box
            // stacks every name in one place, so its size fits the widest one and the header does
            // not shift when the shown name changes.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clearAndSetSemantics { },
                contentAlignment = Alignment.CenterEnd
            ) {
                // Every name stays composed and only its alpha changes. The selected one shows at
                // full alpha while the slider is in use or was just changed.
                Priority.entries.forEach {
                    Text(
                        text = stringResource(it.nameRes),
                        modifier = Modifier.alpha(
                            if (
                                it == priority &&
                                (isDragged || isPressed || isFocused || isRecentlySelected)
                            ) 1f else 0f
                        ),
                        color = MaterialTheme.colorScheme.primary,
                        textAlign = TextAlign.End,
                        style = MaterialTheme.typography.labelLarge
                    )
                }
            }
        }
        // Alpha comes after background in the chain, so when disabled the bar keeps its colour and
        // only the icons and slider fade to 0.38.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(
                    MaterialTheme.colorScheme.surfaceContainerHighest,
                    CircleShape
                ).alpha(if (enabled) 1f else 0.38f),
            contentAlignment = Alignment.TopStart
        ) {
            // The icons are for display only and get no semantics. SpaceBetween spreads the 48 dp
            // boxes from one edge of the bar to the other, matching the span the slider thumb
            // moves across.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clearAndSetSemantics { },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // The selected option gets a filled primary circle, and the rest stay transparent.
                Priority.entries.forEach { priorityOption ->
                    Box(
                        modifier = Modifier
                            .size(48.dp)
                            .padding(4.dp)
                            .background(
                                if (priorityOption == priority) MaterialTheme.colorScheme.primary
                                else Color.Transparent,
                                CircleShape
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // Compared with priority, so only the selected icon is drawn in the
                        // onPrimary colour to contrast with its filled circle.
                        when (priorityOption) {
                            priority -> PriorityIcon(
                                priorityOption,
                                tint = MaterialTheme.colorScheme.onPrimary
                            )

                            else -> PriorityIcon(priorityOption)
                        }
                    }
                }
            }
            // Laid over the icon row with an empty 48 dp thumb and an empty track, so it captures
            // input without drawing anything. onValueChange rounds the value, so 1.0 becomes 1,
            // passes it to Priority.fromFloat, and reports the result through onChange. The picker
            // then depends on the caller to send the new priority back.
            Slider(
                state = sliderState,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("editor-priority-slider")
                    .semantics {
                        // Set on the slider itself because the labels and icons had their
                        // semantics cleared.
                        contentDescription = priorityLabel
                        stateDescription = selectedPriorityValue
                    },
                enabled = enabled,
                onValueChange = { value ->
                    onChange(
                        Priority.fromFloat(value.roundToInt())
                    )
                    isRecentlySelected = true
                },
                interactionSource = sliderInteractionSource,
                thumb = { Spacer(Modifier.size(48.dp)) },
                track = {
                    Spacer(
                        Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                    )
                }
            )
        }
    }
}
