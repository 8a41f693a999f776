/*
 * Loads a profile object from the sync repository when shown, displays its name and handle, and
 * lets the user edit both and send them back. A launched effect keyed on the repository and a
 * retry counter does the load, so bumping the counter runs it again. The edit fields and the
 * editing flag survive configuration changes through rememberSaveable, while the loaded profile
 * and the busy, failed, taken and saved flags are only remembered. One failed flag covers both
 * load and save errors, and the editing flag picks which message it shows.
 */
package cn.draratix.todo.ui.pages.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import cn.draratix.todo.R
import cn.draratix.todo.logic.sync.SyncRepository
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Locale

@Composable
fun SyncProfileFields(repository: SyncRepository) {
    val scope = rememberCoroutineScope()
    // Stays null until a load or save returns a profile; while it is null and not editing, no
    // profile row is drawn.
    var profile by remember { mutableStateOf<JSONObject?>(null) }
    var editing by rememberSaveable { mutableStateOf(false) }
    var name by rememberSaveable { mutableStateOf("") }
    var handle by rememberSaveable { mutableStateOf("") }
    // Used only as a key of the launched effect below.
    var retry by remember { mutableIntStateOf(0) }
    var busy by remember { mutableStateOf(false) }
    var taken by remember { mutableStateOf(false) }
    var failed by remember { mutableStateOf(false) }
    var saved by remember { mutableStateOf(false) }
    // Restarts whenever the repository or retry changes, cancelling any load still running.
    LaunchedEffect(repository, retry) {
        failed = false
        // A reply without an id counts as a failure and leaves any earlier profile in place.
        runCatching { repository.profile(JSONObject().put("action", "get")) }
            .onSuccess { if (it.has("id")) profile = it else failed = true }
            .onFailure { failed = true }
    }
    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(stringResource(R.string.profile_title), style = MaterialTheme.typography.titleMedium)
        if (!editing) {
            profile?.let { p ->
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(Modifier.weight(1f)) {
                        Text(
                            p.getString("name"),
                            style = MaterialTheme.typography.titleMedium
                        ); Text(
                        "@" + p.getString("handle"),
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    }
                    // Copies the current values into the fields and clears old messages before
                    // switching to edit mode.
                    TextButton({
                        name = p.getString("name"); handle = p.getString("handle"); editing =
                        true; saved = false; failed = false
                    }) { Text(stringResource(R.string.profile_edit)) }
                }
            }
        } else {
            // The name is capped at 80 characters on every change and trimmed only when it is
            // sent.
            OutlinedTextField(
                name,
                { name = it.take(80) },
                Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.profile_name)) },
                singleLine = true
            )
            OutlinedTextField(
                handle,
                {
                    // Normalises while typing, so pasting " @Alice " yields "alice"; the
                    // 32-character cap applies after the prefix is removed.
                    handle = it.trim().removePrefix("@").lowercase(Locale.ROOT).take(32)
                },
                Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.profile_handle)) },
                prefix = { Text("@") },
                supportingText = { Text("3-32 · a-z 0-9 _ -") },
                singleLine = true
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Enabled only for a non-blank name and a handle that starts with a lowercase
                // letter and has 3 to 32 characters in total: "ab" and "1abc" are refused, while
                // "a_1" is accepted.
                Button({
                    busy = true;
                    failed = false;
                    taken = false
                    scope.launch {
                        try {
                            // The reply replaces the profile only when it has an id, as when
                            // loading; otherwise it counts as a failure.
                            val reply = repository.profile(
                                JSONObject().put("action", "edit")
                                    .put("name", name.trim()).put("handle", handle)
                            )
                            if (reply.has("id")) {
                                profile = reply
                                editing = false
                                saved = true
                            } else failed = true
                        } catch (e: Exception) {
                            failed = true
                            // Only an exception whose message is exactly "handle_taken" sets this;
                            // any other error shows the general message.
                            taken = e.message == "handle_taken"
                        } finally {
                            busy = false
                        }
                    }
                }, enabled = !busy && name.isNotBlank() && Regex("[a-z][a-z0-9_-]{2,31}").matches(handle)) { Text(stringResource(R.string.profile_save)) }
                // Discards the edits, since Edit refills the fields from the profile, and stays
                // disabled while a save runs.
                TextButton({ editing = false; failed = false }, enabled = !busy) {
                    Text(
                        stringResource(
                            R.string.profile_cancel
                        )
                    )
                }
            }
        }
        // Remains shown until Edit is pressed again.
        if (saved) Text(
            stringResource(R.string.profile_saved),
            Modifier.semantics { liveRegion = LiveRegionMode.Polite })
        if (failed) {
            // Outside edit mode the failure must come from loading; a failed save keeps editing
            // true, so it shows the taken or general save error.
            Text(
                stringResource(if (!editing) R.string.profile_load_error else if (taken) R.string.profile_handle_taken else R.string.profile_error),
                Modifier.semantics { liveRegion = LiveRegionMode.Polite },
                color = MaterialTheme.colorScheme.error
            )
            // Retry is offered only for load failures, by changing the effect key.
            if (!editing) TextButton({ retry++ }) { Text(stringResource(R.string.profile_retry)) }
        }
    }
}
