/*
 * Builds a home-screen widget that lists unfinished tasks ordered by priority and completes a task
 * when it is tapped. provideGlance gets the task, tag-colour and appearance flows from Koin. It
 * reads the first value of each flow before composing. Inside the Glance content it collects the
 * same flows, so later emissions recompose the widget.
 */
package cn.draratix.todo.ui.widget.all

import android.content.Context
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import cn.draratix.todo.logic.SettingsRepository
import cn.draratix.todo.logic.TagRepository
import cn.draratix.todo.logic.TaskRepository
import cn.draratix.todo.logic.model.SortingMethod
import cn.draratix.todo.ui.widget.LocalizedWidgetContent
import cn.draratix.todo.ui.widget.VerveDoWidgetTheme
import cn.draratix.todo.utils.sort
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * All incomplete tasks widget, showing all incomplete tasks and related interactions.
 */
class AllIncompleteWidget : GlanceAppWidget(), KoinComponent {
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val taskRepository = get<TaskRepository>()
        val tasks = taskRepository.allTasks
        // first() suspends until the flow emits once; that value seeds collectAsState so the first
        // render already shows real tasks rather than an empty list.
        val initialTasks = tasks.first()
        val tagRepository = get<TagRepository>()
        val colors = tagRepository.colors
        val initialColors = colors.first()
        val settingsRepository = get<SettingsRepository>()
        val appearanceFlow = settingsRepository.appearanceFlow
        val initialAppearance = appearanceFlow.first()
        provideContent {
            LocalizedWidgetContent {
                val appearance by appearanceFlow.collectAsState(initialAppearance)
                val tagColors by colors.collectAsState(initialColors)
                val scope = rememberCoroutineScope()
                val allTasks by tasks.collectAsState(initialTasks)
                // Keyed on allTasks, so filtering and sorting rerun only when a new task list
                // arrives, not on every recomposition.
                val incompleteTasks = remember(allTasks) {
                    allTasks.filter { !it.isCompleted }.sort(SortingMethod.Priority)
                }
                VerveDoWidgetTheme(appearance) {
                    // The click lambda is remembered per scope and repository, so one instance is
                    // reused; each tap launches completeTask in the composition's coroutine scope.
                    TaskWidgetApp(
                        tasks = incompleteTasks,
                        tagColors = tagColors,
                        onTaskClick = remember(scope, taskRepository) {
                            { task -> scope.launch { taskRepository.completeTask(task.id) } }
                        }
                    )
                }
            }
        }
    }
}
