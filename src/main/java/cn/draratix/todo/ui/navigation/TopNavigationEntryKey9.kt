/*
 * Forwards the navigation key to defaultContentKey and returns that result.
 */
package cn.draratix.todo.ui.navigation

import androidx.navigation3.runtime.defaultContentKey

private object TopNavigationEntryKey9 : (Any) -> Any {
    override fun invoke(key: Any) = defaultContentKey(key)
}
