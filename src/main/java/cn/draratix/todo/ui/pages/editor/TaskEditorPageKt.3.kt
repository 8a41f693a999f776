/*
 * Builds the editor's bottom action bar: a surface holding one full-width discard button, plus a
 * snackbar host slot. EditorSurface wraps EditorActions, whose button is enabled only while the ui
 * state is not saving and the view model reports changes. Clicking it runs dismissAndRevert. The
 * validate flag and snackbar host state come from the caller, so resetting them here also affects
 * the rest of the editor.
 */
package cn.draratix.todo.ui.pages.editor

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Collapses the menu before asking the view model for the delete confirmation dialog, so the menu
 * is not left open behind it.
 */
private fun showDeleteConfirm(viewModel: EditorViewModel, moreExpanded: androidx.compose.runtime.MutableState<Boolean>) {
    moreExpanded.value = false
    viewModel.showDeleteConfirmDialog()
}

@Composable
fun SnackbarSlot(snackbarHostState: SnackbarHostState) {
    SnackbarHost(hostState = snackbarHostState)
}

@Composable
fun EditorSurface(
    viewModel: EditorViewModel,
    validate: androidx.compose.runtime.MutableState<Boolean>,
    uiState: State<cn.draratix.todo.ui.pages.editor.TaskEditorUiState>,
    snackbarHostState: SnackbarHostState,
) {
    Surface(color = MaterialTheme.colorScheme.surfaceContainerLow) {
        EditorActions(viewModel = viewModel, validate = validate, uiState = uiState, snackbarHostState = snackbarHostState)
    }
}

@Composable
private fun EditorActions(
    viewModel: EditorViewModel,
    validate: androidx.compose.runtime.MutableState<Boolean>,
    uiState: State<cn.draratix.todo.ui.pages.editor.TaskEditorUiState>,
    snackbarHostState: SnackbarHostState,
) {
    // The outer box spans the width and clears the navigation bar. The inner box caps the content
    // at 680dp inside 20dp side padding, so on wide screens the button is at most 640dp wide and
    // centered.
    Box(modifier = Modifier.fillMaxWidth().navigationBarsPadding(), contentAlignment = Alignment.Center) {
        Box(
            modifier = Modifier
                .widthIn(max = 680.dp)
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 8.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The click lambda is remembered with validate and viewModel as keys, so
            // recompositions reuse it until one of them changes.
            TextButton(
                onClick =
                    remember(validate, viewModel) {
                        { dismissAndRevert(snackbarHostState, viewModel, validate) }
                    },
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp),
                enabled = !uiState.value.isSaving && viewModel.isModified(),
            ) {
                Text(
                    text = "放弃更改",
                    style = MaterialTheme.typography.labelLarge,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }
}

private fun dismissAndRevert(
    snackbarHostState: SnackbarHostState,
    viewModel: EditorViewModel,
    validate: androidx.compose.runtime.MutableState<Boolean>,
) {
    // Any visible snackbar is dismissed first. Clearing validate then stops validation from
    // showing before the view model reverts all edits.
    snackbarHostState.currentSnackbarData?.dismiss()
    validate.value = false
    viewModel.revertAll()
}
