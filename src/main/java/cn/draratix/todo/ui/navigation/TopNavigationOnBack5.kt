/*
 * Adapts onBack into a no-argument callback bound to one TopLevelBackStack.
 */
package cn.draratix.todo.ui.navigation

import androidx.navigation3.runtime.NavKey

internal class TopNavigationOnBack5(private val backStack: TopLevelBackStack<NavKey>) : () -> Unit {
    override fun invoke() {
        onBack(backStack)
    }
}
