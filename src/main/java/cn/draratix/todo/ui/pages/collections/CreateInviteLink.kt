/*
 * Asks the repository for an invite code on a tag, builds a shareable link from the sync origin
 * and that code, and reloads the sharing state.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.compose.runtime.MutableState

import cn.draratix.todo.logic.sync.SyncRepository

import org.json.JSONObject

suspend fun createInviteLink(repo: SyncRepository, tag: String, link: MutableState<String>, onChanged: () -> Unit, state: MutableState<JSONObject?>) {
    val result = repo.tagSharing("invite", tag)
    val code = result.getString("code")
    val status = repo.status
    // Trailing slashes are removed, so an origin ending in '/' still gives a single slash before
    // #invite.
    val origin = status.value.state.origin.trimEnd('/')
    setLink(link, "$origin/#invite=$code")
    refresh(repo, onChanged, state)
}
