/*
 * Provides a single-line outlined text field for entering a tag, with an exposed dropdown of
 * suggestions computed from the current text and the known tags. A local expanded flag is set by
 * typing and by focus gain, and cleared by Done, blur, dismissal or picking an item. The menu
 * shows only when that flag is set, the suggestion list is non-empty and the field is enabled. A
 * picked suggestion goes to onTagSelected if one is given, otherwise it replaces the text through
 * onValueChange.
 */
package cn.draratix.todo.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenu
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import cn.draratix.todo.R
import cn.draratix.todo.logic.matchingTags

/**
 * The field is controlled: the caller holds value, so onValueChange must feed the new text back as
 * value or typing will not appear.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TagTextField(
    value: String,
    onValueChange: (String) -> Unit,
    tags: List<String>,
    label: String,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    enabled: Boolean = true,
    /** 回车时的回调；为 null 时仅清除焦点 */
    onDone: (() -> Unit)? = null,
    /** 选中联想项时的回调；为 null 时把完整候选写回 [onValueChange] */
    onTagSelected: ((String) -> Unit)? = null,
) {
    // expanded records intent only and may be true while nothing shows, such as when focused with
    // zero suggestions, so a later match opens the menu without another event.
    var expanded by remember { mutableStateOf(false) }
    // Keyed on value and tags, so suggestions are recomputed only when either changes, not on
    // every recomposition such as a focus change.
    val suggestions = remember(value, tags) { matchingTags(value, tags) }
    // 仅在展开、有候选且启用时显示下拉
    val showDropdown = expanded && suggestions.isNotEmpty() && enabled
    // Used only when onDone is null; clearing focus also fires onFocusChanged, which sets expanded
    // to false again.
    val focusManager = LocalFocusManager.current

    // onExpandedChange lets the box toggle expanded itself, for example when the trailing icon
    // anchor is tapped.
    ExposedDropdownMenuBox(expanded = showDropdown, onExpandedChange = { expanded = it }, modifier = modifier) {
        // Any edit sets expanded back to true, so the menu reopens after Done or a pick as soon as
        // the text changes.
        OutlinedTextField(
            value = value,
            onValueChange = {
                onValueChange(it)
                expanded = true
            },
            modifier = Modifier
                .fillMaxWidth()
                .menuAnchor(ExposedDropdownMenuAnchorType.PrimaryEditable, enabled = enabled)
                .onFocusChanged { expanded = it.isFocused },
            enabled = enabled,
            label = { Text(label) },
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(
                    expanded = showDropdown,
                    modifier = Modifier.menuAnchor(ExposedDropdownMenuAnchorType.SecondaryEditable, enabled = enabled),
                )
            },
            supportingText = {
                Text(
                    text = if (isError) {
                        // isError only swaps this text and the field styling; deciding what counts
                        // as an error is left to the caller.
                        stringResource(R.string.error_no_content_entered)
                    } else {
                        stringResource(R.string.tag_input_hint)
                    }
                )
            },
            isError = isError,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = {
                expanded = false
                onDone?.invoke() ?: focusManager.clearFocus()
            }),
            singleLine = true,
        )
        // heightIn caps the menu at 240dp, so a long suggestion list cannot grow past that height.
        ExposedDropdownMenu(
            expanded = showDropdown,
            onDismissRequest = { expanded = false },
            modifier = Modifier.heightIn(max = 240.dp),
        ) {
            // Each click routes the chosen text to one of the two callbacks, then clears expanded
            // so the menu hides until the next edit or focus gain.
            suggestions.forEach { suggestion ->
                DropdownMenuItem(
                    text = { Text(suggestion) },
                    onClick = {
                        if (onTagSelected != null) onTagSelected(suggestion)
                        else onValueChange(suggestion)
                        expanded = false
                    },
                    contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding,
                )
            }
        }
    }
}
