/*
 * The app's light or dark choice; ids follow AppCompatDelegate's night modes, -1 following the
 * system.
 */
package cn.draratix.todo.logic.model

import androidx.annotation.StringRes
import cn.draratix.todo.R

enum class DarkMode(val id: Int, @StringRes val nameRes: Int) {
    FollowSystem(-1, R.string.dark_mode_system),
    Light(1, R.string.dark_mode_light),
    Dark(2, R.string.dark_mode_dark);

    companion object {
        fun fromId(id: Int): DarkMode = entries.firstOrNull { it.id == id } ?: FollowSystem
    }
}
