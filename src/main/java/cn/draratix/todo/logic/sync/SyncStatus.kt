/*
 * Immutable snapshot pairing a SyncState with a busy flag and error.
 */
package cn.draratix.todo.logic.sync

import studio.beldavan.vervetwodo.integration.SyncState

/**
 * Defaults mean not busy with no error; copy() yields updated snapshots.
 */
data class SyncStatus(
    val state: SyncState = SyncState(),
    val busy: Boolean = false,
    val error: String? = null,
)
