/*
 * Orders a task list by one of the sorting methods of the interface settings, on top of the
 * comparators the task views use.
 */
package cn.draratix.todo.utils

import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.logic.database.taskTags
import cn.draratix.todo.logic.model.SortingMethod
import cn.draratix.todo.logic.model.TaskGroupSort
import cn.draratix.todo.logic.model.taskComparator

fun List<TaskEntity>.sort(method: SortingMethod): List<TaskEntity> = when (method) {
    SortingMethod.Sequential -> sortedBy { it.id }
    SortingMethod.DueDate -> sortedWith(taskComparator(TaskGroupSort.DueDate))
    SortingMethod.Priority -> sortedWith(taskComparator(TaskGroupSort.Priority))
    SortingMethod.Category -> sortedWith(
        compareBy<TaskEntity, String?>(nullsLast()) { it.taskTags.firstOrNull() }
            .then(taskComparator(TaskGroupSort.DueDate))
    )
    SortingMethod.Completion -> sortedWith(taskComparator(TaskGroupSort.DueDate))
    SortingMethod.AlphabeticalAscending -> sortedWith(taskComparator(TaskGroupSort.Alphabetical))
    SortingMethod.AlphabeticalDescending -> sortedWith(
        compareByDescending<TaskEntity, String>(String.CASE_INSENSITIVE_ORDER) { it.content }
    )
}
