/*
 * Fetches a preview of the invitation for a code without accepting it, and stores the reply in the
 * preview state.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.compose.runtime.MutableState

import cn.draratix.todo.logic.sync.SyncRepository

import org.json.JSONObject

suspend fun loadTagSharingPreview(repo: SyncRepository, code: String, preview: MutableState<JSONObject?>) {
    val reply = repo.tagSharing("preview", null, mapOf("code" to code))
    setPreview(preview, reply)
}
