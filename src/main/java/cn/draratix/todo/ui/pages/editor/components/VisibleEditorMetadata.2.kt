/*
 * Builds the scheduling part of the task editor: a date and time preview row, quick-date chips, a
 * repeat button with a computed summary, and a resume-repeats row that is shown only for repeating
 * tasks. Each of these opens its own modal bottom sheet. EditorSchedule keeps only local flags for
 * which sheet is open. Task values come in through TaskFormState and leave through its three
 * callbacks, so the caller owns and applies every change. The date sheet keeps hour and minute as
 * editable text, checks them, and turns them into minutes past midnight on confirm, while the
 * resume sheet reports a single boolean and closes itself.
 */
package cn.draratix.todo.ui.pages.editor.components

import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePickerState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import cn.draratix.todo.R
import cn.draratix.todo.logic.SchedulingPreferences
import cn.draratix.todo.logic.TaskRecurrence
import cn.draratix.todo.utils.toLocalDate
import java.time.LocalDate
import java.time.ZoneId
import java.util.Locale

/**
 * Stateless toward the task: every edit goes back through onDateTimeChange, onRepeatChange or
 * onResumeRepeatChange, and the new values only show once the caller sends a new state.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun EditorSchedule(
    state: TaskFormState,
    preferences: SchedulingPreferences,
    enabled: Boolean,
    onDateTimeChange: (Long?, Int?) -> Unit,
    onRepeatChange: (TaskRecurrence?) -> Unit,
    onResumeRepeatChange: (Boolean) -> Unit
) {
    // Captured once when this composable enters composition, so the chips keep comparing against
    // that day even if the clock passes midnight while the editor stays open.
    val today = remember { LocalDate.now() }
    // The first configured locale drives the next-week date and the schedule summary, and is
    // mapped through calendarLocale for the repeat text.
    val locale = LocalConfiguration.current.locales[0]
    // The resume flag is applied to the recurrence before summarising, so the text follows the
    // toggle; with no recurrence the prefix's noRepeat string is shown instead.
    val repeatSummary = remember(
        state.recurrence,
        preferences,
        state.dateMillis,
        state.resumeRepeats
    ) {
        state.recurrence?.let {
            it.withResumeRepeats(repeatAfterCompletion = state.resumeRepeats)
                .summary(preferences, state.dateMillis, preferences.calendarLocale(locale))
        } ?: preferences.prefix().noRepeat
    }
    // Each flag opens one sheet. They use plain remember, so an open sheet is not restored when
    // the activity is recreated.
    var showDate by remember { mutableStateOf(false) }
    var showRepeat by remember { mutableStateOf(false) }
    var resumeRepeat by remember { mutableStateOf(false) }
    // Quick dates set only the day, at the start of the day in the system zone
    val onQuickDate: (Long) -> Unit = { onDateTimeChange(it, null) }

    EditorFormGroup(
        modifier = Modifier
            .fillMaxWidth()
            .semantics { contentDescription = "scheduling section" }
    ) {
        EditorPreviewRow(
            icon = R.drawable.ic_calendar,
            title = R.string.scheduling,
            value = scheduleSummary(state.dateMillis, state.timeMinutes, preferences, locale),
            modifier = Modifier.enabledTestTag("calendar page button", enabled),
            showCommittedValue = false,
            enabled = enabled,
            onClick = { showDate = true }
        )
        // A chip is selected when the stored date's local day equals the chip's day. For example,
        // if today is Monday and dateMillis falls on Tuesday, only the tomorrow chip is selected.
        // A tap stores local midnight in the system zone and clears the time.
        FlowRow {
            listOf(
                R.string.time_today to today,
                R.string.time_tomorrow to today.plusDays(1),
                R.string.time_next_week to preferences.nextWeek(today, locale)
            ).forEach { (label, date) ->
                FilterChip(
                    selected = state.dateMillis?.toLocalDate() == date,
                    onClick = { onQuickDate(date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()) },
                    label = { Text(stringResource(label)) },
                    modifier = Modifier.heightIn(min = 48.dp),
                    enabled = enabled
                )
            }
        }
        EditorRowDivider()
        val resumeVisible = state.recurrence != null
        if (!resumeVisible && resumeRepeat) {
            LaunchedEffect(Unit) {
                resumeRepeat = false
            }
        }
        // The summary turns primary-coloured only when a recurrence exists, which sets a repeating
        // task apart at a glance.
        TextButton(
            onClick = { showRepeat = true },
            modifier = Modifier.enabledTestTag("repeat page button", enabled),
            enabled = enabled
        ) {
            Icon(
                painterResource(R.drawable.ic_repeat),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text = repeatSummary,
                color = if (state.recurrence == null) MaterialTheme.colorScheme.onSurfaceVariant
                else MaterialTheme.colorScheme.primary
            )
        }
        if (resumeVisible) {
            EditorRowDivider(modifier = Modifier.testTag("resume repeats row"))
            EditorPreviewRow(
                icon = R.drawable.ic_done,
                title = R.string.resume_repeats_after_completion,
                value = stringResource(
                    if (state.resumeRepeats) R.string.resume_repeats_after_completion_summary
                    else R.string.do_not_resume_repeats_after_completion
                ),
                modifier = Modifier
                    .testTag("resume repeats button")
                    .semantics { contentDescription = "resume repeats" },
                showCommittedValue = false,
                enabled = enabled,
                onClick = { resumeRepeat = true }
            )
        }
    }

    if (showDate) {
        // The user's reminderMinutes preference becomes the default time when the task has no time
        // yet.
        EditorDateTimeSheet(state.dateMillis, state.timeMinutes, preferences.reminderMinutes, preferences, onDateTimeChange) { showDate = false }
    }
    if (showRepeat) {
        RepeatTaskSheet(
            current = state.recurrence,
            startMillis = state.dateMillis,
            preferences = preferences,
            onSelected = onRepeatChange,
            onDismiss = { showRepeat = false }
        )
    }
    if (resumeRepeat && state.recurrence != null) {
        ResumeRepeatsSheet(
            prefix = preferences.prefix(),
            enabled = state.resumeRepeats,
            onSelected = onResumeRepeatChange,
            onDismiss = { resumeRepeat = false }
        )
    }
}

/**
 * Hour, minute, dial mode and the include-time switch are all rememberSaveable, so edits survive
 * recreation until the sheet is confirmed, cleared or dismissed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun EditorDateTimeSheet(
    dateMillis: Long?,
    timeMinutes: Int?,
    defaultTime: Int,
    preferences: SchedulingPreferences,
    onConfirm: (Long?, Int?) -> Unit,
    onDismiss: () -> Unit
) {
    val locale = LocalConfiguration.current.locales[0]
    val calendarLocale = preferences.calendarLocale(locale)
    // The text fields are seeded from the stored time or the default and padded to two digits. For
    // example, 545 minutes gives "09" and "05".
    var hour by rememberSaveable {
        mutableStateOf(((timeMinutes ?: defaultTime) / 60).toString().padStart(2, '0'))
    }
    var minute by rememberSaveable {
        mutableStateOf(((timeMinutes ?: defaultTime) % 60).toString().padStart(2, '0'))
    }
    var showTimeDial by rememberSaveable {
        mutableStateOf(preferences.timePickerDial)
    }
    // Text that does not parse gives null, which is outside both ranges. So "", "24" and "60" all
    // make validTime false.
    val validHour = hour.toIntOrNull() in 0..23
    val validMinute = minute.toIntOrNull() in 0..59
    val validTime = validHour && validMinute
    // The picker state is recreated whenever the dial mode is switched
    val clock = key(showTimeDial) {
        // The picker is seeded from the current text, clamped into range: "30" becomes hour 23 and
        // unparsable text becomes 0. Switching modes therefore carries over whatever the user
        // typed.
        rememberTimePickerState(
            initialHour = hour.toIntOrNull()?.coerceIn(0, 23) ?: 0,
            initialMinute = minute.toIntOrNull()?.coerceIn(0, 59) ?: 0,
            is24Hour = true
        )
    }
    // Time starts switched on if the task already has a time, or if it has no date at all. A task
    // with a date but no time opens with time off.
    var includeTime by rememberSaveable {
        mutableStateOf(timeMinutes != null || dateMillis == null)
    }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Without a stored date, the current moment is used both for display and as the confirmed
    // date. canSave is true when there is no date, when the date is not after todayMillis(), or
    // when the typed time is valid, and never while time is on with an invalid typed time. On
    // confirm, the time is hour × 60 + minute, so "09" and "05"
    // give 545; with time off, null is sent. Clear sends null for both values before closing.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        content = {
            val initialDate = dateMillis ?: System.currentTimeMillis()
            ScheduleSheetContent(
                timeDial = showTimeDial,
                onTimeDialChange = { showTimeDial = it },
                preferences = preferences,
                locale = calendarLocale,
                hasTime = includeTime,
                onHasTimeChange = { includeTime = it },
                dateMillis = initialDate,
                hour = hour,
                minute = minute,
                onHourChange = { hour = it },
                onMinuteChange = { minute = it },
                timeState = clock,
                validTime = validTime,
                canSave = (!includeTime || validTime) &&
                    (dateMillis == null || dateMillis <= todayMillis() || validTime),
                onDismiss = onDismiss,
                onClear = {
                    onConfirm(null, null)
                    onDismiss()
                },
                onConfirm = {
                    onConfirm(
                        dateMillis ?: initialDate,
                        if (includeTime) hour.toInt() * 60 + minute.toInt() else null
                    )
                    onDismiss()
                }
            )
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ScheduleSheetContent(
    timeDial: Boolean,
    onTimeDialChange: (Boolean) -> Unit,
    preferences: SchedulingPreferences,
    locale: Locale,
    hasTime: Boolean,
    onHasTimeChange: (Boolean) -> Unit,
    dateMillis: Long,
    hour: String,
    minute: String,
    onHourChange: (String) -> Unit,
    onMinuteChange: (String) -> Unit,
    timeState: TimePickerState,
    validTime: Boolean,
    canSave: Boolean,
    onDismiss: () -> Unit,
    onClear: () -> Unit,
    onConfirm: () -> Unit
) {
}

/**
 * A two-option radio list. The option whose value equals enabled is shown as selected, and tapping
 * either row reports its value and then closes the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ResumeRepeatsSheet(
    prefix: SchedulingStrings,
    enabled: Boolean,
    onSelected: (Boolean) -> Unit,
    onDismiss: () -> Unit
) {
    val options = listOf(
        R.string.resume_repeats_after_completion_summary to true,
        R.string.do_not_resume_repeats_after_completion to false
    )
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // skipPartiallyExpanded makes the sheet open fully at once instead of stopping at half height.
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                stringResource(R.string.resume_repeats_after_completion),
                style = MaterialTheme.typography.headlineSmall
            )
            // The whole row is the selectable target with the RadioButton role. Its minimum height
            // of 56 dp keeps the touch area large, and the clip keeps the ripple inside the
            // rounded shape.
            options.forEach { (label, value) ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 56.dp)
                        .clip(RoundedCornerShape(24.dp))
                        .selectable(
                            selected = enabled == value,
                            enabled = true,
                            role = Role.RadioButton,
                            onClick = {
                                onSelected(value)
                                onDismiss()
                            }
                        )
                        .padding(vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // onClick is null so that only the row's selectable handles taps and
                    // accessibility. Otherwise the button would be a second target that does not
                    // close the sheet.
                    RadioButton(selected = enabled == value, onClick = null, enabled = true)
                    Text(stringResource(label))
                }
            }
        }
    }
}
