/*
 * Wraps onBack as a no-argument function object, holding one back stack and a map from edit
 * screens to task-result callbacks, and passes both on unchanged each call.
 */
package cn.draratix.todo.ui.navigation

import androidx.navigation3.runtime.NavKey
import cn.draratix.todo.logic.database.TaskEntity

/**
 * Function reference that forwards to `onBack` with the back stack and the pending edit results.
 */
private class OnBackReference(
    private val backStack: TopLevelBackStack<NavKey>,
    private val editResults: Map<VerveDoScreen.Editor.Edit, (TaskEntity) -> Unit>,
) : () -> Unit {
    override fun invoke() = onBack(backStack, editResults)
}
