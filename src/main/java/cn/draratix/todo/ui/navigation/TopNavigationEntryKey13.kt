/*
 * Passes the key to defaultContentKey and returns the result directly.
 */
package cn.draratix.todo.ui.navigation

import androidx.navigation3.runtime.defaultContentKey

private object TopNavigationEntryKey13 : (Any) -> Any {
    override fun invoke(key: Any) = defaultContentKey(key)
}
