/*
 * Closing helpers for the tag pill's menu set a shared MutableState<Boolean> to false, then call
 * the matching action, and the nullable move actions are called only when present. The four
 * composable wrappers change nothing and pass every argument, in the same order, to TagCloud,
 * TagCloudContent, TagCloudPage and TagCloudPill.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import cn.draratix.todo.ui.pages.settings.SettingsDataCategoryViewModel

// This excerpt is the last part of the tag cloud page file. It holds the small
// helpers behind the tag pill's menu actions and the wrappers that re-invoke the
// tag cloud composables with their arguments.

// Each menu action first closes the pill's menu, then runs its callback.
private fun pillEditClick(onEdit: () -> Unit, menuState: MutableState<Boolean>) {
    // The menu flag is cleared before onEdit runs, so the menu is already closed even if the
    // callback throws.
    menuState.value = false
    onEdit()
}

private fun pillMoveEarlierClick(onMoveEarlier: (() -> Unit)?, menuState: MutableState<Boolean>) {
    menuState.value = false
    // A null onMoveEarlier still closes the menu but does nothing else.
    onMoveEarlier?.invoke()
}

private fun pillMoveLaterClick(onMoveLater: (() -> Unit)?, menuState: MutableState<Boolean>) {
    menuState.value = false
    // As with moving earlier, a missing onMoveLater leaves only the menu closed.
    onMoveLater?.invoke()
}

private fun pillDeleteClick(onDelete: () -> Unit, menuState: MutableState<Boolean>) {
    menuState.value = false
    onDelete()
}

@Composable
fun tagCloudRestart(tags: List<String>, state: TagCloudState, onTagClick: (String) -> Unit, onTagEdit: (String, String) -> Unit, onTagDelete: (String) -> Unit, onTagMove: (String) -> Unit, onTagSelected: (String) -> Unit, selectedTags: Set<String>, onTagDrop: (String) -> Unit) {
    // Arguments are passed by position, and several share the type (String) -> Unit, so swapping
    // two of them still compiles but wires the wrong handler.
    TagCloud(tags, state, onTagClick, onTagEdit, onTagDelete, onTagMove, onTagSelected, selectedTags, onTagDrop)
}

@Composable
fun tagCloudContentRestart(state: TagCloudState, onTagClick: (String) -> Unit, onTagEdit: (String, String) -> Unit, onTagDelete: (String) -> Unit, onTagMove: (String) -> Unit, onTagSelected: (String) -> Unit, onAddTag: () -> Unit, onOpenSettings: () -> Unit, snackbarHostState: SnackbarHostState, selectedTags: Set<String>, maxVisible: Int, onTagDrag: (String) -> Unit, onDrop: (String, String) -> Unit) {
    // maxVisible and the snackbar host are forwarded unchanged, and onTagDrag and onDrop must stay
    // in TagCloudContent's parameter order.
    TagCloudContent(state, onTagClick, onTagEdit, onTagDelete, onTagMove, onTagSelected, onAddTag, onOpenSettings, snackbarHostState, selectedTags, maxVisible, onTagDrag, onDrop)
}

@Composable
fun tagCloudPageRestart(toTasks: (String) -> Unit, toSettings: () -> Unit, viewModel: TagCloudViewModel, tagEditorViewModel: SettingsDataCategoryViewModel) {
    TagCloudPage(toTasks, toSettings, viewModel, tagEditorViewModel)
}

@Composable
fun tagCloudPillRestart(label: String, count: Int, color: Color, selected: Boolean, enabled: Boolean, onClick: () -> Unit, onLongClick: () -> Unit, onEdit: () -> Unit, onMoveEarlier: (() -> Unit)?, onMoveLater: (() -> Unit)?, onDelete: () -> Unit, onDismiss: () -> Unit, onDrag: (String) -> Unit, containerColor: Color, dragging: Boolean, highlighted: Boolean, dragActions: TagDragActions) {
    // onMoveEarlier and onMoveLater may be null and are passed through as they are, matching the
    // null checks in the click helpers above.
    TagCloudPill(label, count, color, selected, enabled, onClick, onLongClick, onEdit, onMoveEarlier, onMoveLater, onDelete, onDismiss, onDrag, containerColor, dragging, highlighted, dragActions)
}
