/*
 * A task's priority from -2 to 2, as the editor's slider sets it, with its name and icon.
 */
package cn.draratix.todo.logic.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import cn.draratix.todo.R

/**
 * Five priorities, each holding its slider step from -2 to 2 with a name and an icon resource.
 * fromFloat turns a slider value back into its priority, and the Int overload converts the number
 * to Float first.
 */
enum class Priority(val value: Float, @StringRes val nameRes: Int, @DrawableRes val iconRes: Int) {
    Lowest(-2f, R.string.priority_not_important, R.drawable.ic_priority_lowest),
    Low(-1f, R.string.priority_not_urgent, R.drawable.ic_priority_low),
    Default(0f, R.string.priority_default, R.drawable.ic_priority_default),
    High(1f, R.string.priority_important, R.drawable.ic_priority_high),
    Highest(2f, R.string.priority_urgent, R.drawable.ic_priority_highest);

    companion object {
        /**
         * The match is exact, so 1f gives High, while 0.5f or 3f gives Default.
         */
        fun fromFloat(value: Float): Priority = entries.firstOrNull { it.value == value } ?: Default

        fun fromFloat(value: Int): Priority = fromFloat(value.toFloat())
    }
}
