/*
 * Shows the tasks due today in a home-screen widget and lets a tap mark one complete.
 * provideGlance first reads one value from each of three flows: tasks, tag colours and appearance.
 * It then starts the Glance composition, which collects the same flows as state seeded with those
 * values. Completing a task writes through the repository, and the new list comes back through the
 * task flow.
 */
package cn.draratix.todo.ui.widget.today

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.LocalContext
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.components.Scaffold
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.appwidget.lazy.LazyListScope
import androidx.glance.appwidget.provideContent
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import cn.draratix.todo.R
import cn.draratix.todo.logic.SettingsRepository
import cn.draratix.todo.logic.TagRepository
import cn.draratix.todo.logic.TaskRepository
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.logic.database.taskTags
import cn.draratix.todo.logic.isDueOn
import cn.draratix.todo.logic.model.Priority
import cn.draratix.todo.logic.model.SortingMethod
import cn.draratix.todo.ui.VerveDoDefaults
import cn.draratix.todo.ui.widget.LocalWidgetBackground
import cn.draratix.todo.ui.widget.LocalizedWidgetContent
import cn.draratix.todo.ui.widget.VerveDoWidgetTheme
import cn.draratix.todo.ui.widget.components.GlanceTaskCard
import cn.draratix.todo.ui.widget.components.GlanceTaskEmptyTip
import cn.draratix.todo.ui.widget.components.GlanceTitleBar
import cn.draratix.todo.utils.GlanceTypography
import cn.draratix.todo.utils.sort
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

/**
 * Widget listing the tasks due today, sorted by priority.
 */
class TodayTaskWidget : GlanceAppWidget(), KoinComponent {

    /**
     * Resolved from Koin on first use, since the system may build the widget with its receiver
     * before the app has started Koin; the same repository feeds the list and takes the completion
     * writes.
     */
    val taskRepository: TaskRepository by inject()

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val allTasksFlow = taskRepository.allTasks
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

                val allTasks by allTasksFlow.collectAsState(initialTasks)
                val todayTasks: List<TaskEntity> =
                    remember(allTasks) {
                        allTasks
                            .filter { isDueOn(it.dueDateMillis) }
                            .sort(SortingMethod.Priority)
                    }
                VerveDoWidgetTheme(appearance) {
                    TodayTaskApp(
                        taskList = todayTasks,
                        tagColors = colors,
                    ) { task ->
                        scope.launch {
                            // Runs in the composition's coroutine scope; the tap returns at once,
                            // and the widget redraws only when the task flow emits again. The copy
                            // carries the state the tap asks for.
                            if (task.isCompleted) taskRepository.completeTask(task.id)
                            else taskRepository.restoreTask(task.id)
                        }
                    }
                }
            }
        }
    }
}

/*
 * Renders a Glance home-screen widget that lists the day's tasks in two groups, incomplete first
 * and then completed. TodayTaskApp splits the incoming list, puts a title bar showing the
 * open-task count into a Scaffold, and fills a LazyColumn with cards. The private title helper
 * adds a gap and a heading as two separate items in that same lazy scope. A checkbox tap sends a
 * modified copy of the task out through onChecked, so saving the change is up to the caller.
 */

/**
 * The caller has already chosen which tasks count as today's. tagColors maps tag names to color
 * ints and is handed unchanged to every card. titleRes names the widget in its title bar; the
 * all-incomplete widget passes its own. onChecked defaults to a no-op, so the widget still
 * draws when no handler is given.
 */
@Composable
fun TodayTaskApp(
    taskList: List<TaskEntity>,
    tagColors: Map<String, Int>,
    modifier: GlanceModifier = GlanceModifier,
    titleRes: Int = R.string.label_widget_today_task,
    onChecked: (TaskEntity) -> Unit = {}
) {

    val context = LocalContext.current
    // Both labels are resolved once per context instance rather than on every recomposition.
    val completeStr = remember(context) { context.getString(R.string.title_completed_task) }
    val incompleteStr = remember(context) { context.getString(R.string.label_task_incomplete) }
    // The two filters keep the caller's order inside each group, and every task lands in exactly
    // one group: five tasks with two completed give three incomplete and two completed.
    val completeTasks = taskList.filter { it.isCompleted }
    val incompleteTasks = taskList.filter { !it.isCompleted }
    val backgroundColor = LocalWidgetBackground.current
    Scaffold(
        modifier = modifier,
        titleBar = {
            GlanceTitleBar(
                title = remember(taskList.size) { context.getString(titleRes) },
                taskCount = remember(incompleteTasks.size) {
                    // The header count covers incomplete tasks only and is re-read when that size
                    // changes. With three of five tasks open, the string is formatted with 3.
                    context.getString(
                        R.string.label_slot_item_task,
                        incompleteTasks.size
                    )
                },
                modifier = GlanceModifier.fillMaxWidth()
            )
        },
        backgroundColor = backgroundColor,
        horizontalPadding = VerveDoDefaults.screenHorizontalPadding
    ) {
        // A non-empty list always fills at least one group, so the column below never renders with
        // no task cards.
        if (taskList.isEmpty())
            GlanceTaskEmptyTip()
        else {
            LazyColumn(
                modifier = GlanceModifier
                    .padding(top = VerveDoDefaults.contentPadding / 2)
                    .fillMaxSize(),
                content = {
                    if (incompleteTasks.isNotEmpty()) {
                        // A group's heading is emitted only when that group has tasks, so an
                        // all-completed list shows no incomplete heading.
                        title(this, incompleteStr)
                        // Item ids come from task ids so rows stay stable across widget updates.
                        // Both groups share one column, so ids are expected to be distinct across
                        // them.
                        items(incompleteTasks.size, itemId = { incompleteTasks[it].id.toLong() }) {
                            val entity = incompleteTasks[it]
                            GlanceTaskCard(
                                content = entity.content,
                                isCompleted = entity.isCompleted,
                                priority = Priority.fromFloat(entity.priority),
                                dueDateMillis = entity.dueDateMillis,
                                tags = entity.taskTags,
                                tagColors = tagColors,
                                dueTimeMinutes = entity.dueTimeMinutes,
                                onChecked = {
                                    onChecked(entity.copy(isCompleted = true))
                                }
                            )
                        }
                    }

                    if (completeTasks.isNotEmpty()) {
                        title(this, completeStr)

                        // Completed tasks use the same card setup as the incomplete ones, but with
                        // their own list for ids and indexing.
                        items(completeTasks.size, itemId = { completeTasks[it].id.toLong() }) {
                            val entity = completeTasks[it]
                            GlanceTaskCard(
                                content = entity.content,
                                isCompleted = entity.isCompleted,
                                priority = Priority.fromFloat(entity.priority),
                                dueDateMillis = entity.dueDateMillis,
                                tags = entity.taskTags,
                                tagColors = tagColors,
                                dueTimeMinutes = entity.dueTimeMinutes,
                                onChecked = {
                                    onChecked(entity.copy(isCompleted = false))
                                }
                            )
                        }
                    }
                    item {
                        // A trailing 8dp gap always follows the last group.
                        Spacer(modifier = GlanceModifier.height(8.dp))
                    }
                }
            )
        }
    }

}

/**
 * Each call takes two positions in the lazy list, a spacer and then the text. Neither item is
 * given an itemId.
 */
private fun title(scope: LazyListScope, title: String) {

    scope.item {
        // The 12dp gap separates each heading from the list's top padding or from the previous
        // group's last card.
        Spacer(modifier = GlanceModifier.height(12.dp))
    }
    scope.item {
        Text(
            text = title,
            style = GlanceTypography.labelLarge.copy(
                color = GlanceTheme.colors.primary,
                fontWeight = FontWeight.Medium
            ),
            maxLines = 1
        )
    }
}
