/*
 * Builds a BulkTaskEdit from the dialog's state and hands it to onApply. It then clears the saving
 * flag and either dismisses the dialog or marks the edit as failed.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.compose.runtime.MutableState

import cn.draratix.todo.logic.BulkTagAction
import cn.draratix.todo.logic.BulkTaskEdit
import cn.draratix.todo.logic.model.Priority

internal suspend fun applyBulkTaskEdit(
    onApply: suspend (BulkTaskEdit) -> Boolean,
    onDismiss: () -> Unit,
    selectedTags: MutableState<List<String>>,
    editTags: MutableState<Boolean>,
    tagAction: MutableState<BulkTagAction>,
    priority: MutableState<Priority>,
    editPriority: MutableState<Boolean>,
    editDate: MutableState<Boolean>,
    date: MutableState<Long>,
    time: MutableState<Int>,
    hasTime: MutableState<Boolean>,
    saving: MutableState<Boolean>,
    failed: MutableState<Boolean>,
) {
    // Tags and priority are sent as null when their edit toggle is off, and time is null without
    // hasTime. Priority sends its inner value, and editDate and date are always passed.
    val applied = onApply(
        BulkTaskEdit(
            if (editTags.value) selectedTags.value else null,
            tagAction.value,
            if (editPriority.value) priority.value.value else null,
            editDate.value,
            date.value,
            if (hasTime.value) time.value else null,
        ),
    )
    // saving is reset before the outcome check, so it drops on both success and failure. failed is
    // never touched on success.
    saving.value = false
    if (applied) onDismiss() else failed.value = true
}
