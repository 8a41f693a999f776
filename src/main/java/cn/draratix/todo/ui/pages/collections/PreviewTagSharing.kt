/*
 * Asks the sync repository to preview a sharing code and stores the returned invitation JSON for
 * the screen.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.compose.runtime.MutableState
import cn.draratix.todo.logic.sync.SyncRepository
import org.json.JSONObject

private suspend fun previewTagSharing(repository: SyncRepository, code: String, preview: MutableState<JSONObject?>) {
    preview.value = repository.tagSharing("preview", payload = mapOf("code" to code))
}
