/*
 * Maps a navigation key to its defaultContentKey without any key-specific logic.
 */
package cn.draratix.todo.ui.navigation

import androidx.navigation3.runtime.defaultContentKey

private object TopNavigationEntryKey15 : (Any) -> Any {
    override fun invoke(key: Any) = defaultContentKey(key)
}
