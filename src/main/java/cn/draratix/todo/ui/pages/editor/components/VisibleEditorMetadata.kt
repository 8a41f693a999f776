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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cn.draratix.todo.R
import cn.draratix.todo.logic.SchedulingPreferences
import cn.draratix.todo.logic.TaskRecurrence
import cn.draratix.todo.logic.formatDueTime
import cn.draratix.todo.utils.toLocalDate
import java.time.LocalDate
import java.time.format.DateTimeFormatter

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
    onRecurrence: (TaskRecurrence) -> Unit,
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
        ?.let { date -> timeMinutes?.let { minutes -> "$date · ${minutes.formatDueTime()}" } ?: date }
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
                IconButton(onClick = { onSchedule(null, null) }, enabled = enabled) {}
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
