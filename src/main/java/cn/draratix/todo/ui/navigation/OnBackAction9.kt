/*
 * Wraps the shared onBack call in a no-argument function object holding its back stack and edit
 * callbacks.
 */
package cn.draratix.todo.ui.navigation

import androidx.navigation3.runtime.NavKey
import cn.draratix.todo.logic.database.TaskEntity

private class OnBackAction9(
    private val backStack: TopLevelBackStack<NavKey>,
    private val editResults: Map<VerveDoScreen.Editor.Edit, (TaskEntity) -> Unit>
) : (() -> Unit) {
    override fun invoke() = onBack(backStack, editResults)
}
