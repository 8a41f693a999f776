/*
 * Fills a produceState value once from the repository's task stream and calls onBack when that
 * task is null.
 */
package cn.draratix.todo.ui.navigation

import androidx.compose.runtime.ProduceStateScope
import androidx.navigation3.runtime.NavKey
import cn.draratix.todo.logic.TaskRepository
import cn.draratix.todo.logic.database.TaskEntity
import kotlinx.coroutines.flow.first

// Loads the edited task once; leaves the editor when the task no longer exists.
private suspend fun ProduceStateScope<TaskEntity?>.loadTask(
    repository: TaskRepository,
    editorArgs: VerveDoScreen.Editor.Edit,
    backStack: TopLevelBackStack<NavKey>,
    editResults: Map<VerveDoScreen.Editor.Edit, (TaskEntity) -> Unit>
) {
    // first() takes a single emission and stops collecting, so later changes to the task never
    // update value here.
    value = repository.observeTask(editorArgs.taskId).first()
    // The null check reads the value just assigned, so a missing task leaves the state null before
    // onBack runs.
    if (value == null) onBack(backStack, editResults)
}
