/*
 * Haptic feedback for taps, behind one app-wide switch that follows the haptics setting (the main
 * activity sets it whenever the setting changes).
 */
package cn.draratix.todo.utils

import android.view.HapticFeedbackConstants
import android.view.View

object VibrationUtils {
    @Volatile
    private var enabled = true

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun performHapticFeedback(view: View) {
        if (enabled) view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
    }
}
