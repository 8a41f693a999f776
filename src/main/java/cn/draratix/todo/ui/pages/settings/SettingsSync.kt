/*
 * Shows a settings entry for sync and, when it is tapped, a dialog for connecting to a sync
 * server. Both composables collect `repository.status`, so the entry's summary and the dialog's
 * fields recompose whenever that status changes. The entry owns a local flag that opens the
 * dialog, and the dialog's `close` callback resets it. The dialog keeps the origin, secret, focus
 * and feedback as local state. The login and disconnect buttons launch `connectSync` and
 * `disconnectSync` in a coroutine scope tied to the dialog.
 */
package cn.draratix.todo.ui.pages.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import cn.draratix.todo.R
import cn.draratix.todo.logic.sync.SyncRepository
import cn.draratix.todo.ui.pages.settings.components.SettingsItem
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

@Composable
fun SettingsSync(repository: SyncRepository = koinInject()) {
    val status by repository.status.collectAsState()
    // The flag starts false and survives recomposition, but not removal of this composable from
    // the screen.
    val showDialog = remember { mutableStateOf(false) }
    SettingsItem(
        leadingIconRes = R.drawable.ic_dns,
        title = stringResource(R.string.sync_title),
        description = stringResource(
            if (status.state.authenticated) R.string.sync_connected else R.string.sync_disconnected
        ),
        onClick = { showDialog.value = true }
    )

    // The dialog stays in composition only while the flag is true, so its remembered secret and
    // feedback start empty each time it opens.
    if (showDialog.value) {
        SyncConnectionDialog(repository) { showDialog.value = false }
    }
}

@Composable
fun SyncConnectionDialog(repository: SyncRepository, close: () -> Unit) {
    val status by repository.status.collectAsState()
    val scope = rememberCoroutineScope()
    // Keyed on the stored origin: when the repository reports a new origin, the field resets to it
    // and drops any typed text. An empty stored origin falls back to the default address.
    val origin = remember(status.state.origin) {
        mutableStateOf(status.state.origin.ifEmpty { "https://tasks.example" })
    }
    // The secret is never filled in from the repository; it stays empty until the user types.
    val secret = remember { mutableStateOf("") }
    val secretFocused = remember { mutableStateOf(false) }
    // True only while the field still equals the stored origin. For example, with a stored origin
    // "a", typing "ab" makes it false, which turns off the mask below.
    val usesSavedCredential = status.state.authenticated && origin.value == status.state.origin
    // Holds a string resource id, or null when there is no message to show.
    val feedback = remember { mutableStateOf<Int?>(null) }

    // The only button is Cancel, and both it and dismissing the dialog just call `close`.
    AlertDialog(
        onDismissRequest = close,
        confirmButton = {
            TextButton(onClick = close) { Text(stringResource(R.string.action_cancel)) }
        },
        title = { Text(stringResource(R.string.sync_title)) },
        text = {
            Column(
                modifier = Modifier
                    .heightIn(max = 520.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Text(stringResource(R.string.sync_description))
                if (status.state.authenticated) SyncProfileFields(repository)
                // A negative `pending` shows the native status text instead of a count; for
                // example, `pending` 3 shows the count string with 3.
                if (status.state.authenticated) {
                    Text(
                        if (status.state.pending < 0) stringResource(R.string.native_sync_status)
                        else stringResource(R.string.sync_pending_count, status.state.pending)
                    )
                }
                // A polite live region lets screen readers announce the message without
                // interrupting.
                feedback.value?.let {
                    Text(
                        stringResource(it),
                        modifier = Modifier.semantics { liveRegion = LiveRegionMode.Polite },
                    )
                }
                // The generic error appears only when there is no feedback, so feedback takes
                // precedence.
                if (feedback.value == null && status.error != null) {
                    Text(stringResource(R.string.sync_error), color = MaterialTheme.colorScheme.error)
                }
                if (status.busy) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                // Editing the origin clears the typed secret and the feedback, which disables
                // login until a new secret is typed.
                OutlinedTextField(
                    value = origin.value,
                    onValueChange = {
                        origin.value = it
                        secret.value = ""
                        feedback.value = null
                    },
                    enabled = !status.busy,
                    label = { Text(stringResource(R.string.sync_origin)) },
                    singleLine = true,
                )
                // Show a mask for the saved credential until the user starts editing the field
                val displaySecret =
                    if (usesSavedCredential && secret.value.isEmpty() && !secretFocused.value) {
                        "********"
                    } else secret.value
                // Once focused, the field shows the real `secret.value`, which is empty, so typing
                // starts from blank rather than from the mask.
                OutlinedTextField(
                    value = displaySecret,
                    onValueChange = {
                        secret.value = it
                        feedback.value = null
                    },
                    modifier = Modifier.onFocusChanged { secretFocused.value = it.isFocused },
                    enabled = !status.busy,
                    label = { Text(stringResource(R.string.sync_secret)) },
                    visualTransformation = PasswordVisualTransformation(),
                    singleLine = true,
                )
                // The secret is copied and then cleared before launching. The button is enabled
                // only for a non-blank typed secret, so the mask alone never enables it.
                Button(
                    onClick = {
                        val code = secret.value
                        secret.value = ""
                        feedback.value = null
                        scope.launch { connectSync(repository, code, origin, feedback) }
                    },
                    enabled = secret.value.isNotBlank() && !status.busy,
                ) { Text(stringResource(R.string.sync_login)) }
                // Disconnect is offered only while authenticated and is disabled while the
                // repository is busy.
                if (status.state.authenticated) {
                    OutlinedButton(
                        onClick = { scope.launch { disconnectSync(repository) } },
                        enabled = !status.busy
                    ) { Text(stringResource(R.string.sync_disconnect)) }
                }
            }
        }
    )
}

/**
 * Connects with the typed origin and code. A refused code is named in the feedback; any other
 * failure shows the repository's error.
 */
private suspend fun connectSync(repository: SyncRepository, code: String, origin: MutableState<String>, feedback: MutableState<Int?>) {
    feedback.value = when {
        repository.connect(origin.value, code) -> R.string.sync_connected
        repository.status.value.error == "invalid_code" -> R.string.sync_invalid_code
        else -> null
    }
}

private suspend fun disconnectSync(repository: SyncRepository) {
    repository.disconnect()
}
