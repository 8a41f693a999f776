/*
 * Renders the interface and interaction settings screen as a scrolling list of rows. Each row
 * reads its value from flows on the injected view model and writes changes back through that view
 * model's setters. Whether the sorting-method dialog is shown lives in the view model's UI state.
 * The due-time dialog and the three scheduling dialogs are tracked in local saveable state
 * instead, so an open dialog survives recreation. The three scheduling dialogs share one radio
 * dialog, whose options, selection and confirm action are chosen by a single integer code.
 */
package cn.draratix.todo.ui.pages.settings

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import cn.draratix.todo.R
import cn.draratix.todo.logic.formatDueTime
import cn.draratix.todo.logic.model.SortingMethod
import cn.draratix.todo.ui.components.DueTimeDialog
import cn.draratix.todo.ui.components.TopAppBarScaffold
import cn.draratix.todo.ui.pages.settings.components.SettingsCategory
import cn.draratix.todo.ui.pages.settings.components.SettingsContainer
import cn.draratix.todo.ui.pages.settings.components.SettingsItem
import cn.draratix.todo.ui.pages.settings.components.SettingsPlainBox
import cn.draratix.todo.ui.pages.settings.components.SettingsRadioDialog
import cn.draratix.todo.ui.pages.settings.components.SettingsRadioOptions
import cn.draratix.todo.ui.pages.settings.components.SwitchSettingsItem
import java.time.DayOfWeek
import java.time.format.TextStyle

@Composable
fun SettingsInterface(onNavigateUp: () -> Unit, modifier: Modifier = Modifier, viewModel: SettingsInterfaceInteractionViewModel = koinViewModel()) {
    val uiState by viewModel.interfaceUiState.collectAsStateWithLifecycle()
    val rolloverDefault by viewModel.rolloverDefault.collectAsStateWithLifecycle()
    val defaultDueTime by viewModel.defaultDueTime.collectAsStateWithLifecycle()
    val scheduling by viewModel.schedulingPreferences.collectAsStateWithLifecycle()
    // Only the first locale of the configuration is used, and it supplies the weekday names.
    val locale = LocalConfiguration.current.locales[0]
    // 0 = no dialog, 1 = time picker, 2 = date picker, 3 = week start
    var schedulingDialog by rememberSaveable { mutableStateOf(0) }
    // Id 0 means follow the system, and the others use DayOfWeek.value, so firstDayOfWeek ranges
    // from 0 to 7. For example, Monday is stored as 1 and shown as the locale's full standalone
    // name.
    val weekOptions = listOf(SettingsRadioOptions(0, stringResource(R.string.scheduling_follow_system))) + DayOfWeek.entries.map { day ->
        SettingsRadioOptions(day.value, day.getDisplayName(TextStyle.FULL_STANDALONE, locale))
    }
    // In both lists the id equals the list index, so indexing by 0 or 1 picks the same option as
    // matching by id.
    val timeOptions = listOf(SettingsRadioOptions(0, stringResource(R.string.scheduling_clock)), SettingsRadioOptions(1, stringResource(R.string.scheduling_keyboard)))
    val dateOptions = listOf(SettingsRadioOptions(0, stringResource(R.string.scheduling_calendar)), SettingsRadioOptions(1, stringResource(R.string.scheduling_keyboard)))

    var showDueTime by rememberSaveable { mutableStateOf(false) }
    // Each option's id is SortingMethod.id, which is the value later handed to setSortingMethod.
    val sortingList = SortingMethod.entries.map { SettingsRadioOptions(it.id, stringResource(it.nameRes)) }

    TopAppBarScaffold(title = stringResource(R.string.pref_interface_interaction), onNavigateUp = onNavigateUp, modifier = modifier) {
        SettingsContainer(modifier = Modifier.fillMaxSize()) {
            item {
                SettingsCategory(title = stringResource(R.string.pref_category_todo_list), first = true)
                // A click only sets the dialog flag in the view model, and the dialog at the
                // bottom reacts to uiState.showSortingMethodDialog.
                SettingsItem(leadingIconRes = R.drawable.ic_sort, title = stringResource(R.string.pref_sorting_method), description = stringResource(uiState.sortingMethod.nameRes), onClick = { viewModel.showSortingMethodDialog() })
            }
            item {
                SwitchSettingsItem(leadingIconRes = R.drawable.ic_eye_tracking, title = stringResource(R.string.pref_text_field_auto_focus), description = stringResource(R.string.pref_text_field_auto_focus_desc), checked = uiState.textFieldAutoFocus, onCheckedChange = { viewModel.setTextFieldAutoFocus(it) })
            }
            item {
                SettingsCategory(title = stringResource(R.string.scheduling_title))
                // A true timePickerDial shows the clock label at index 0, and false shows the
                // keyboard label.
                SettingsItem(leadingIconRes = R.drawable.ic_clock, title = stringResource(R.string.scheduling_time_picker), titleMaxLines = Int.MAX_VALUE, description = timeOptions[if (scheduling.timePickerDial) 0 else 1].text, onClick = { schedulingDialog = 1 })
            }
            item {
                SettingsItem(leadingIconRes = R.drawable.ic_agenda, title = stringResource(R.string.scheduling_date_picker), titleMaxLines = Int.MAX_VALUE, description = dateOptions[if (scheduling.datePickerCalendar) 0 else 1].text, onClick = { schedulingDialog = 2 })
            }
            item {
                // first requires the stored firstDayOfWeek to match one of the ids 0 to 7;
                // otherwise it throws.
                val current = weekOptions.first { it.id == scheduling.firstDayOfWeek }.text
                SettingsItem(leadingIconRes = R.drawable.ic_agenda, title = stringResource(R.string.scheduling_week_start), titleMaxLines = Int.MAX_VALUE, description = current, onClick = { schedulingDialog = 3 })
                SettingsPlainBox(text = stringResource(R.string.scheduling_week_start_hint))
            }
            item {
                SettingsItem(leadingIconRes = R.drawable.ic_pending, title = stringResource(R.string.pref_default_due_time), description = formatDueTime(defaultDueTime), onClick = { showDueTime = true })
            }
            item {
                // The method reference forwards the switch's new boolean unchanged.
                SwitchSettingsItem(leadingIconRes = R.drawable.ic_rollover, title = stringResource(R.string.rollover_default), description = stringResource(R.string.rollover_default_hint), checked = rolloverDefault, onCheckedChange = viewModel::setRolloverDefault)
            }
            item {
                SettingsCategory(title = stringResource(R.string.pref_category_global))
                SwitchSettingsItem(leadingIconRes = R.drawable.ic_shield, title = stringResource(R.string.pref_secure_mode), description = stringResource(R.string.pref_secure_mode_desc), checked = uiState.secureMode, onCheckedChange = { viewModel.setSecureMode(it) })
            }
            item {
                SwitchSettingsItem(leadingIconRes = R.drawable.ic_touch_long, title = stringResource(R.string.pref_haptic_feedback), description = stringResource(R.string.pref_haptic_feedback_desc), checked = uiState.hapticFeedback, onCheckedChange = { viewModel.setHapticFeedback(it) })
                SettingsPlainBox(text = stringResource(R.string.pref_haptic_feedback_more_info))
            }
        }
        // The dial preference is passed as use24Hour. Confirming saves the picked value and closes
        // the dialog, while dismissing closes it without saving.
        if (showDueTime) {
            DueTimeDialog(
                dueTimeMinutes = defaultDueTime, showDial = scheduling.timePickerDial,
                onConfirm = { viewModel.setDefaultDueTime(it); showDueTime = false },
                onDismiss = { showDueTime = false },
            )
        }
        // The three whens below all key on the same code, and their else branches handle code 3,
        // the week start.
        if (schedulingDialog != 0) {
            val list = when (schedulingDialog) { 1 -> timeOptions; 2 -> dateOptions; else -> weekOptions }
            // Stored preferences are turned back into option ids. Dial or calendar maps to 0 and
            // keyboard to 1, while the week start is used as stored.
            val current = when (schedulingDialog) { 1 -> if (scheduling.timePickerDial) 0 else 1; 2 -> if (scheduling.datePickerCalendar) 0 else 1; else -> scheduling.firstDayOfWeek }
            val title = when (schedulingDialog) { 1 -> R.string.scheduling_time_picker; 2 -> R.string.scheduling_date_picker; else -> R.string.scheduling_week_start }
            SettingsRadioDialog(
                showDialog = true, dialogTitle = stringResource(title), selectedOption = list.first { it.id == current }, options = list,
                onConfirm = { v -> when (schedulingDialog) { 1 -> viewModel.setTimePickerDial(v == 0); 2 -> viewModel.setDatePickerCalendar(v == 0); else -> viewModel.setFirstDayOfWeek(v) }; schedulingDialog = 0 },
                onDismiss = { schedulingDialog = 0 },
            )
        }
        // This dialog is always composed, and showDialog controls whether it appears. The current
        // selection is rebuilt from the saved method's id and name so it matches an entry in
        // sortingList. Dismissing hides the dialog through the view model, and confirming passes
        // the chosen id to setSortingMethod.
        SettingsRadioDialog(showDialog = uiState.showSortingMethodDialog, dialogTitle = stringResource(R.string.pref_sorting_method), selectedOption = SettingsRadioOptions(uiState.sortingMethod.id, stringResource(uiState.sortingMethod.nameRes)), options = sortingList, onConfirm = { value -> viewModel.setSortingMethod(value) }, onDismiss = { viewModel.hideSortingMethodDialog() })
    }
}
