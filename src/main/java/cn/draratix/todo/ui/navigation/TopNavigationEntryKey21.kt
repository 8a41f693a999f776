/*
 * Delegates content-key creation for any navigation key to defaultContentKey.
 */
package cn.draratix.todo.ui.navigation

import androidx.navigation3.runtime.defaultContentKey

private object TopNavigationEntryKey21 : (Any) -> Any {
    override fun invoke(key: Any) = defaultContentKey(key)
}
