/*
 * Performs the dialog's first load by passing the repository, change callback and state holder
 * straight to refresh.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.compose.runtime.MutableState
import cn.draratix.todo.logic.sync.SyncRepository
import org.json.JSONObject

suspend fun initialRefresh(
    repository: SyncRepository,
    onChanged: () -> Unit,
    state: MutableState<JSONObject?>
) = refresh(repository, onChanged, state)
