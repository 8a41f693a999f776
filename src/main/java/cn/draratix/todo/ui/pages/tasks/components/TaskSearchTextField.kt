/*
 * The tasks page's search field; its close button leaves search mode.
 */
package cn.draratix.todo.ui.pages.tasks.components

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import cn.draratix.todo.R

/**
 * Stateless: the text shows a keystroke only once the caller passes the new value back as value.
 * The close button just calls onExitSearchMode; clearing the query is up to that callback, as
 * TaskViewModel.exitSearchMode does.
 */
@Composable
fun TaskSearchTextField(
    value: String,
    onValueChange: (String) -> Unit,
    onExitSearchMode: () -> Unit,
    modifier: Modifier = Modifier
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        placeholder = { Text(stringResource(R.string.action_search)) },
        leadingIcon = { Icon(painterResource(R.drawable.ic_search), contentDescription = null) },
        trailingIcon = {
            IconButton(onClick = onExitSearchMode) {
                // Only the close button has a content description; the leading search icon is
                // decorative.
                Icon(painterResource(R.drawable.ic_rounded_close), stringResource(R.string.action_close))
            }
        },
        singleLine = true
    )
}
