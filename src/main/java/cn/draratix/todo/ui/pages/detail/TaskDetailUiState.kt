package cn.draratix.todo.ui.pages.detail

import cn.draratix.todo.logic.database.TaskEntity

/**
 * UI 状态
 */
data class TaskDetailUiState(
    val task: TaskEntity? = null,
    val isLoading: Boolean = true,
    val loadFailed: Boolean = false,
    val canRevert: Boolean = false,
    val isSaving: Boolean = false,
    val tagColors: Map<String, Int> = emptyMap()
)
