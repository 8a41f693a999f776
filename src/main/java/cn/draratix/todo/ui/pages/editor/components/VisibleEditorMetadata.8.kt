/*
 * Lays out the body of a tag-picker sheet: a title row with a confirm button, and below it a
 * scrollable EditorTagChooser. The sheet's visibility and the search text live in MutableState
 * objects owned by the caller. Closing the sheet writes false to that visibility state, and the
 * search text is cleared after each add.
 */
package cn.draratix.todo.ui.pages.editor.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.draratix.todo.R

/**
 * Each alias only reads and writes value, so assigning through one is the same as setting value on
 * the state it is called on.
 */
private var MutableState<Boolean>.isPickerShown get() = value; set(v) { value = v }
private var MutableState<Boolean>.isCreateShown get() = value; set(v) { value = v }
private var MutableState<Boolean>.isExpanded get() = value; set(v) { value = v }
private var MutableState<String>.queryText get() = value; set(v) { value = v }

/**
 * Keeps no state of its own. Tag selection and new tags go back to the caller through onToggle and
 * onAdd, and enabled is passed straight on to the chooser.
 */
@Composable
private fun TagPickerSheetContent(
    showPicker: MutableState<Boolean>,
    tags: List<String>,
    selected: List<String>,
    colors: Map<String, Color>,
    query: MutableState<String>,
    onToggle: (String) -> Unit,
    onAdd: (String) -> Unit,
    enabled: Boolean
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                stringResource(R.string.view_tags),
                style = MaterialTheme.typography.titleLarge,
                modifier = Modifier.weight(1f),
            )
            TextButton(onClick = { showPicker.isPickerShown = false }) { Text(stringResource(R.string.view_tick)) }
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .weight(1f, fill = false)
                .verticalScroll(rememberScrollState())
                .padding(bottom = 24.dp),
        ) {
            EditorTagChooser(
                tags = tags,
                selected = selected,
                colors = colors,
                query = query.queryText,
                onQueryChange = { query.queryText = it },
                onToggle = onToggle,
                onAdd = {
                    onAdd(query.queryText)
                    query.queryText = ""
                },
                enabled = enabled,
            )
        }
    }
}
