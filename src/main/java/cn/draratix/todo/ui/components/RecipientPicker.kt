/*
 * Lets a user search people by handle, choose them as recipients, confirm the ones not yet known,
 * and invite each one to a tag. RecipientPicker keeps only the typed text itself. The caller owns
 * the selected list, which comes back through onSelect, and onEditing reports whether text is
 * being typed. Each person is passed around as a JSON object string with "id", "handle" and
 * "name". ConfirmNewRecipients lists the selected people that lack a true "known" flag, and
 * sendRecipient posts one invite per person.
 */
package cn.draratix.todo.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.InputChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.draratix.todo.R
import cn.draratix.todo.logic.sync.SyncRepository
import kotlinx.coroutines.delay
import org.json.JSONObject
import java.util.Locale
import java.util.concurrent.CancellationException

@Composable
fun RecipientPicker(
    repo: SyncRepository,
    selected: List<String>,
    enabled: Boolean,
    onSelect: (List<String>) -> Unit,
    onEditing: (Boolean) -> Unit,
) {
    var input by rememberSaveable { mutableStateOf("") }
    // The search key. For example, "  @Alice " becomes "alice". Because results and message are
    // keyed to it, both reset to empty and 0 whenever it changes.
    val normalized = input.trim().removePrefix("@").lowercase(Locale.ROOT)
    var results by remember(normalized) { mutableStateOf<List<String>>(emptyList()) }
    var message by remember(normalized) { mutableIntStateOf(0) }
    // Each key change cancels any pending delay or search, so only input left unchanged for 180 ms
    // reaches the server. An empty key returns at once and leaves results empty.
    LaunchedEffect(normalized) {
        if (normalized.isEmpty()) return@LaunchedEffect
        // Debounce typing before searching
        delay(180)
        results = try {
            repo.tagSharing("search", arguments = mapOf("handle" to normalized)).getJSONArray("people").let { array ->
                List(array.length()) { array.getJSONObject(it).toString() }
            }
        } catch (err: CancellationException) {
            // Rethrowing lets a cancelled search stop quietly instead of showing an error.
            throw err
        } catch (_: Exception) {
            // Any other failure, such as a response without a "people" array, shows share_error
            // and leaves results empty.
            message = R.string.share_error
            return@LaunchedEffect
        }
        // handle_unknown appears only when a search succeeded but found nobody.
        if (results.isEmpty()) message = R.string.handle_unknown
    }
    // Adds a person unless one with the same id is already selected, then clears the input
    fun add(raw: String) {
        // Duplicates are detected by "id", not by comparing whole strings. Whether or not the
        // person is added, the input is cleared and editing is reported as over.
        if (selected.none { JSONObject(it).getString("id") == JSONObject(raw).getString("id") }) {
            onSelect(selected + raw)
        }
        input = ""
        onEditing(false)
    }
    // The add button works only for an exact handle match. Typing "@bob" enables it only if "bob"
    // is among the results.
    val exact = results.firstOrNull { JSONObject(it).getString("handle") == normalized }
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(
            stringResource(R.string.share_with),
            style = MaterialTheme.typography.titleSmall,
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = input,
                onValueChange = {
                    input = it
                    onEditing(it.isNotBlank())
                },
                enabled = enabled,
                modifier = Modifier.weight(1f),
                label = { Text("@") },
                singleLine = true,
            )
            IconButton(
                onClick = { exact?.let(::add) },
                enabled = enabled && exact != null,
            ) { Icon(painterResource(R.drawable.ic_add), contentDescription = null) }
        }
        // A message of 0 means nothing to show.
        if (message != 0) Text(
            stringResource(message),
            style = MaterialTheme.typography.bodySmall,
        )
        results.forEach { raw ->
            val item = JSONObject(raw)
            TextButton(
                onClick = { add(raw) },
                enabled = enabled,
            ) { Text("${item.getString("name")} (@${item.getString("handle")})") }
        }
        selected.forEach { raw ->
            val item = JSONObject(raw)
            val handle = item.getString("handle")
            // Tapping a chip removes that exact string from the selection.
            InputChip(
                selected = true,
                onClick = { onSelect(selected - raw) },
                enabled = enabled,
                label = { Text("@$handle") },
                trailingIcon = {
                    Icon(
                        painterResource(R.drawable.ic_close),
                        contentDescription = stringResource(R.string.share_drop, handle),
                        modifier = Modifier.size(16.dp),
                    )
                },
            )
        }
    }
}

@Composable
fun ConfirmNewRecipients(
    selected: List<String>,
    cancel: () -> Unit,
    send: () -> Unit,
) {
    // Dismissing the dialog and pressing cancel both call cancel.
    AlertDialog(
        onDismissRequest = cancel,
        confirmButton = { TextButton(onClick = send) { Text(stringResource(android.R.string.ok)) } },
        dismissButton = { TextButton(onClick = cancel) { Text(stringResource(android.R.string.cancel)) } },
        title = { Text(stringResource(R.string.share_with)) },
        text = {
            // Lists only the recipients not marked as known
            Text(
                selected.map(::JSONObject).filterNot { it.optBoolean("known") }
                    .joinToString("\n") { "${it.getString("name")} (@${it.getString("handle")})" },
            )
        },
    )
}

/**
 * getString throws a JSONException when "handle" or "id" is missing.
 */
suspend fun sendRecipient(repo: SyncRepository, tag: String, raw: String) {
    val item = JSONObject(raw)
    repo.tagSharing(
        "invite",
        tag,
        mapOf(
            "handle" to item.getString("handle"),
            "recipientId" to item.getString("id"),
        ),
    )
}
