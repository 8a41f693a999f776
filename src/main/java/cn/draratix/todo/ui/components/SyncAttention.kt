/*
 * Surfaces sync trouble to the user: a banner when the last sync failed or changes are still
 * pending, and a blocking dialog that goes through field conflicts one at a time. SyncAttention
 * draws only from a SyncReply and reports every action through callbacks. AppSyncAttention
 * connects it to a SyncRepository, turns text keys into string resources and launches repository
 * calls in a coroutine scope tied to the composition. A conflict is settled by picking one of the
 * offered values and passing the record, field and value to resolve. The next repository status
 * then shows the following conflict or none. Repository foreground and background hooks follow the
 * host lifecycle.
 */
package cn.draratix.todo.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.LifecycleStartEffect
import cn.draratix.todo.R
import cn.draratix.todo.logic.sync.SyncRepository
import cn.draratix.todo.ui.pages.settings.SyncConnectionDialog
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import studio.beldavan.vervetwodo.integration.SyncRecord
import studio.beldavan.vervetwodo.integration.SyncReply
import studio.beldavan.vervetwodo.integration.conflictValue
import studio.beldavan.vervetwodo.integration.conflicts

/**
 * Keeps no sync state of its own apart from the value currently chosen in the conflict dialog;
 * retry, settings and resolve carry every user action out.
 */
@Composable
fun SyncAttention(
    status: SyncReply,
    busy: Boolean,
    text: (String) -> String,
    retry: () -> Unit,
    settings: () -> Unit,
    resolve: (SyncRecord, String, String) -> Unit,
) {
    // Only the first conflict is shown, but the full list is still needed for the remaining count.
    val conflicts = status.state.conflicts()
    val conflict = conflicts.firstOrNull()
    // Either the caller's flag or the reply's own busy flag locks the action controls; from
    // AppSyncAttention both come from status.busy.
    val working = busy || status.busy
    // An error takes precedence over pending changes: with an error set and pending at 2, the
    // error colours and texts are used.
    if (status.error != null || status.state.pending > 0) {
        Surface(color = if (status.error != null) MaterialTheme.colorScheme.errorContainer else MaterialTheme.colorScheme.secondaryContainer) {
            Column(
                Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp).semantics { liveRegion = LiveRegionMode.Polite },
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(text(if (status.error != null) "syncFailureTitle" else "syncWaiting"), style = MaterialTheme.typography.titleSmall)
                Text(text(if (status.error != null) "syncFailureHint" else "syncPendingHint"), style = MaterialTheme.typography.bodyMedium)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                    // Retry is blocked while working so that a second sync is not started on top
                    // of one in progress; opening settings stays available.
                    TextButton(onClick = retry, enabled = !working) { Text(text("syncRetry")) }
                    TextButton(onClick = settings) { Text(text("syncOpenSettings")) }
                }
                if (working) LinearProgressIndicator(Modifier.fillMaxWidth())
            }
        }
    }
    // Without a conflict nothing more is drawn, and the banner above, if any, stays on its own.
    conflict ?: return
    // The chosen value resets whenever a different conflict is shown.
    key(conflict.record.id, conflict.field, conflict.versions) {
        // Holds the value of the version the user tapped, or null until one is tapped; the keep
        // button depends on it.
        var selected by remember { mutableStateOf<String?>(null) }
        // Back presses and outside taps are ignored and the dismiss handler is empty, so the
        // dialog stays as long as any conflict remains.
        Dialog(onDismissRequest = {}, properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false, usePlatformDefaultWidth = false)) {
            Surface(
                Modifier.padding(16.dp).widthIn(max = 680.dp).fillMaxWidth().heightIn(max = 680.dp),
                shape = MaterialTheme.shapes.extraLarge,
            ) {
                Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    Text(text("syncAttentionTitle"), style = MaterialTheme.typography.headlineSmall, modifier = Modifier.semantics { heading() })
                    // A weight with fill set to false lets this column shrink and scroll inside
                    // the 680dp height cap, so the title and the keep button stay visible.
                    Column(Modifier.weight(1f, fill = false).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        Text(text("syncAttentionDescription"), style = MaterialTheme.typography.bodyMedium)
                        // The resource string serves as a format pattern with the conflict count
                        // as its one argument; for example, with 3 conflicts left the pattern is
                        // filled with 3.
                        Text(String.format(text("syncRemaining"), conflicts.size), Modifier.semantics { liveRegion = LiveRegionMode.Polite }, style = MaterialTheme.typography.labelLarge)
                        HorizontalDivider()
                        // A task is named by its title field and any other record kind by its name
                        // field; a blank value falls back to syncUnnamed.
                        val recordText = conflict.record.value(if (conflict.record.kind == "task") "title" else "name")
                        Text(recordText.ifBlank { text("syncUnnamed") }, style = MaterialTheme.typography.titleLarge)
                        Text(text("syncField_${conflict.field}"), style = MaterialTheme.typography.titleMedium)
                        Column(Modifier.selectableGroup(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            // Versions with equal values collapse into one option, so two devices
                            // that agree on a value give a single choice.
                            conflict.versions.distinctBy { it.value }.forEach { version ->
                                val isSelected = selected == version.value
                                Surface(
                                    shape = MaterialTheme.shapes.medium,
                                    color = if (isSelected) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.surface,
                                    border = BorderStroke(1.dp, if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outlineVariant),
                                ) {
                                    Row(
                                        Modifier.fillMaxWidth().selectable(selected = isSelected, enabled = !working, role = Role.RadioButton, onClick = { selected = version.value }).padding(12.dp),
                                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                                        verticalAlignment = Alignment.Top,
                                    ) {
                                        RadioButton(selected = isSelected, onClick = null, enabled = !working)
                                        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                                            Text(status.state.conflictValue(conflict.field, version.value, text), style = MaterialTheme.typography.bodyLarge)
                                            // Lists every device that reported this value. A null
                                            // or blank device name becomes syncUnknownDevice, and
                                            // duplicates are removed, so two unnamed devices give
                                            // one label.
                                            val source = conflict.versions.filter { it.value == version.value }.map { it.source?.name?.ifBlank { null } ?: text("syncUnknownDevice") }.distinct().joinToString(", ")
                                            Text(String.format(text("syncSource"), source), style = MaterialTheme.typography.bodySmall)
                                        }
                                    }
                                }
                            }
                        }
                        // The error code task_changed gets its own message; any other error shows
                        // the generic failure hint.
                        if (status.error != null) Text(text(if (status.error == "task_changed") "syncChanged" else "syncFailureHint"), Modifier.semantics { liveRegion = LiveRegionMode.Polite }, color = MaterialTheme.colorScheme.error)
                    }
                    if (status.error != null) TextButton(onClick = settings) { Text(text("syncOpenSettings")) }
                    if (working) LinearProgressIndicator(Modifier.fillMaxWidth())
                    // Passes the chosen value string, not a version, to resolve; the button stays
                    // disabled until a choice exists and while work is running.
                    Button(onClick = { selected?.let { resolve(conflict.record, conflict.field, it) } }, enabled = selected != null && !working, modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp)) {
                        Text(if (selected == null) text("syncChoose") else text("syncKeep"))
                    }
                }
            }
        }
    }
}

/**
 * Reads the injected SyncRepository's status flow as state, so every new reply recomposes the
 * banner and the dialog.
 */
@Composable
fun AppSyncAttention(repository: SyncRepository = koinInject()) {
    val status by repository.status.collectAsState()
    val scope = rememberCoroutineScope()
    // onForeground runs each time the host reaches STARTED, and each start is matched by
    // onBackground when the host stops or this effect leaves composition.
    LifecycleStartEffect(repository) {
        repository.onForeground()
        onStopOrDispose { repository.onBackground() }
    }
    val context = LocalContext.current
    // Controls the settings dialog, which can be opened from either the banner or the conflict
    // dialog.
    var openSettings by remember { mutableStateOf(false) }
    // Maps keys to string resources. An unknown key falls back to itself with any syncField_
    // prefix removed, so syncField_foo shows as foo and syncFoo stays syncFoo.
    val text: (String) -> String = { key ->
        val resource = when (key) {
            "syncField_title" -> R.string.sync_field_title
            "syncField_details" -> R.string.sync_field_details
            "syncField_completed" -> R.string.sync_field_completed
            "syncField_priority" -> R.string.sync_field_priority
            "syncField_dueDate" -> R.string.sync_field_dueDate
            "syncField_dueTime" -> R.string.sync_field_dueTime
            "syncField_timeZone" -> R.string.sync_field_timeZone
            "syncField_checklist" -> R.string.sync_field_checklist
            "syncField_recurrence" -> R.string.sync_field_recurrence
            "syncField_tags" -> R.string.sync_field_tags
            "syncField_parentId" -> R.string.sync_field_parentId
            "syncField_deleted" -> R.string.sync_field_deleted
            "syncField_retracted" -> R.string.sync_field_retracted
            "syncField_createdAt" -> R.string.sync_field_createdAt
            "syncField_name" -> R.string.sync_field_name
            "syncField_color" -> R.string.sync_field_color
            "syncField_rollover" -> R.string.sync_field_rollover
            "syncEmpty" -> R.string.sync_empty
            "syncAttentionTitle" -> R.string.sync_attention_title
            "syncAttentionDescription" -> R.string.sync_attention_description
            "syncRemaining" -> R.string.sync_remaining
            "syncKeep" -> R.string.sync_keep
            "syncChoose" -> R.string.sync_choose
            "syncSource" -> R.string.sync_source
            "syncUnknownDevice" -> R.string.sync_unknown_device
            "syncUnnamed" -> R.string.sync_unnamed
            "syncFailureTitle" -> R.string.sync_failure_title
            "syncFailureHint" -> R.string.sync_failure_hint
            "syncRetry" -> R.string.sync_retry
            "syncOpenSettings" -> R.string.sync_open_settings
            "syncWaiting" -> R.string.sync_waiting
            "syncPendingHint" -> R.string.sync_pending_hint
            "syncChanged" -> R.string.sync_changed
            "syncCompleted" -> R.string.sync_completed
            "syncTodo" -> R.string.sync_todo
            "syncDeleted" -> R.string.sync_deleted
            "syncKept" -> R.string.sync_kept
            "syncEnabled" -> R.string.sync_enabled
            "syncDisabled" -> R.string.sync_disabled
            "syncPriority0" -> R.string.sync_priority0
            "syncPriority1" -> R.string.sync_priority1
            "syncPriority2" -> R.string.sync_priority2
            "syncPriority3" -> R.string.sync_priority3
            "syncPriority4" -> R.string.sync_priority4
            "syncFrequency_daily" -> R.string.sync_frequency_daily
            "syncFrequency_weekly" -> R.string.sync_frequency_weekly
            "syncFrequency_monthly" -> R.string.sync_frequency_monthly
            "syncFrequency_yearly" -> R.string.sync_frequency_yearly
            "syncField_icon" -> R.string.sync_field_icon
            else -> null
        }
        resource?.let(context::getString) ?: key.removePrefix("syncField_")
    }
    // Repository calls run in the composition's coroutine scope, so a retry or resolve still in
    // flight is cancelled if this composable leaves composition.
    SyncAttention(
        status = status,
        busy = status.busy,
        text = text,
        retry = { scope.launch { repository.synchronize() } },
        settings = { openSettings = true },
        resolve = { record, field, value -> scope.launch { repository.resolve(record, field, value) } },
    )
    // Closing the settings dialog clears the flag, which removes the dialog from composition.
    if (openSettings) SyncConnectionDialog(repository) { openSettings = false }
}
