/*
 * The task orderings offered in the interface settings; the id is what the settings store keeps.
 */
package cn.draratix.todo.logic.model

import androidx.annotation.StringRes
import cn.draratix.todo.R

enum class SortingMethod(val id: Int, @StringRes val nameRes: Int) {
    Sequential(0, R.string.sorting_sequential),
    DueDate(1, R.string.sorting_due_date),
    Priority(2, R.string.sorting_priority),
    Category(3, R.string.sorting_category),
    Completion(4, R.string.sorting_completion),
    AlphabeticalAscending(5, R.string.sorting_alphabetical_ascending),
    AlphabeticalDescending(6, R.string.sorting_alphabetical_descending);

    companion object {
        fun fromId(id: Int): SortingMethod = entries.firstOrNull { it.id == id } ?: DueDate
    }
}
