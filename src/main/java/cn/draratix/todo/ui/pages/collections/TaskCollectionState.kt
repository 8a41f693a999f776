package cn.draratix.todo.ui.pages.collections

import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.logic.model.TaskViewConfig
import java.time.LocalDate

/** 任务列表页共用的 UI 状态快照 */
data class TaskCollectionState(
    val tasks: List<TaskEntity> = emptyList(),
    val colors: Map<String, Int> = emptyMap(),
    val config: TaskViewConfig = TaskViewConfig(),
    val today: LocalDate = LocalDate.now(),
    val loaded: Boolean = false,
    val agendaHiddenTags: Set<String> = emptySet(),
)
