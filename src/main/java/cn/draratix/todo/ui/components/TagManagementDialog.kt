/*
 * Lets the user create or edit one tag (name, icon, color, agenda visibility) and optionally
 * invite sharing recipients, plus a separate confirmation dialog for deleting a tag. Draft edits
 * live in saveable state and fall back to the values stored in the view model's uiState until the
 * user changes them. Saving is two-phase: saveTag first saves through the view model, then
 * inviteRecipients sends invites through SyncRepository and removes each recipient once sent, so a
 * retry only covers the rest. The editor returns early to show the sync connection dialog or
 * TagDeleteDialog in its place, and reappears when that state clears. The view model's isSaving
 * and the local sending flag together lock the UI.
 */
package cn.draratix.todo.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cn.draratix.todo.R
import cn.draratix.todo.logic.nextTagColor
import cn.draratix.todo.logic.sync.SyncRepository
import cn.draratix.todo.ui.pages.settings.SettingsDataCategoryViewModel
import cn.draratix.todo.ui.pages.settings.SyncConnectionDialog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.compose.koinInject

/**
 * Creates, edits, or deletes one tag.
 */
@Composable
fun TagManagementDialog(
  tag: String,
  onDismiss: () -> Unit,
  initialColor: Int? = null,
  viewModel: SettingsDataCategoryViewModel = koinViewModel(),
  onSaved: (String) -> Unit = {}
) {
  // uiState supplies categories, tagColors, tagIcons, usageCounts, isSaving and a string-resource
  // error id.
  val state by viewModel.uiState.collectAsStateWithLifecycle()
  // Starts as an empty set until the flow emits, so an existing tag reads as visible until then.
  val hiddenTags by viewModel.agendaHiddenTags.collectAsStateWithLifecycle(emptySet())
  // An empty tag means create mode: it picks the title and hides the agenda toggle and the delete
  // button.
  val create = tag.isEmpty()
  // Keyed by tag, so drafts reset when the dialog opens for a different tag but survive
  // configuration changes.
  var name by rememberSaveable(tag) { mutableStateOf(tag) }
  // For colorHex, iconKey and hideFromAgenda, null means untouched, and each falls back to the
  // stored value.
  var colorHex by rememberSaveable(tag) { mutableStateOf<String?>(null) }
  var iconKey by rememberSaveable(tag) { mutableStateOf<String?>(null) }
  var hideFromAgenda by rememberSaveable(tag) { mutableStateOf<Boolean?>(null) }
  var deleting by rememberSaveable(tag) { mutableStateOf(false) }
  var connectSharing by rememberSaveable { mutableStateOf(false) }
  // These use plain remember, so invite confirmation and progress flags are lost on recreation.
  var confirmInvite by remember { mutableStateOf(false) }
  var sending by remember { mutableStateOf(false) }
  var inviteFailed by remember { mutableStateOf(false) }
  // Once the tag is saved, the fields lock and Save only retries the remaining invites.
  var tagSaved by rememberSaveable(tag) { mutableStateOf(false) }
  // Each update assigns a new ArrayList instead of mutating it, so Compose sees the change and
  // recomposes.
  var pendingRecipients by rememberSaveable(tag) { mutableStateOf(arrayListOf<String>()) }
  var editingRecipients by rememberSaveable(tag) { mutableStateOf(false) }
  val syncRepository: SyncRepository = koinInject()
  val syncStatus by syncRepository.status.collectAsState()
  val coroutineScope = rememberCoroutineScope()
  // Combines the view model's save with an in-flight invite batch so one flag disables every
  // control.
  val saving = state.isSaving || sending
  // An explicit pick wins, then the initial color, the saved color, and finally the next palette color.
  val currentColorHex = colorHex ?: tagColorHex(
    initialColor ?: state.tagColors[tag] ?: nextTagColor(state.tagColors.values.toSet())
  )
  // An unchanged name is kept untrimmed so it still matches its own tag. For example, " Work" left
  // as is stays " Work", while typing "Home " submits "Home".
  val submittedName = if (name == tag) name else name.trim()
  // Renaming an existing tag without changing it never claims a duplicate conflict.
  val duplicate = submittedName != tag &&
    state.categories.any { existing ->
      existing != tag && existing.trim().equals(submittedName, ignoreCase = true)
    }
  // Every dismissal path ignores requests while saving.
  val closeDialog = { if (!saving) onDismiss() }
  // tagSaved bypasses the duplicate check because, after a create, the new name is already in
  // categories and would match itself. Requiring a parsable color is what the !! in saveTag relies
  // on.
  val canSave = !saving && !editingRecipients && submittedName.isNotBlank() &&
    (tagSaved || !duplicate) &&
    parseTagColor(currentColorHex) != null

  // Also runs when the invite confirmation is accepted, so it clears confirmInvite first.
  val saveTag: () -> Unit = {
    confirmInvite = false
    if (tagSaved) {
      // Retry path: the tag already exists, so only the still-pending recipients are invited.
      inviteRecipients(
        coroutineScope = coroutineScope,
        syncRepository = syncRepository,
        tagName = submittedName,
        recipients = pendingRecipients,
        onSent = { sent -> pendingRecipients = ArrayList(pendingRecipients - sent) },
        onSending = { sending = it },
        onFailed = { inviteFailed = it },
        onSuccess = onDismiss
      )
    } else {
      // The view model receives null as originalTag to mean create.
      val originalTag = tag.ifEmpty { null }
      viewModel.saveTag(
        originalTag = originalTag,
        name = submittedName,
        color = parseTagColor(currentColorHex)!!,
        icon = iconKey ?: state.tagIcons[tag] ?: "tag",
        hiddenFromAgenda = hideFromAgenda
      ) {
        // Set before inviting, so a failed invite leaves the tag saved and the next Save click
        // takes the retry branch.
        tagSaved = true
        onSaved(submittedName)
        // With no recipients selected, the dialog closes as soon as the save callback runs.
        if (pendingRecipients.isEmpty()) {
          onDismiss()
        } else {
          inviteRecipients(
            coroutineScope = coroutineScope,
            syncRepository = syncRepository,
            tagName = submittedName,
            recipients = pendingRecipients,
            onSent = { sent -> pendingRecipients = ArrayList(pendingRecipients - sent) },
            onSending = { sending = it },
            onFailed = { inviteFailed = it },
            onSuccess = onDismiss
          )
        }
      }
    }
  }

  // Clears an error left over from an earlier use of the shared view model.
  LaunchedEffect(tag) {
    viewModel.clearError()
  }

  // Save opens this when any pending recipient's JSON lacks a true "known" flag, so new recipients
  // are confirmed before saving.
  if (confirmInvite) ConfirmNewRecipients(
    selected = pendingRecipients,
    cancel = { confirmInvite = false },
    send = saveTag
  )
  // Replaces the editor while connecting. Once the status becomes authenticated the condition
  // fails and the editor returns with its saved drafts.
  if (connectSharing && !syncStatus.state.authenticated) {
    SyncConnectionDialog(
      repository = syncRepository,
      close = { connectSharing = false }
    )
    return
  }

  // Replaces the editor. Cancel returns to it, and a completed delete closes the whole flow
  // through onDismiss.
  if (deleting) {
    TagDeleteDialog(
      tag = tag,
      onDismiss = { deleting = false },
      onDeleted = onDismiss,
      viewModel = viewModel
    )
    return
  }

  AlertDialog(
    onDismissRequest = closeDialog,
    properties = DialogProperties(
      dismissOnBackPress = !saving,
      dismissOnClickOutside = !saving
    ),
    title = { Text(stringResource(if (create) R.string.tag_create else R.string.tag_edit)) },
    text = {
    Column(
      modifier = Modifier.verticalScroll(rememberScrollState()),
      verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
      if (tag.isNotEmpty()) {
        // An explicit toggle wins; otherwise the tag's current membership in hiddenTags is shown.
        val hidden = hideFromAgenda ?: (tag in hiddenTags)
        Row(
          modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .toggleable(
              value = hidden,
              enabled = !saving && !tagSaved,
              role = Role.Switch,
              onValueChange = { hideFromAgenda = it }
            ),
          horizontalArrangement = Arrangement.spacedBy(12.dp),
          verticalAlignment = Alignment.CenterVertically
        ) {
          Icon(
            painter = painterResource(R.drawable.ic_visibility_off),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant
          )
          Column(modifier = Modifier.weight(1f)) {
            Text(stringResource(R.string.tag_hide_from_agenda))
            Text(
              text = stringResource(R.string.tag_hide_from_agenda_hint),
              style = MaterialTheme.typography.bodySmall
            )
          }
          // onCheckedChange is null because the Row's toggleable handles clicks and semantics, so
          // the Switch only displays the value.
          Switch(checked = hidden, onCheckedChange = null, enabled = !saving && !tagSaved)
        }
        Text(
          text = stringResource(R.string.tag_edit_scope),
          style = MaterialTheme.typography.bodyMedium
        )
      }
      // Typing clears any save error, since it may refer to the previous name.
      OutlinedTextField(
        value = name,
        onValueChange = {
          name = it
          viewModel.clearError()
        },
        modifier = Modifier.fillMaxWidth(),
        enabled = !saving && !tagSaved,
        label = { Text(stringResource(R.string.tag_name)) },
        supportingText = if (duplicate) {
          { Text(stringResource(R.string.tag_duplicate)) }
        } else null,
        isError = duplicate,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
        singleLine = true
      )
      // Falls back to the stored icon, then "tag", the same default saveTag sends.
      CategoryIconPicker(
        selected = iconKey ?: state.tagIcons[tag] ?: "tag",
        enabled = !saving && !tagSaved,
        onSelect = { iconKey = it }
      )
      TagColorPicker(
        hex = currentColorHex,
        enabled = !saving && !tagSaved,
        onHexChange = {
          colorHex = it
          viewModel.clearError()
        }
      )
      // Stays enabled after the tag is saved so recipients can be adjusted before a retry. While
      // the picker reports editing, canSave is false.
      if (syncStatus.state.authenticated) {
        RecipientPicker(
          repo = syncRepository,
          selected = pendingRecipients,
          enabled = !saving,
          onSelect = { pendingRecipients = arrayListOf(*it.toTypedArray()) },
          onEditing = { editingRecipients = it }
        )
      } else {
        // Sets connectSharing, which makes the early return above show SyncConnectionDialog.
        TextButton(onClick = { connectSharing = true }) {
          Text(stringResource(R.string.share_connect))
        }
      }
      // Set by inviteRecipients when a send throws; cleared when a new attempt starts.
      if (inviteFailed) {
        Text(
          text = stringResource(R.string.share_retry),
          color = MaterialTheme.colorScheme.error
        )
      }
      state.error?.let {
        Text(text = stringResource(it), color = MaterialTheme.colorScheme.error)
      }
      // Shown for both the view model save and invite sending.
      if (saving) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
      if (tag.isNotEmpty()) {
        HorizontalDivider()
        TextButton(
          // Deletion is confirmed in a separate dialog.
          onClick = { deleting = true; viewModel.clearError() },
          enabled = !saving && !tagSaved,
          colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error)
        ) {
          Text(stringResource(R.string.tag_delete))
        }
      }
    }
    },
    confirmButton = {
      TextButton(
        onClick = {
          if (pendingRecipients.any { !JSONObject(it).optBoolean("known") }) confirmInvite = true
          else saveTag()
        },
        enabled = canSave
      ) { Text(stringResource(R.string.tag_save)) }
    },
    dismissButton = {
      TextButton(onClick = closeDialog, enabled = !saving) {
        Text(stringResource(R.string.cancel))
      }
    }
  )
}

/** Invites each selected recipient in order, leaving unsent recipients for retry. */
private fun inviteRecipients(
  coroutineScope: CoroutineScope,
  syncRepository: SyncRepository,
  tagName: String,
  recipients: List<String>,
  onSent: (String) -> Unit,
  onSending: (Boolean) -> Unit,
  onFailed: (Boolean) -> Unit,
  onSuccess: () -> Unit
) {
  // Set before launching so saving turns true and the controls lock on the next recomposition,
  // before any send runs.
  onSending(true)
  // Clears the previous attempt's failure message.
  onFailed(false)
  coroutineScope.launch {
    try {
      // Iterate over a snapshot and remove each recipient from the pending list
      // once invited, making a retry skip recipients already completed.
      recipients.toList().forEach { recipient ->
        sendRecipient(syncRepository, tagName, recipient)
        // Example: with [a, b, c], if b throws, a was already removed, so pending becomes [b, c]
        // and a retry starts at b.
        onSent(recipient)
      }
      // Reached only when every recipient was sent; in the editor this closes the dialog.
      onSuccess()
    } catch (error: CancellationException) {
      // Rethrown so cancelling the scope, such as when the dialog leaves composition, stops the
      // loop without being reported as an invite failure.
      throw error
    } catch (_: Exception) {
      // Any other exception stops the loop, leaving the current and later recipients pending.
      onFailed(true)
    } finally {
      // Runs on success, failure and cancellation, so saving never stays stuck on.
      onSending(false)
    }
  }
}

/** Confirms deletion of one tag. */
@Composable
fun TagDeleteDialog(
  tag: String,
  onDismiss: () -> Unit,
  onDeleted: () -> Unit = onDismiss,
  viewModel: SettingsDataCategoryViewModel = koinViewModel()
) {
  val state by viewModel.uiState.collectAsStateWithLifecycle()
  LaunchedEffect(tag) { viewModel.clearError() }
  // A tag absent from usageCounts counts as 0 and gets the unused-tag message.
  val usageCount = state.usageCounts[tag] ?: 0
  // Dismissal is ignored while a delete is in flight.
  val closeDialog = { if (!state.isSaving) { viewModel.clearError(); onDismiss() } }
  // Confirm passes onDeleted to deleteTag. From the editor that is its onDismiss, which closes
  // both dialogs.
  AlertDialog(
    onDismissRequest = closeDialog,
    properties = DialogProperties(
      dismissOnBackPress = !state.isSaving,
      dismissOnClickOutside = !state.isSaving
    ),
    icon = { Icon(painter = painterResource(R.drawable.ic_delete), contentDescription = null) },
    title = { Text(stringResource(R.string.tag_delete_title, tag)) },
    text = {
      Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp)
      ) {
        // For example, a usageCount of 3 selects the plural form for 3 and formats 3 into it. Zero
        // uses a separate string because plural rules may not give a distinct zero form.
        val warning =
          if (usageCount == 0) stringResource(R.string.tag_delete_unused)
          else pluralStringResource(R.plurals.tag_delete_message, usageCount, usageCount)
        Text(warning)
        // Shows a delete failure reported through the shared uiState.
        state.error?.let {
          Text(text = stringResource(it), color = MaterialTheme.colorScheme.error)
        }
      }
    },
    confirmButton = {
      TextButton(
        onClick = { viewModel.deleteTag(tag, onDeleted) },
        enabled = !state.isSaving,
        colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error)
      ) {
        Text(stringResource(R.string.tag_delete))
      }
    },
    dismissButton = {
      TextButton(onClick = closeDialog, enabled = !state.isSaving) {
        Text(stringResource(R.string.cancel))
      }
    }
  )
}
