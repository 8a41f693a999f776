/*
 * The editor's field for a new subtask, numbered as the next one, with an add button. The add
 * button and the keyboard's done action both call onAdd while the draft holds text. The caller
 * owns the draft and the focus requester. editorTextFieldColors gives the editor's text fields a
 * transparent container and no indicator line except on error.
 */
package cn.draratix.todo.ui.pages.editor.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import cn.draratix.todo.R

@Composable
fun SubtaskComposer(
    draft: String,
    onDraftChange: (String) -> Unit,
    onAdd: () -> Unit,
    enabled: Boolean,
    focusRequester: FocusRequester,
    subtaskIndex: Int,
) {
    TextField(
        value = draft,
        onValueChange = onDraftChange,
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .testTag("subtask-composer"),
        enabled = enabled,
        // Labels count from 1, so with three subtasks the composer reads as the fourth.
        label = { Text(stringResource(R.string.task_subtask_label, subtaskIndex + 1)) },
        trailingIcon = {
            IconButton(onClick = onAdd, enabled = enabled && draft.isNotBlank()) {
                Icon(painterResource(R.drawable.ic_add), stringResource(R.string.task_subtask_add))
            }
        },
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Sentences,
            imeAction = ImeAction.Done,
        ),
        keyboardActions = KeyboardActions(onDone = { if (draft.isNotBlank()) onAdd() }),
        colors = editorTextFieldColors(),
    )
}

@Composable
fun editorTextFieldColors(): TextFieldColors = TextFieldDefaults.colors(
    focusedContainerColor = Color.Transparent,
    unfocusedContainerColor = Color.Transparent,
    disabledContainerColor = Color.Transparent,
    errorContainerColor = Color.Transparent,
    focusedIndicatorColor = Color.Transparent,
    unfocusedIndicatorColor = Color.Transparent,
    disabledIndicatorColor = Color.Transparent,
)
