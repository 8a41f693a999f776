/*
 * Brings the time dial into view when it is shown, time is included and a reveal is pending. Focus
 * is cleared and the keyboard hidden first, so the keyboard does not cover the dial.
 */
package cn.draratix.todo.ui.pages.editor.components

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

internal suspend fun revealTimeDialEffect(
    focusManager: FocusManager,
    keyboard: SoftwareKeyboardController?,
    dialBringIntoView: BringIntoViewRequester,
    showTimeDial: MutableState<Boolean>,
    includeTime: MutableState<Boolean>,
    revealTimeDial: MutableState<Boolean>
) {
    if (!showTimeDial.value || !includeTime.value || !revealTimeDial.value) return
    // Wait one frame so the dial is laid out before scrolling to it
    withFrameNanos {}
    focusManager.clearFocus(force = true)
    keyboard?.hide()
    dialBringIntoView.bringIntoView()
    // Resetting the flag makes each reveal request scroll only once.
    revealTimeDial.value = false
}
