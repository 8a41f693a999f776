/*
 * Leaves a tag's sharing, then reports the change and closes the dialog, in that order.
 */
package cn.draratix.todo.ui.pages.collections

import cn.draratix.todo.logic.sync.SyncRepository

suspend fun leaveTagSharing(
    repository: SyncRepository,
    tag: String,
    onChanged: () -> Unit,
    onClose: () -> Unit
) {
    repository.tagSharing("leave", tag)
    onChanged()
    onClose()
}
