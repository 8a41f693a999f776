/*
 * Accepts a tag-sharing invitation through the repository, then clears the preview and typed code,
 * reloads sharing state and posts a notice.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import cn.draratix.todo.R
import cn.draratix.todo.logic.sync.SyncRepository
import org.json.JSONObject

private suspend fun acceptTagSharing(
    repository: SyncRepository,
    code: String,
    invite: JSONObject,
    preview: MutableState<JSONObject?>,
    input: MutableState<String>,
    onChanged: () -> Unit,
    state: MutableState<JSONObject?>,
    notice: MutableIntState
) {
    // A previewed code is accepted by code, otherwise the pending invitation by its id
    repository.tagSharing(
        "accept",
        payload = when {
            preview.value != null -> mapOf("code" to code)
            else -> mapOf("invitation" to invite.getString("id"))
        }
    )
    // These are cleared only after the accept call returns, so they stay in place if that call
    // throws.
    preview.value = null
    input.value = ""
    refreshTagSharing(repository, onChanged, state)
    notice.intValue = R.string.share_accepted
}
