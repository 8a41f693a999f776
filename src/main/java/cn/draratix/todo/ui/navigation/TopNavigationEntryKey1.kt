/*
 * Turns any navigation key into defaultContentKey of that same key.
 */
package cn.draratix.todo.ui.navigation

import androidx.navigation3.runtime.defaultContentKey

private object TopNavigationEntryKey1 : (Any) -> Any {
    override fun invoke(key: Any) = defaultContentKey(key)
}
