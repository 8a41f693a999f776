/*
 * Fetches invite details for a code into preview. acceptInvite checks preview to decide whether to
 * accept by code.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.compose.runtime.MutableState
import cn.draratix.todo.logic.sync.SyncRepository
import org.json.JSONObject

suspend fun previewInvite(
    repository: SyncRepository,
    code: String,
    preview: MutableState<JSONObject?>
) {
    preview.value = repository.tagSharing("preview", args = mapOf("code" to code))
}
