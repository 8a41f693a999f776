/*
 * Uses defaultContentKey on the given key as the entry's content key.
 */
package cn.draratix.todo.ui.navigation

import androidx.navigation3.runtime.defaultContentKey

private object TopNavigationEntryKey27 : (Any) -> Any {
    override fun invoke(key: Any) = defaultContentKey(key)
}
