/*
 * The scheme variants a seed colour can be turned into; the id is what the settings store keeps.
 */
package cn.draratix.todo.logic.model

import androidx.annotation.StringRes
import cn.draratix.todo.R

enum class PaletteStyle(val id: Int, @StringRes val nameRes: Int) {
    Neutral(0, R.string.palette_neutral),
    TonalSpot(1, R.string.palette_tonal_spot),
    Vibrant(2, R.string.palette_vibrant),
    Expressive(3, R.string.palette_expressive),
    Rainbow(4, R.string.palette_rainbow),
    FruitSalad(5, R.string.palette_fruit_salad),
    Content(6, R.string.palette_content),
    Monochrome(7, R.string.palette_monochrome),
    Fidelity(8, R.string.palette_fidelity);

    companion object {
        fun fromId(id: Int): PaletteStyle = entries.firstOrNull { it.id == id } ?: TonalSpot
    }
}
