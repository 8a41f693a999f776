/*
 * Runs a full repository synchronization and suspends until it returns.
 */
package cn.draratix.todo.ui.components

import cn.draratix.todo.logic.sync.SyncRepository

internal suspend fun syncAttentionSync(repository: SyncRepository) = repository.synchronize()
