/*
 * Shows the tasks due today in a home-screen widget and lets a tap mark one complete.
 * provideGlance first reads one value from each of three flows: tasks, tag colours and appearance.
 * It then starts the Glance composition, which collects the same flows as state seeded with those
 * values. Completing a task writes through the repository, and the new list comes back through the
 * task flow.
 */
package cn.draratix.todo.ui.widget.today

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
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.logic.isDueOn
import cn.draratix.todo.logic.model.SortingMethod
import cn.draratix.todo.ui.widget.LocalizedWidgetContent
import cn.draratix.todo.ui.widget.VerveDoWidgetTheme
import cn.draratix.todo.utils.sort
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Widget listing the tasks due today, sorted by priority.
 */
class TodayTaskWidget : GlanceAppWidget(), KoinComponent {

    /**
     * Resolved from Koin when the widget object is built; the same repository feeds the list and
     * takes the completion writes.
     */
    val taskRepository: TaskRepository = get()

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val allTasksFlow = taskRepository.getAllTasks()
        // first() suspends until the repository emits once, so the first frame already holds real
        // tasks rather than waiting on collection.
        val initialTasks = allTasksFlow.first()
        val tagColorsFlow = get<TagRepository>().colors
        val initialColors = tagColorsFlow.first()
        val appearanceFlow = get<SettingsRepository>().appearanceFlow
        val initialAppearance = appearanceFlow.first()
        provideContent {
            LocalizedWidgetContent {
                val appearance by appearanceFlow.collectAsState(initialAppearance)
                val colors by tagColorsFlow.collectAsState(initialColors)
                val scope = rememberCoroutineScope()

                val allTask by allTasksFlow.collectAsState(initialTasks)
                val todayTask: List<TaskEntity> =
                    remember(allTask) {
                        allTask
                            .filter { isDueOn(it.dueDateMillis) }
                            .sort(SortingMethod.Priority)
                    }
                VerveDoWidgetTheme(appearance) {
                    TodayTaskApp(
                        tasks = todayTask,
                        tagColors = colors,
                    ) { task ->
                        scope.launch {
                            // Runs in the composition's coroutine scope; the tap returns at once,
                            // and the widget redraws only when the task flow emits again.
                            taskRepository.completeTask(task.id)
                        }
                    }
                }
            }
        }
    }
}
