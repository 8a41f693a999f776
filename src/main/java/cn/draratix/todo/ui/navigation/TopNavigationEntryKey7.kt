/*
 * Returns defaultContentKey of the given key; the key is otherwise unused.
 */
package cn.draratix.todo.ui.navigation

import androidx.navigation3.runtime.defaultContentKey

private object TopNavigationEntryKey7 : (Any) -> Any {
    override fun invoke(key: Any) = defaultContentKey(key)
}
