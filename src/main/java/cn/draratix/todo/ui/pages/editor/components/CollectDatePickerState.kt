/*
 * Copies a Material3 DatePickerState into separate MutableState holders. snapshotFlow emits again
 * whenever the selection, displayed month or display mode changes, and the call suspends until its
 * coroutine is cancelled.
 */
package cn.draratix.todo.ui.pages.editor.components

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.DisplayMode
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

internal suspend fun collectDatePickerState(
    picker: DatePickerState,
    selectedDate: MutableState<Long?>,
    displayedMonth: MutableState<Long>,
    inputMode: MutableState<Boolean>
) {
    snapshotFlow {
        Triple(picker.selectedDateMillis, picker.displayedMonthMillis, picker.displayMode)
    }
        .collect { (date, month, mode) ->
            selectedDate.value = date
            displayedMonth.value = month
            // True only while the picker is in text-input mode.
            inputMode.value = mode == DisplayMode.Input
        }
}
