package cn.draratix.todo.ui.components

import cn.draratix.todo.logic.sync.SyncRepository

/**
 * Synchronizes the repository from the attention screen.
 */
internal suspend fun appSyncAttentionSync(repository: SyncRepository) { repository.synchronize() }
