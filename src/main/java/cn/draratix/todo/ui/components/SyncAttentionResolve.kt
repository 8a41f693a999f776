/*
 * Passes one field's chosen value for a sync record to the repository's resolve, suspending until
 * it finishes.
 */
package cn.draratix.todo.ui.components

import cn.draratix.todo.logic.sync.SyncRepository

import studio.beldavan.vervetwodo.integration.SyncRecord

internal suspend fun syncAttentionResolve(
    repository: SyncRepository,
    record: SyncRecord,
    field: String,
    value: String,
) = repository.resolve(record, field, value)
