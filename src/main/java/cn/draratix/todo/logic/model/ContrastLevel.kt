/*
 * Contrast steps of the colour scheme, from -1 (very low) to 1 (very high).
 */
package cn.draratix.todo.logic.model

import androidx.annotation.StringRes
import cn.draratix.todo.R

enum class ContrastLevel(val value: Float, @StringRes val nameRes: Int) {
    VeryLow(-1f, R.string.contrast_very_low),
    Low(-0.5f, R.string.contrast_low),
    Default(0f, R.string.contrast_default),
    High(0.5f, R.string.contrast_high),
    VeryHigh(1f, R.string.contrast_very_high);

    companion object {
        fun fromFloat(value: Float): ContrastLevel = entries.firstOrNull { it.value == value } ?: Default
    }
}
