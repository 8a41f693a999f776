/*
 * Accepts a tag-sharing invitation through the repository, then clears the preview and the typed
 * input, reloads the sharing state and shows an acceptance notice.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import cn.draratix.todo.R
import cn.draratix.todo.logic.sync.SyncRepository

import org.json.JSONObject

suspend fun acceptInvite(code: String, invite: JSONObject, repo: SyncRepository, preview: MutableState<JSONObject?>, input: MutableState<String>, onChanged: () -> Unit, state: MutableState<JSONObject?>, notice: MutableIntState) {
    // When a preview is loaded, the typed code is sent; otherwise the id of the invite object is
    // sent.
    val args = mapOf(if (previewOf(preview) != null) "code" to code else "invitation" to invite.getString("id"))
    repo.tagSharing("accept", null, args)
    setPreview(preview, null)
    setInput(input, "")
    refresh(repo, onChanged, state)
    setNotice(notice, R.string.share_accepted)
}
