/*
 * Derives an entry's content key by calling defaultContentKey on the key.
 */
package cn.draratix.todo.ui.navigation

import androidx.navigation3.runtime.defaultContentKey

private object TopNavigationEntryKey5 : (Any) -> Any {
    override fun invoke(key: Any) = defaultContentKey(key)
}
