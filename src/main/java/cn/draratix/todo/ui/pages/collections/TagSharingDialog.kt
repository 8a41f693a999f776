/*
 * Two Compose dialogs that drive tag sharing through SyncRepository.tagSharing calls, which return
 * JSONObject results. With a tag, TagSharingDialog lists the tag's members, sends the tag to
 * picked recipients, fetches a share link and leaves the tag; with a null tag it previews an
 * invite from a handle or link and accepts pending invitations. It shows SyncConnectionDialog
 * until the repository is authenticated and idle. User actions go through perform, which runs one
 * action at a time under the busy flag and turns error messages into the string resource held in
 * notice. TaskRemovalDialog steps through the selected tasks that carry shared tags, removing each
 * from one chosen tag, then passes the purely personal task ids to onPrivate.
 */
package cn.draratix.todo.ui.pages.collections

import android.content.ClipData
import android.content.ClipboardManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.draratix.todo.R
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.logic.database.taskTags
import cn.draratix.todo.logic.sync.SyncRepository
import cn.draratix.todo.ui.components.ConfirmNewRecipients
import cn.draratix.todo.ui.components.RecipientPicker
import cn.draratix.todo.ui.components.sendRecipient
import cn.draratix.todo.ui.pages.settings.SyncConnectionDialog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.compose.koinInject

/**
 * Hides behind SyncConnectionDialog until connected, then drives every action from the "list"
 * response held in state.
 */
@Composable
fun TagSharingDialog(
    tag: String?,
    repo: SyncRepository = koinInject(),
    onClose: () -> Unit,
    onChanged: () -> Unit = {}
) {
    val status by repo.status.collectAsState()
    // Starts true only when not authenticated, and the effect below clears it only once
    // authenticated and not busy, so the connection dialog stays up while a post-login sync runs.
    var connecting by remember { mutableStateOf(!status.state.authenticated) }
    LaunchedEffect(status.state.authenticated, status.busy) {
        if (!status.state.authenticated) connecting = true
        else if (!status.busy) connecting = false
    }
    // While this branch returns, the state remembered below leaves composition and is forgotten,
    // so it starts fresh when the sharing dialog reappears.
    if (!status.state.authenticated || connecting) {
        SyncConnectionDialog(repo, onClose)
        return
    }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    var state by remember(tag) { mutableStateOf(JSONObject()) }
    var input by remember(tag) { mutableStateOf("") }
    var link by remember(tag) { mutableStateOf("") }
    var preview by remember(tag) { mutableStateOf<JSONObject?>(null) }
    // Starts true so every action stays disabled until the initial list load below finishes.
    var busy by remember(tag) { mutableStateOf(true) }
    // Zero means no message; any other value is a string resource id shown at the bottom.
    var notice by remember { mutableIntStateOf(0) }
    // First tap on Leave only arms this flag; the second tap actually leaves.
    var leaving by remember { mutableStateOf(false) }
    // Each entry is a JSON string, later parsed for its "known" flag; a list of strings can be
    // saved across recreation.
    var recipients by rememberSaveable(tag) { mutableStateOf(arrayListOf<String>()) }
    var editing by rememberSaveable(tag) { mutableStateOf(false) }
    var confirm by remember { mutableStateOf(false) }

    // Ignores calls while another action runs. CancellationException is rethrown so a cancelled
    // scope is not reported as a share error; other exception messages map to specific notices,
    // e.g. "alreadyMember" to R.string.already_member, anything else to R.string.share_error.
    fun perform(block: suspend () -> Unit) {
        if (busy) return
        busy = true
        scope.launch {
            try {
                notice = 0
                block()
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                notice = when (error.message) {
                    "alreadyMember" -> R.string.already_member
                    "sharingUnavailable" -> R.string.sharing_unavailable
                    "handleUnknown" -> R.string.handle_unknown
                    else -> R.string.share_error
                }
            } finally {
                busy = false
            }
        }
    }

    // Failures propagate to the caller, so inside perform they become a notice and onChanged is
    // skipped.
    suspend fun refresh() {
        state = repo.tagSharing("list")
        onChanged()
    }

    // Iterates a snapshot and removes each recipient only after its send succeeds. With [a, b, c]
    // and b failing, recipients become [b, c], the error notice is shown, and no refresh or
    // success notice follows.
    fun send() {
        confirm = false
        perform {
            recipients.toList().forEach { participant ->
                sendRecipient(repo, requireNotNull(tag), participant)
                recipients = ArrayList(recipients - participant)
            }
            refresh()
            notice = R.string.share_sent
        }
    }

    // Loads directly instead of through perform, because busy is already true and perform would
    // return at once; busy is cleared whether or not the load fails.
    LaunchedEffect(repo, tag) {
        try {
            state = repo.tagSharing("list")
        } catch (error: CancellationException) {
            throw error
        } catch (_: Exception) {
            notice = R.string.share_error
        } finally {
            busy = false
        }
    }

    // Cancel just closes this prompt; confirming calls send, which also clears confirm.
    if (confirm) {
        ConfirmNewRecipients(recipients, { confirm = false }, ::send)
    }

    AlertDialog(
        onDismissRequest = onClose,
        confirmButton = { TextButton(onClick = onClose) { Text(stringResource(R.string.action_close)) } },
        title = {
            Text(
                if (tag == null) {
                    stringResource(R.string.share_invites)
                } else {
                    "${stringResource(R.string.share_tag)} · $tag"
                }
            )
        },
        text = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                if (busy) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                if (tag != null) {
                    // Null when the tag does not appear under tagsByName; that hides both the
                    // member list and the Leave button below.
                    val members = state.optJSONObject("tagsByName")?.optJSONObject(tag)?.optJSONArray("members")
                    members?.let {
                        Text(stringResource(R.string.share_members))
                        for (index in 0 until it.length()) {
                            val member = it.getJSONObject(index)
                            Text("${member.getString("name")} (@${member.getString("handle")})")
                        }
                    }
                    // Copies the picker's list into a new ArrayList so the state change is
                    // observed; the picker reports its editing state so Send waits until editing
                    // ends.
                    RecipientPicker(repo, recipients, !busy, { recipients = ArrayList(it) }, { editing = it })
                    TextButton(
                        onClick = {
                            // Unknown recipients need an extra confirmation before sending
                            if (recipients.all { JSONObject(it).optBoolean("known") }) send() else confirm = true
                        },
                        enabled = !busy && !editing && recipients.isNotEmpty()
                    ) { Text(stringResource(R.string.share_send)) }
                    // Fetches a link, then reloads the list so the members shown are current.
                    TextButton(
                        onClick = {
                            perform {
                                link = repo.tagSharing("link", tag).optString("link")
                                refresh()
                            }
                        },
                        enabled = !busy
                    ) {
                        Text(stringResource(R.string.share_refresh))
                    }
                    // The link is only shown once fetched, and is remembered per tag.
                    if (link.isNotEmpty()) {
                        OutlinedTextField(
                            value = link,
                            onValueChange = {},
                            readOnly = true,
                            label = { Text(stringResource(R.string.share_link)) }
                        )
                        // Sets notice directly rather than through perform, since copying needs no
                        // network call.
                        TextButton(onClick = {
                            val manager = context.getSystemService(ClipboardManager::class.java)!!
                            manager.setPrimaryClip(
                                ClipData.newPlainText(context.getString(R.string.share_link), link)
                            )
                            notice = R.string.share_copied
                        }) { Text(stringResource(R.string.share_copy)) }
                    }
                    members?.let {
                        TextButton(
                            onClick = {
                                if (leaving) {
                                    perform {
                                        // After leaving, the caller is notified and the dialog
                                        // closes; busy is still cleared by perform.
                                        repo.tagSharing("leave", tag)
                                        onChanged()
                                        onClose()
                                    }
                                } else {
                                    leaving = true
                                }
                            },
                            enabled = !busy
                        ) {
                            Text(stringResource(if (leaving) R.string.share_confirm_leave else R.string.share_leave))
                        }
                    }
                } else {
                    // Editing the text drops any preview so one from earlier input is not shown.
                    OutlinedTextField(
                        value = input,
                        onValueChange = {
                            input = it
                            preview = null
                        },
                        label = { Text(stringResource(R.string.share_link)) },
                        singleLine = true
                    )
                    // Accepts either a bare handle or a full invite link
                    val handle = input.trim().substringAfterLast("#invite=")
                    // For input " x#invite=abc " the handle is "abc"; input without the marker is
                    // used whole after trimming.
                    TextButton(
                        onClick = { perform { preview = repo.tagSharing("preview", handle) } },
                        enabled = !busy && handle.isNotBlank()
                    ) {
                        Text(stringResource(R.string.share_preview))
                    }
                    // When the array is missing the range is empty, so no invitation is read.
                    val invitations = state.optJSONArray("invitations")
                    // A previewed invite replaces the list of pending invitations
                    (preview?.let { listOf(it) }
                        ?: (0 until (invitations?.length() ?: 0)).map { invitations!!.getJSONObject(it) })
                        .forEach { invitation ->
                            val inviter = invitation.getJSONObject("inviter")
                            Text("${invitation.getString("name")} · ${inviter.getString("name")} (@${inviter.getString("handle")})")
                            TextButton(
                                onClick = {
                                    perform {
                                        // On success the input and preview are cleared and the
                                        // list reloaded, so the accepted invitation leaves the
                                        // list.
                                        repo.tagSharing("accept", handle, mapOf("invitation" to invitation.optString("id")))
                                        input = ""
                                        preview = null
                                        refresh()
                                    }
                                },
                                enabled = !busy
                            ) {
                                Text(stringResource(R.string.share_accept))
                            }
                        }
                }
                // Shows the latest outcome; perform clears it at the start of each action.
                if (notice != 0) Text(stringResource(notice))
            }
        }
    )

}

/**
 * Decides which selected tasks can be deleted directly and which must first be removed from a
 * shared tag.
 */
@Composable
fun TaskRemovalDialog(
    tasks: List<TaskEntity>,
    tagScope: String?,
    onPrivate: (Set<Int>) -> Unit,
    onDone: () -> Unit,
    onDismiss: () -> Unit,
    repo: SyncRepository = koinInject()
) {
    // Taken once, so later changes to tasks do not affect this dialog.
    val selected = remember { tasks.toList() }
    val scope = rememberCoroutineScope()
    // Null while loading; otherwise the names of tags that are shared.
    var shared by remember { mutableStateOf<Set<String>?>(null) }
    var failed by remember { mutableStateOf(false) }
    // Incrementing this reruns the load effect.
    var attempt by remember { mutableIntStateOf(0) }
    var busy by remember { mutableStateOf(false) }
    // Position in sharedTasks of the task currently asking for a tag.
    var index by remember { mutableIntStateOf(0) }

    // Unauthenticated users get an empty set, so every task counts as personal; a failed list call
    // uses the repository's cached shared tags instead.
    LaunchedEffect(attempt) {
        shared = if (!repo.status.value.state.authenticated) {
            emptySet()
        } else {
            runCatching {
                repo.tagSharing("list").getJSONObject("tagsByName").keys().asSequence().toSet()
            }.getOrElse {
                repo.cachedSharedTags()
            }
        }
    }

    // While shared is null no task counts as shared.
    val sharedTasks = selected.filter { task -> task.taskTags.any { it in shared.orEmpty() } }
    val current = sharedTasks.getOrNull(index)
    val tags = current?.taskTags.orEmpty().filter { it in shared.orEmpty() }
    // Tasks A tagged "work" and B untagged with shared {"work"} give sharedTasks [A] and personal
    // {B.id}.
    val personal = selected.filterNot { it in sharedTasks }.map { it.id }.toSet()

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            if (shared == null && failed) {
                TextButton(onClick = {
                    failed = false
                    attempt++
                }) { Text(stringResource(R.string.action_retry)) }
            }
            if (shared != null && current == null) {
                // Appears once loading is done and every shared task has been handled; personal
                // ids are passed only when there are some.
                TextButton(onClick = {
                    if (personal.isNotEmpty()) onPrivate(personal)
                    onDone()
                }) { Text(stringResource(R.string.action_delete)) }
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.action_cancel)) }
        },
        title = {
            Text(stringResource(if (current == null) R.string.action_delete else R.string.share_choose))
        },
        text = {
            Column(verticalArrangement = Arrangement.Top) {
                if (failed) Text(stringResource(R.string.share_error))
                // Spinner only while loading and no error is shown.
                if (shared == null && !failed) CircularProgressIndicator()
                if (current != null) {
                    Text(current.content)
                    // When the current tag scope is among the choices, only it is offered
                    tags.filter { tagScope !in tags || it == tagScope }.forEach { tag ->
                        TextButton(
                            onClick = {
                                busy = true
                                scope.launch {
                                    // Advances to the next shared task; after the last one, with
                                    // no personal tasks, the dialog finishes without showing the
                                    // Delete step.
                                    try {
                                        repo.tagSharing("removeTask", tag, mapOf("task" to current.syncId))
                                        failed = false
                                        index++
                                        if (index >= sharedTasks.size && personal.isEmpty()) onDone()
                                    } catch (error: CancellationException) {
                                        throw error
                                    } catch (_: Exception) {
                                        // The index is not advanced, so the same task and tags
                                        // stay on screen with the error.
                                        failed = true
                                    } finally {
                                        busy = false
                                    }
                                }
                            },
                            enabled = !busy
                        ) { Text(stringResource(R.string.share_remove, tag)) }
                    }
                } else if (shared != null) {
                    // Shown once all shared tasks are handled; it reports how many personal tasks
                    // will be deleted.
                    Text(stringResource(R.string.tip_delete_task, personal.size))
                }
            }
        }
    )
}
