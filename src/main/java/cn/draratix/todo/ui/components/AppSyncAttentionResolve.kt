package cn.draratix.todo.ui.components

import cn.draratix.todo.logic.sync.SyncRepository

import studio.beldavan.vervetwodo.integration.SyncRecord

/**
 * Resolves one attention field from the attention screen.
 */
internal suspend fun appSyncAttentionResolve(
    repository: SyncRepository,
    record: SyncRecord,
    field: String,
    value: String,
) { repository.resolve(record, field, value) }
