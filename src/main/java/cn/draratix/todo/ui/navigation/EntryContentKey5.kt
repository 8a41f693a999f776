/*
 * Turns any entry key into its content key by delegating to navigation3's defaultContentKey.
 */
package cn.draratix.todo.ui.navigation

import androidx.navigation3.runtime.defaultContentKey

object EntryContentKey5 : Function1<Any, Any> {
    override fun invoke(p1: Any) = defaultContentKey(p1)
}
