/*
 * Holds one group of tasks under a key and kind, with an optional date range or tag.
 */
package cn.draratix.todo.logic.model

import cn.draratix.todo.logic.database.TaskEntity
import java.time.LocalDate

data class TaskGroup(
    val key: String,
    val kind: TaskGroupKind,
    val tasks: List<TaskEntity>,
    val date: LocalDate? = null,
    val endDate: LocalDate? = null,
    val tag: String? = null,
)
