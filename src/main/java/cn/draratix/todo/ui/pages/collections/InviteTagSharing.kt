/*
 * Creates an invite code for a tag, turns it into a shareable link on the sync origin, then
 * reloads sharing state.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.compose.runtime.MutableState
import cn.draratix.todo.logic.sync.SyncRepository
import org.json.JSONObject
import studio.beldavan.vervetwodo.integration.SyncReply

private suspend fun inviteTagSharing(
    repository: SyncRepository,
    tag: String,
    link: MutableState<String>,
    onChanged: () -> Unit,
    state: MutableState<JSONObject?>
) {
    val code = repository.tagSharing("invite", tag).getString("code")
    // Trimming trailing slashes leaves one slash before the fragment; the cast requires the
    // current status to be a SyncReply.
    val origin = (repository.status.value as SyncReply).state.origin.trimEnd('/')
    link.value = "$origin/#invite=$code"
    refreshTagSharing(repository, onChanged, state)
}
