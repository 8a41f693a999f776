/*
 * Opens the task editor in two ways: for a new task or for an existing one. Both wrap the shared
 * editor composable in a shared-bounds transition driven by the navigation's animated content
 * scope. The add variant passes no task and an optional starting tag. The edit variant passes the
 * task, an optional tag scope and a view model that Koin builds from that task.
 */
package cn.draratix.todo.ui.pages.editor

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation3.ui.LocalNavAnimatedContentScope
import cn.draratix.todo.logic.database.TaskEntity
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun SharedTransitionScope.TaskAddPage(
    modifier: Modifier = Modifier,
    onNavigateUp: () -> Unit,
    initialTag: String = "",
) {
    TaskEditorPage(
        modifier = modifier
            .sharedBounds(
                sharedContentState = rememberSharedContentState("todo_fab"),
                animatedVisibilityScope = LocalNavAnimatedContentScope.current,
                resizeMode = SharedTransitionScope.ResizeMode.RemeasureToBounds
            )
            .skipToLookaheadSize(),
        editingTask = null,
        initialTag = initialTag,
        onNavigateUp = onNavigateUp,
    )
}

@Composable
fun SharedTransitionScope.TaskEditPage(
    modifier: Modifier = Modifier,
    task: TaskEntity,
    onNavigateUp: () -> Unit,
    tagScope: String? = null,
    onEdited: (TaskEntity) -> Unit = {},
    viewModel: EditorViewModel = koinViewModel { parametersOf(task) }
) {
    TaskEditorPage(
        modifier = modifier
            .sharedBounds(
                sharedContentState = rememberSharedContentState("todo_item_id_${task.id}"),
                animatedVisibilityScope = LocalNavAnimatedContentScope.current,
                resizeMode = SharedTransitionScope.ResizeMode.RemeasureToBounds
            )
            .skipToLookaheadSize(),
        viewModel = viewModel,
        onNavigateUp = onNavigateUp,
        // Report the saved task, then leave the editor
        onEdited = {
            onEdited(viewModel.persisted)
            onNavigateUp()
        },
        editingTask = task,
        currentTag = tagScope,
    )
}
