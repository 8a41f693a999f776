/*
 * Renders the editor's tag section: a header with buttons that open a tag-management sheet and a
 * create-tag dialog, then an empty message, a compact two-row preview or the full selectable
 * cloud. Tag lists merge the known tags with the current selection, so selected tags missing from
 * `tags` still appear. Selection changes and new names go up through onToggle and onAdd, and this
 * composable keeps only UI state: which overlay is open, whether the preview is expanded, and the
 * sheet's typed query.
 */
package cn.draratix.todo.ui.pages.editor.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Tag
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.draratix.todo.R
import cn.draratix.todo.logic.assignTagColors
import cn.draratix.todo.ui.components.TagManagementDialog
import java.text.Collator

@Composable
fun EditorTags(
    tags: List<String>,
    selected: List<String>,
    colors: Map<String, Int>,
    onToggle: (String) -> Unit,
    onAdd: (String) -> Unit,
    enabled: Boolean
) {
    // rememberSaveable keeps these flags and the query across configuration changes such as
    // rotation.
    var showPicker by rememberSaveable { mutableStateOf(false) }
    var showCreate by rememberSaveable { mutableStateOf(false) }
    var expanded by rememberSaveable { mutableStateOf(false) }
    var query by rememberSaveable { mutableStateOf("") }
    val keyboard = LocalSoftwareKeyboardController.current
    // Selected tags first, then the rest in locale order
    val catalog = remember(tags, selected) {
        // The first key, `it !in selected`, is false for selected tags, and false sorts before
        // true, so they lead; Collator then orders each group by locale. Example: tags ["b","a"]
        // with selected ["c"] gives ["c","a","b"].
        tags.plus(selected).distinct().sortedWith(compareBy<String> { it !in selected }.thenBy(Collator.getInstance()) { it })
    }
    // Colors are resolved against the sorted catalog and recomputed only when either input
    // changes.
    val resolved = remember(catalog, colors) { assignTagColors(catalog, colors) }
    Column(Modifier.fillMaxWidth().testTag("editor-tags-preview"), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.view_tags), Modifier.weight(1f), style = MaterialTheme.typography.titleSmall)
            // Hiding the soft keyboard first keeps it from covering the sheet or dialog about to
            // open.
            IconButton({ keyboard?.hide(); showPicker = true }, enabled = enabled) { Icon(Icons.Default.Tag, stringResource(R.string.view_manage_tags)) }
            IconButton({ keyboard?.hide(); showCreate = true }, enabled = enabled) { Icon(Icons.Default.Add, stringResource(R.string.view_add_tag)) }
        }
        if (catalog.isEmpty()) {
            Text(stringResource(R.string.editor_no_tags), style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        } else if (expanded) {
            TagSelectionCloud(catalog, selected, colors, onToggle, enabled)
        } else {
            // The expand callback sets expanded, and nothing here sets it back, so once the full
            // cloud shows it stays while this state lives.
            TwoRowTagPreview(catalog, selected, resolved, onToggle, { expanded = true }, enabled)
        }
    }
    // The dialog hands a created name to onAdd, and dismissing it only clears the flag.
    if (showCreate) TagManagementDialog("", { showCreate = false }, onAdd = onAdd)
    if (showPicker) ModalBottomSheet({ showPicker = false }, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)) { Column(Modifier.padding(horizontal = 20.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Unlike catalog this list is unsorted: known tags in their given order, then selected
        // ones not among them.
        val sheetTags = remember(tags, selected) { tags.plus(selected).distinct() }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.view_manage_tags), Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
            TextButton({ showPicker = false }) { Text(stringResource(R.string.action_back)) }
        }
        // The preview handler catches Enter before the field receives it, and returning true
        // consumes only KeyDown. A blank query is not added but is still cleared.
        OutlinedTextField(query, { query = it }, Modifier.fillMaxWidth().onPreviewKeyEvent { if (it.type == KeyEventType.KeyDown && (it.key == Key.Enter || it.key == Key.NumPadEnter)) { if (query.isNotBlank()) onAdd(query); query = ""; true } else false }, label = { Text(stringResource(R.string.tag_picker_keep_typing)) })
        if (query.isNotBlank()) Button({ onAdd(query); query = "" }, Modifier.fillMaxWidth(), enabled = enabled) { Text(stringResource(R.string.tag_picker_keep_typing, query)) }
        // The selection is passed as a set for membership checks.
        if (sheetTags.isEmpty()) EmptyVisibleState(stringResource(R.string.editor_no_tags)) else AutoTagCloud(sheetTags, selected.toSet(), colors, onToggle, enabled)
    } }
}
