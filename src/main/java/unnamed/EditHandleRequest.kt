/*
 * Sends an edit request with the typed name and handle on the IO dispatcher and reflects the
 * outcome in Compose state. On success it stores the returned JSONObject and leaves edit mode, any
 * exception sets the error flags, and loading is cleared either way.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class EditHandleRequest(
    val api: HandleApi,
    val nameState: MutableState<String>,
    val handleState: MutableState<String>,
    val profileState: MutableState<JSONObject?>,
    val editingState: MutableState<Boolean>,
    val savedState: MutableState<Boolean>,
    val errorState: MutableState<Boolean>,
    val handleTakenState: MutableState<Boolean>,
    val loadingState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val target = profileState
            // The name is trimmed, while the handle is sent exactly as typed.
            val request = JSONObject().put("action", "edit")
                .put("name", nameState.value.trim())
                .put("handle", handleState.value)
            target.value = withContext(Dispatchers.IO, ApiRequest(api, request, null, 12)) as JSONObject
            editingState.value = false
            savedState.value = true
        } catch (e: Exception) {
            StateHelpers.setFlag(errorState, true)
            // Only an exception whose message is exactly "handle_taken" marks the handle as taken;
            // any other failure sets that flag to false.
            handleTakenState.value = e.message == "handle_taken"
        } finally {
            loadingState.value = false
        }
    }
}
