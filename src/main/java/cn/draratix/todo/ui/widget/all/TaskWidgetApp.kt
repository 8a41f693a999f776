/*
 * The layout of the all-incomplete widget: the same titled, grouped task list as the today widget,
 * under the all-incomplete title.
 */
package cn.draratix.todo.ui.widget.all

import androidx.compose.runtime.Composable
import cn.draratix.todo.R
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.ui.widget.today.TodayTaskApp

/**
 * A tap on a task's ring hands that task to [onTaskClick].
 */
@Composable
fun TaskWidgetApp(
    tasks: List<TaskEntity>,
    tagColors: Map<String, Int>,
    onTaskClick: (TaskEntity) -> Unit
) = TodayTaskApp(
    taskList = tasks,
    tagColors = tagColors,
    titleRes = R.string.label_widget_all_incomplete,
    onChecked = onTaskClick
)
