/*
 * Holds the interface and interaction settings: the list's sorting method, auto-focus, secure
 * mode, haptics, the scheduling pickers, the default due time and the rollover default. Setters
 * write through the settings repository; the sorting dialog's visibility lives here.
 */
package cn.draratix.todo.ui.pages.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.draratix.todo.logic.SchedulingPreferences
import cn.draratix.todo.logic.SettingsRepository
import cn.draratix.todo.logic.model.SortingMethod
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Only the sorting dialog's visibility is held here; every other value is read back from the
 * repository, so a setter's effect reaches the screen when the matching repository flow emits the
 * new value, not when the setter returns.
 */
class SettingsInterfaceInteractionViewModel(private val settings: SettingsRepository) : ViewModel() {
    /**
     * Not persisted, so the dialog starts closed whenever a new instance is created.
     */
    private val showSortingDialog = MutableStateFlow(false)

    /**
     * combine emits nothing until each of the five flows has emitted once, so screens see the
     * default SettingsInterfaceUiState until then; the sorting method arrives as a stored Int id
     * and is mapped back with SortingMethod.fromId.
     */
    val interfaceUiState: StateFlow<SettingsInterfaceUiState> = combine(
        settings.sortingMethodFlow,
        settings.textFieldAutoFocusFlow,
        settings.secureModeFlow,
        settings.hapticFeedbackFlow,
        showSortingDialog,
    ) { sorting, autoFocus, secure, haptic, dialog ->
        SettingsInterfaceUiState(SortingMethod.fromId(sorting), autoFocus, secure, haptic, dialog)
    }.state(SettingsInterfaceUiState())
    /**
     * The value passed to state is only what collectors see before the repository's first
     * emission.
     */
    val rolloverDefault = settings.rolloverDefaultFlow.state(false)
    val defaultDueTime = settings.defaultDueTimeFlow.state(600)
    val schedulingPreferences = settings.schedulingPreferencesFlow.state(SchedulingPreferences())

    /**
     * WhileSubscribed(5000) keeps the upstream collection running for five seconds after the last
     * collector leaves, so a short gap such as a rotation does not restart the repository flows.
     */
    private fun <T> Flow<T>.state(initial: T): StateFlow<T> =
        stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), initial)

    /**
     * The write runs in viewModelScope, so the setters return at once and any write still running
     * is cancelled when the view model is cleared.
     */
    private fun save(block: suspend SettingsRepository.() -> Unit) {
        viewModelScope.launch { settings.block() }
    }

    fun showSortingMethodDialog() = showSortingDialog.update { true }

    fun hideSortingMethodDialog() = showSortingDialog.update { false }

    fun setSortingMethod(id: Int) {
        // The dialog is hidden at once, before the launched write completes.
        hideSortingMethodDialog()
        save { setSortingMethod(id) }
    }

    fun setTextFieldAutoFocus(enabled: Boolean) = save { setTextFieldAutoFocus(enabled) }

    fun setSecureMode(enabled: Boolean) = save { setSecureMode(enabled) }

    fun setHapticFeedback(enabled: Boolean) = save { setHapticFeedback(enabled) }

    fun setTimePickerDial(enabled: Boolean) = save { setTimePickerDial(enabled) }

    fun setDatePickerCalendar(enabled: Boolean) = save { setDatePickerCalendar(enabled) }

    fun setFirstDayOfWeek(day: Int) = save { setFirstDayOfWeek(day) }

    fun setDefaultDueTime(minutes: Int) = save { setDefaultDueTime(minutes) }

    fun setRolloverDefault(enabled: Boolean) = save { setRolloverDefault(enabled) }
}
