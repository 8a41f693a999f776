/*
 * Leaves a shared tag, then reports the change before closing the view.
 */
package cn.draratix.todo.ui.pages.collections

import cn.draratix.todo.logic.sync.SyncRepository

private suspend fun leaveTagSharing(
    repository: SyncRepository,
    tag: String,
    onChanged: () -> Unit,
    onClose: () -> Unit
) {
    repository.tagSharing("leave", tag)
    onChanged()
    onClose()
}
