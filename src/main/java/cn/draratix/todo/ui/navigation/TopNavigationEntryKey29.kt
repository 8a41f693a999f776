/*
 * Converts each navigation key with defaultContentKey and returns it unchanged.
 */
package cn.draratix.todo.ui.navigation

import androidx.navigation3.runtime.defaultContentKey

private object TopNavigationEntryKey29 : (Any) -> Any {
    override fun invoke(key: Any) = defaultContentKey(key)
}
