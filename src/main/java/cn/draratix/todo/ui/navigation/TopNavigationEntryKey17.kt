/*
 * Calls defaultContentKey on the incoming key and returns that value.
 */
package cn.draratix.todo.ui.navigation

import androidx.navigation3.runtime.defaultContentKey

private object TopNavigationEntryKey17 : (Any) -> Any {
    override fun invoke(key: Any) = defaultContentKey(key)
}
