/*
 * The settings the main screen applies to itself (appearance, secure mode, haptics, the colour
 * system preview) and the confetti burst shown over every screen. The burst is one for the whole
 * app: a save that completes a task raises it from the editor, the main screen draws it and lowers
 * it when it has played.
 */
package cn.draratix.todo.ui.activities

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.draratix.todo.logic.SettingsRepository
import cn.draratix.todo.logic.model.AppearanceSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class MainViewModel(settings: SettingsRepository) : ViewModel() {
    val appearanceUiState: StateFlow<AppearanceSettings> =
        settings.appearanceFlow.stateIn(viewModelScope, SharingStarted.Eagerly, AppearanceSettings())
    val secureModeFlow: Flow<Boolean> = settings.secureModeFlow
    val hapticFeedbackFlow: Flow<Boolean> = settings.hapticFeedbackFlow
    val previewColorSystemFlow: Flow<Boolean> = settings.previewColorSystemFlow

    val isConfettiVisible: State<Boolean> = confettiVisible

    fun setConfettiVisibility(visible: Boolean) {
        confettiVisible.value = visible
    }

    companion object {
        /** Raised by the editor (EditorViewModel) when a save completes a task. */
        val confettiVisible: MutableState<Boolean> = mutableStateOf(false)
    }
}
