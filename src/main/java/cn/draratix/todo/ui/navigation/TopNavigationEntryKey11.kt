/*
 * Computes the content key by delegating the key to defaultContentKey.
 */
package cn.draratix.todo.ui.navigation

import androidx.navigation3.runtime.defaultContentKey

private object TopNavigationEntryKey11 : (Any) -> Any {
    override fun invoke(key: Any) = defaultContentKey(key)
}
