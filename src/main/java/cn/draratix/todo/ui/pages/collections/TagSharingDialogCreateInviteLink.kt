/*
 * Creates an invite code for a tag and builds a shareable link from the sync origin, then
 * refreshes the dialog state.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.compose.runtime.MutableState
import cn.draratix.todo.logic.sync.SyncRepository
import org.json.JSONObject
import studio.beldavan.vervetwodo.integration.SyncReply

suspend fun createInviteLink(
    repository: SyncRepository,
    tag: String,
    link: MutableState<String>,
    onChanged: () -> Unit,
    state: MutableState<JSONObject?>
) {
    val code = repository.tagSharing("invite", tag).getString("code")
    // Requires status to hold a SyncReply, or the cast throws. Trailing slashes are stripped, so
    // exactly one slash comes before "#invite=".
    val origin = (repository.status.value as SyncReply).state.origin.trimEnd('/')
    link.value = "$origin/#invite=$code"
    refresh(repository, onChanged, state)
}
