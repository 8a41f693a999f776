/*
 * Bundles one sync envelope with lists of tasks and synced tags as a single value.
 */
package cn.draratix.todo.logic.database

data class LocalSyncSnapshot(
    val envelope: SyncEnvelope,
    val tasks: List<TaskEntity>,
    val tags: List<SyncedTag>
)
