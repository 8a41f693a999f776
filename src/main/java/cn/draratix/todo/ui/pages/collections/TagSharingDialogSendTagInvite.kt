/*
 * Sends a tag invite to a user handle, then clears the input, refreshes the shared state and posts
 * the sent notice.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import cn.draratix.todo.R
import cn.draratix.todo.logic.sync.SyncRepository
import org.json.JSONObject

suspend fun sendTagInvite(
    repository: SyncRepository,
    tag: String,
    input: MutableState<String>,
    onChanged: () -> Unit,
    state: MutableState<JSONObject?>,
    notice: MutableIntState
) {
    // The handle is trimmed of surrounding whitespace. A blank field is still sent.
    repository.tagSharing("invite", tag, mapOf("handle" to input.value.trim()))
    input.value = ""
    refresh(repository, onChanged, state)
    notice.intValue = R.string.share_sent
}
