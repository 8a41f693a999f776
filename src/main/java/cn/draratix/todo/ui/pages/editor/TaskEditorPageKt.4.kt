/*
 * Builds two lazy-list items for the task editor: a content field, and a details section followed
 * by the task's images. Each item reads the current TaskEditorUiState snapshot and sends edits
 * back through EditorViewModel's update, add and remove methods, so the view model owns the text
 * and images while these items only render them. The caller owns three UI-only flags: validate
 * turns on the blank-content error, notesVisible reveals the details field, and notesExpanded
 * lifts the details line limit. Both text fields are disabled while state.isSaving is true.
 */
package cn.draratix.todo.ui.pages.editor

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import cn.draratix.todo.R
import cn.draratix.todo.ui.components.TaskImages
import cn.draratix.todo.ui.pages.editor.components.editorTextFieldColors

// Task content field; marked as an error once validation has run on blank content
private fun LazyListScope.headerItem(
    uiState: State<TaskEditorUiState>,
    viewModel: EditorViewModel,
    focusRequester: FocusRequester,
    validate: MutableState<Boolean>,
) {
    item {
        // Reading uiState.value inside the item's composable lambda makes this item recompose
        // whenever the editor state changes.
        val state = uiState.value

        // The focusRequester lets the caller move focus here. The error appears only after
        // validate is set, so a new empty task shows no error at first. isBlank also flags
        // whitespace-only content such as three spaces.
        TextField(
            value = state.content,
            onValueChange = viewModel::updateContent,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            enabled = !state.isSaving,
            textStyle = MaterialTheme.typography.headlineSmall,
            label = {
                Text(stringResource(R.string.hit_editor_task_input_hint))
            },
            isError = validate.value && state.content.isBlank(),
            supportingText = if (validate.value && state.content.isBlank()) {
                {
                    Text(
                        text = stringResource(R.string.error_task_content_empty),
                        color = MaterialTheme.colorScheme.error
                    )
                }
            } else null,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences
            ),
            maxLines = 6,
            colors = editorTextFieldColors(),
        )

    }
}

// Details field, shown once requested or when details exist, followed by the task's images
private fun LazyListScope.notesItem(
    uiState: State<TaskEditorUiState>,
    viewModel: EditorViewModel,
    notesExpanded: MutableState<Boolean>,
    notesVisible: MutableState<Boolean>,
) {
    item {
        val state = uiState.value

        // Existing details keep the field shown even while notesVisible is false. In that case,
        // clearing all the text swaps the field back for the add-details button.
        if (notesVisible.value || state.details.isNotBlank()) {
            TextField(
                value = state.details,
                onValueChange = viewModel::updateDetails,
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged {
                        // Gaining focus expands the field to unlimited lines. Losing focus never
                        // collapses it again; only the toggle below does.
                        if (it.isFocused) {
                            notesExpanded.value = true
                        }
                    },
                enabled = !state.isSaving,
                label = {
                    Text(stringResource(R.string.editor_details_label))
                },
                supportingText = {
                    Text(stringResource(R.string.editor_details_hint))
                },
                maxLines = if (notesExpanded.value) Int.MAX_VALUE else 3,
                colors = editorTextFieldColors(),
            )
            // Long or multi-line details get a toggle between three lines and the full text
            if (state.details.length > 140 || state.details.count { it == '\n' } > 2) {
                // For example, 141 characters, or three newlines (four lines), show the toggle.
                // Exactly 140 characters with two newlines does not.
                TextButton(
                    onClick = { notesExpanded.value = !notesExpanded.value },
                ) {
                    Text(
                        stringResource(
                            if (notesExpanded.value) R.string.editor_collapse_details
                            else R.string.editor_expand_details
                        )
                    )
                }
            }
        } else {
            TextButton(
                onClick = { notesVisible.value = true },
                enabled = !state.isSaving,
            ) {
                Text(stringResource(R.string.editor_add_details))
            }
        }

        // Images are rendered under both branches, so they appear even before the details field is
        // revealed.
        TaskImages(
            state.images,
            "",
            state.content,
            viewModel::addImage,
            viewModel::removeImage,
        )
    }
}
