/*
 * The screen states of the settings pages that keep more than their stored values.
 */
package cn.draratix.todo.ui.pages.settings

import cn.draratix.todo.logic.model.SortingMethod

data class SettingsInterfaceUiState(
    val sortingMethod: SortingMethod = SortingMethod.DueDate,
    val textFieldAutoFocus: Boolean = false,
    val secureMode: Boolean = false,
    val hapticFeedback: Boolean = true,
    val showSortingMethodDialog: Boolean = false,
)

data class SettingsDataUiState(val showRestoreDialog: Boolean = false)
