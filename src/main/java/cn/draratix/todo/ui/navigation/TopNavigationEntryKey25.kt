/*
 * Turns the navigation key into a content key via defaultContentKey.
 */
package cn.draratix.todo.ui.navigation

import androidx.navigation3.runtime.defaultContentKey

private object TopNavigationEntryKey25 : (Any) -> Any {
    override fun invoke(key: Any) = defaultContentKey(key)
}
