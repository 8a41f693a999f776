/*
 * Shows a modal bottom sheet for editing many tasks at once, where each of tags, priority and due
 * date changes only if its checkbox is ticked. All choices live in remembered Compose state; the
 * apply button packs them into one BulkTaskEdit and passes it to the suspending onApply. While
 * that call runs, isSaving locks every control and blocks dismissal. A true result closes the
 * sheet, while false leaves it open with an error line. The time picker dialog sits outside the
 * sheet and writes back into the same dueTime state.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import cn.draratix.todo.R
import cn.draratix.todo.logic.BulkTagAction
import cn.draratix.todo.logic.BulkTaskEdit
import cn.draratix.todo.logic.SchedulingPreferences
import cn.draratix.todo.logic.formatDueTime
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.logic.model.Priority
import cn.draratix.todo.ui.components.CheckboxWithLabel
import cn.draratix.todo.ui.components.DueTimeDialog
import cn.draratix.todo.ui.pages.editor.components.DueDateChooser
import cn.draratix.todo.ui.pages.editor.components.PrioritySlider
import cn.draratix.todo.ui.pages.editor.components.TagSelectionCloud

import kotlinx.coroutines.launch

@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun BulkTaskEditor(
    tasks: List<TaskEntity>,
    tags: List<String>,
    colors: Map<String, Int>,
    defaultTime: Int,
    onDismiss: () -> Unit,
    onApply: suspend (BulkTaskEdit) -> Boolean,
    scheduling: SchedulingPreferences = SchedulingPreferences()
) {
    var changeTags by remember { mutableStateOf(false) }
    var changePriority by remember { mutableStateOf(false) }
    var changeDueDate by remember { mutableStateOf(false) }
    var selectedTags by remember { mutableStateOf(emptyList<String>()) }
    var bulkTagAction by remember { mutableStateOf(BulkTagAction.Add) }
    // The start value is the shared priority only when every task has the same one, otherwise 0f.
    // For priorities 2f and 2f, distinct gives [2f] and singleOrNull gives 2f; for 1f and 2f, or
    // an empty list, it gives null, so 0f is used. Because remember has no key, a later change to
    // tasks does not reset this or the next two values.
    var priority by remember { mutableStateOf(Priority.fromFloat(tasks.map { it.priority }.distinct().singleOrNull() ?: 0f)) }
    // This is null when the tasks' dates differ, so the chooser then starts empty rather than at
    // one task's date.
    var dueDate by remember { mutableStateOf(tasks.map { it.dueDateMillis }.distinct().singleOrNull()) }
    // When the tasks' times differ, the start time falls back to defaultTime.
    var dueTime by remember { mutableStateOf(tasks.map { it.dueTimeMinutes }.distinct().singleOrNull() ?: defaultTime) }
    var includeDueTime by remember { mutableStateOf(true) }
    var showTimePicker by remember { mutableStateOf(false) }
    var isSaving by remember { mutableStateOf(false) }
    var hadError by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // The tag section counts only if it would change something: Add or Remove with no tags
    // selected is a no-op, but Replace with none selected clears tags. Ticking priority or due
    // date is enough on its own.
    val canApply = (changeTags && (selectedTags.isNotEmpty() || bulkTagAction == BulkTagAction.Replace)) ||
            changePriority || changeDueDate
    // Swipe and scrim dismissals go through this guard, so the sheet cannot close in the middle of
    // a save.
    val dismiss = { if (!isSaving) onDismiss() }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(onDismissRequest = dismiss, sheetState = sheetState) {
        Column(modifier = Modifier.fillMaxWidth().imePadding().padding(horizontal = 24.dp)) {
            Text(stringResource(R.string.bulk_edit_title, tasks.size), style = MaterialTheme.typography.titleLarge)
            Text(stringResource(R.string.bulk_edit_hint), style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(top = 8.dp, bottom = 12.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
            TextButton(onDismiss, enabled = !isSaving) { Text(stringResource(android.R.string.cancel)) }
            Spacer(Modifier.width(8.dp))
            // isSaving is set before launching, so the button and all inputs disable on the next
            // frame and a double tap cannot send two edits.
            val apply: () -> Unit = {
                isSaving = true
                scope.launch {
                    // Tags and priority are sent as null when their edit toggle is off, and priority
                    // sends its inner value. The due date is sent only when its box is ticked. The
                    // time is sent only when a date exists and a time is included, otherwise null.
                    // For example, ticking the date box with no date chosen sends null and null.
                    val edit = BulkTaskEdit(
                        if (changeTags) selectedTags else null,
                        bulkTagAction,
                        if (changePriority) priority.value else null,
                        changeDueDate,
                        if (changeDueDate) dueDate else null,
                        if (changeDueDate && dueDate != null && includeDueTime) dueTime else null,
                    )
                    // On success the sheet is closed through onDismiss. On failure hadError keeps
                    // the sheet and the user's choices so they can retry.
                    if (onApply(edit)) onDismiss() else hadError = true
                    // Runs on both outcomes, re-enabling the controls after a failed apply.
                    isSaving = false
                }
            }
            // An empty task list keeps the button disabled even when a section is ticked.
            Button(apply, enabled = canApply && !isSaving && tasks.isNotEmpty()) { Text(stringResource(if (isSaving) R.string.action_saving else R.string.bulk_apply)) }
        }
        if (hadError) Text(stringResource(R.string.view_error), color = MaterialTheme.colorScheme.error)
        // weight with fill = false lets this scrolling column shrink to the sheet's leftover
        // height, keeping the title and buttons above it in view.
        Column(modifier = Modifier.weight(1f, fill = false).verticalScroll(rememberScrollState()).padding(bottom = 32.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Checkbox changes are ignored while saving, matching the enabled flags on the other
            // inputs.
            CheckboxWithLabel(stringResource(R.string.bulk_change_tags), changeTags, { if (!isSaving) changeTags = it }, Modifier.fillMaxWidth())
            if (changeTags) {
                androidx.compose.foundation.layout.FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Each BulkTagAction entry gets one chip, and the when below must cover every
                    // entry.
                    BulkTagAction.entries.forEach { option ->
                        FilterChip(
                            selected = bulkTagAction == option,
                            onClick = { bulkTagAction = option },
                            label = { Text(stringResource(when (option) {
                                BulkTagAction.Add -> R.string.bulk_tags_add
                                BulkTagAction.Remove -> R.string.bulk_tags_remove
                                BulkTagAction.Replace -> R.string.bulk_tags_replace
                            })) },
                            modifier = Modifier.heightIn(min = 48.dp),
                            enabled = !isSaving
                        )
                    }
                }
                // Tapping a tag toggles it in selectedTags, adding it when absent and removing it
                // when present.
                TagSelectionCloud(tags, selectedTags, colors, { tag ->
                    selectedTags = if (tag in selectedTags) selectedTags - tag else selectedTags + tag
                }, enabled = !isSaving)
                // Warns that Replace with no tags selected strips all tags from the tasks.
                if (bulkTagAction == BulkTagAction.Replace && selectedTags.isEmpty()) {
                    Text(stringResource(R.string.bulk_tags_clear), style = MaterialTheme.typography.bodyMedium)
                }
            }
            HorizontalDivider()
            CheckboxWithLabel(stringResource(R.string.bulk_change_priority), changePriority, { if (!isSaving) changePriority = it }, Modifier.fillMaxWidth())
            if (changePriority) PrioritySlider(priority, { priority = it }, enabled = !isSaving)
            HorizontalDivider()
            CheckboxWithLabel(stringResource(R.string.bulk_change_date), changeDueDate, { if (!isSaving) changeDueDate = it }, Modifier.fillMaxWidth())
            if (changeDueDate) {
                DueDateChooser(dueDate, { dueDate = it }, enabled = !isSaving, preferences = scheduling)
                if (dueDate != null) {
                    androidx.compose.foundation.layout.FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        TextButton(onClick = { showTimePicker = true }, enabled = !isSaving) {
                            Text(if (includeDueTime) stringResource(R.string.due_time_value, formatDueTime(dueTime)) else stringResource(R.string.add_due_time))
                        }
                        if (includeDueTime) {
                            // Clearing only turns off includeDueTime and keeps dueTime, so the
                            // picker later reopens at the last time.
                            TextButton(onClick = { includeDueTime = false }, enabled = !isSaving) { Text(stringResource(R.string.action_clear)) }
                        }
                    }
                } else {
                    // Explains that applying with no date chosen clears the tasks' dates.
                    Text(stringResource(R.string.bulk_date_clear), style = MaterialTheme.typography.bodyMedium)
                }
            }
        }
        }
    }
    // Confirming sets the time and also turns includeDueTime back on, so choosing a time after
    // Clear includes it again.
    if (showTimePicker) {
        DueTimeDialog(
            dueTimeMinutes = dueTime,
            showDial = scheduling.timePickerDial,
            onConfirm = { dueTime = it; includeDueTime = true; showTimePicker = false },
            onDismiss = { showTimePicker = false }
        )
    }
}
