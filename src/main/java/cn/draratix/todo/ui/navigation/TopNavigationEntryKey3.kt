/*
 * Maps each navigation key straight through defaultContentKey, with no other handling.
 */
package cn.draratix.todo.ui.navigation

import androidx.navigation3.runtime.defaultContentKey

private object TopNavigationEntryKey3 : (Any) -> Any {
    override fun invoke(key: Any) = defaultContentKey(key)
}
