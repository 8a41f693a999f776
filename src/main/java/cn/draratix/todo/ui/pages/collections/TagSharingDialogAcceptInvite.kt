/*
 * Accepts a tag-sharing invitation, then clears the preview and code input, refreshes the shared
 * state and posts the accepted notice.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import cn.draratix.todo.R
import cn.draratix.todo.logic.sync.SyncRepository
import org.json.JSONObject

suspend fun acceptInvite(
    repository: SyncRepository,
    code: String,
    invite: JSONObject,
    preview: MutableState<JSONObject?>,
    input: MutableState<String>,
    onChanged: () -> Unit,
    state: MutableState<JSONObject?>,
    notice: MutableIntState
) {
    repository.tagSharing(
        action = "accept",
        args = mapOf(if (preview.value != null) "code" to code else "invitation" to invite.getString("id"))
    )
    preview.value = null
    input.value = ""
    refresh(repository, onChanged, state)
    notice.intValue = R.string.share_accepted
}
