/*
 * Supplies private composable pieces for a tag cloud screen: overflow menu entries, an add button
 * and a snackbar host. Each menu entry first sets the caller's shared menu flag to false, closing
 * the menu, and then runs its callback.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import cn.draratix.todo.R

@Composable
private fun ColumnScope.dropdownMenuItems(
    state: TagCloudState,
    onReorder: (List<String>) -> Unit,
    toSettings: () -> Unit,
    menu: MutableState<Boolean>
) {
    // The auto-order entry is shown only while state.manualOrder is true, and choosing it passes
    // an empty list to onReorder rather than any tag order.
    if (state.manualOrder) {
        DropdownMenuItem(
            text = { Text(stringResource(R.string.menu_tags_auto_order)) },
            onClick = {
                menu.value = false
                onReorder(emptyList())
            }
        )
    }
    DropdownMenuItem(
        text = { Text(stringResource(R.string.menu_tag_cloud_settings)) },
        onClick = {
            menu.value = false
            toSettings()
        }
    )
}

@Composable
private fun TagCloudAddButton(onEdit: (String) -> Unit, createLabel: String) {
    // A click calls onEdit with an empty string, and createLabel is used only as the icon's
    // content description.
    FloatingActionButton(
        onClick = { onEdit("") },
        shape = MaterialTheme.shapes.large,
        containerColor = MaterialTheme.colorScheme.primary,
        contentColor = MaterialTheme.colorScheme.onPrimary
    ) {
        Icon(painterResource(R.drawable.ic_add), contentDescription = createLabel)
    }
}

@Composable
private fun TagCloudSnackbar(snackbar: SnackbarHostState) {
    // The host shows only what the caller posts to the given state.
    SnackbarHost(hostState = snackbar)
}
