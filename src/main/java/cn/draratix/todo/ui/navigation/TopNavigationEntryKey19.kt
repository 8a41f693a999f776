/*
 * Produces each entry's content key as defaultContentKey of the key itself.
 */
package cn.draratix.todo.ui.navigation

import androidx.navigation3.runtime.defaultContentKey

private object TopNavigationEntryKey19 : (Any) -> Any {
    override fun invoke(key: Any) = defaultContentKey(key)
}
