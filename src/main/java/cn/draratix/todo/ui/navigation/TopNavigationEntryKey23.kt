/*
 * Returns defaultContentKey(key), so equal keys get equal content keys.
 */
package cn.draratix.todo.ui.navigation

import androidx.navigation3.runtime.defaultContentKey

private object TopNavigationEntryKey23 : (Any) -> Any {
    override fun invoke(key: Any) = defaultContentKey(key)
}
