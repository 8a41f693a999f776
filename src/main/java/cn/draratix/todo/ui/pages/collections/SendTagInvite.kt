/*
 * Sends an invite for a tag to the handle typed into the input, then clears the input, reloads the
 * sharing state and shows a sent notice.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import cn.draratix.todo.R
import cn.draratix.todo.logic.sync.SyncRepository

import org.json.JSONObject

suspend fun sendInvite(repo: SyncRepository, tag: String, input: MutableState<String>, onChanged: () -> Unit, state: MutableState<JSONObject?>, notice: MutableIntState) {
    val h = inputOf(input)
    // Surrounding whitespace is trimmed from the handle before it is sent.
    val handle = h.trim()
    val args = mapOf("handle" to handle)
    repo.tagSharing("invite", tag, args)
    setInput(input, "")
    refresh(repo, onChanged, state)
    setNotice(notice, R.string.share_sent)
}
