/*
 * Renders a due-date editor with quick-pick chips for today, tomorrow and next week, a button that
 * opens a Material date picker dialog, and a clear button. The caller owns the value: dateMillis
 * arrives as epoch milliseconds or null, and every change goes back through onDateChange instead
 * of being stored here. The only local state is whether the dialog is open, kept with
 * rememberSaveable so it survives recreation. Chip dates are sent as local midnight in the system
 * zone. Dialog dates are converted by pickerDateMillis on the way in and by localDateFromPicker on
 * confirmation.
 */
package cn.draratix.todo.ui.pages.editor.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.draratix.todo.R
import cn.draratix.todo.logic.SchedulingPreferences
import cn.draratix.todo.logic.localDateFromPicker
import cn.draratix.todo.logic.pickerDateMillis
import cn.draratix.todo.utils.toLocalDate
import cn.draratix.todo.utils.toLocalDateString
import java.time.LocalDate
import java.time.ZoneId

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DueDateChooser(
    dateMillis: Long?,
    onDateChange: (Long?) -> Unit,
    enabled: Boolean = true,
    preferences: SchedulingPreferences = SchedulingPreferences()
) {
    var openDialog by rememberSaveable { mutableStateOf(false) }
    // Read on every recomposition, so the chip targets and the dialog's default date follow the
    // current system date.
    val today = LocalDate.now()
    // The same locale drives both the next-week calculation and the dialog's calendar, so they
    // agree with each other.
    val locale = preferences.calendarLocale(LocalConfiguration.current.locales[0])

    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.label_due_date),
            style = MaterialTheme.typography.titleMedium
        )
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each label is paired with its target date. A chip shows as selected when the current
            // value's local date equals that target. For example, if today is the 10th and
            // dateMillis converts to the 11th, only the tomorrow chip is selected.
            listOf(
                R.string.time_today to today,
                R.string.time_tomorrow to today.plusDays(1),
                R.string.time_next_week to preferences.nextWeek(today, locale)
            ).forEach { (labelRes, date) ->
                val selected = dateMillis?.toLocalDate() == date
                // Clicking a chip reports the start of its day in the system zone, not the current
                // time of day.
                FilterChip(
                    selected = selected,
                    onClick = {
                        onDateChange(date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli())
                    },
                    label = { Text(text = stringResource(labelRes)) },
                    enabled = enabled,
                    modifier = Modifier.heightIn(min = 48.dp)
                )
            }
        }
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            OutlinedButton(
                onClick = { openDialog = true },
                enabled = enabled
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_agenda),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                // Shows the formatted chosen date, or a prompt when no date is set.
                Text(text = dateMillis?.toLocalDateString() ?: stringResource(R.string.choose_date))
            }
            // Clearing is offered only when a value exists, and it reports null to the caller.
            if (dateMillis != null) {
                TextButton(
                    onClick = { onDateChange(null) },
                    enabled = enabled
                ) {
                    Text(text = stringResource(R.string.action_clear))
                }
            }
        }
    }

    if (openDialog) {
        // Keyed only on locale. The state leaves composition when the dialog closes, so each
        // opening starts again from the current dateMillis, or from today's midnight when it is
        // null. The preference picks calendar or text-input mode.
        val pickerState = remember(locale) {
            DatePickerState(
                locale = locale,
                initialSelectedDateMillis = pickerDateMillis(
                    dateMillis ?: today.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
                ),
                initialDisplayMode = if (preferences.datePickerCalendar) DisplayMode.Picker else DisplayMode.Input
            )
        }

        // Confirm stays disabled until the picker has a selection. Confirming reports the
        // converted date and closes the dialog. Dismissing or pressing cancel closes it and leaves
        // the value unchanged.
        DatePickerDialog(
            onDismissRequest = { openDialog = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        pickerState.selectedDateMillis?.let { selected ->
                            onDateChange(localDateFromPicker(selected).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli())
                        }
                        openDialog = false
                    },
                    enabled = pickerState.selectedDateMillis != null
                ) {
                    Text(text = stringResource(R.string.action_confirm))
                }
            },
            dismissButton = {
                TextButton(onClick = { openDialog = false }) {
                    Text(text = stringResource(R.string.action_cancel), color = MaterialTheme.colorScheme.primary)
                }
            }
        ) {
            // Vertical scrolling lets the picker stay usable when the dialog has limited height.
            DatePicker(
                state = pickerState,
                modifier = Modifier.verticalScroll(rememberScrollState())
            )
        }
    }
}
