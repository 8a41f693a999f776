/*
 * Builds three private pieces of a task collection screen: overflow menu items, an add button and
 * a snackbar host. They share caller-owned MutableState flags, so the menu items switch the screen
 * into selection or options mode, and the button reacts to that same selecting flag.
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

/**
 * Each item first sets menu to false, closing the dropdown, before acting.
 */
@Composable
private fun ColumnScope.TaskCollectionMenuItems(
    tagScope: String?,
    selecting: MutableState<Boolean>,
    options: MutableState<Boolean>,
    toSettings: () -> Unit,
    menu: MutableState<Boolean>,
) {
    // 多选
    if (!tagScope.isNullOrEmpty())
        // Shown only for a non-null, non-empty tagScope, so an empty string offers neither this
        // nor options, only settings.
        DropdownMenuItem(
            text = { Text(stringResource(R.string.menu_select)) },
            onClick = {
                menu.value = false
                selecting.value = true
            },
        )
    // 选项
    if (tagScope == null)
        // Shown only when tagScope is null, so it never appears together with the select item.
        DropdownMenuItem(
            text = { Text(stringResource(R.string.menu_options)) },
            onClick = {
                menu.value = false
                options.value = true
            },
        )
    // 设置
    DropdownMenuItem(
        text = { Text(stringResource(R.string.menu_settings)) },
        onClick = {
            menu.value = false
            toSettings()
        },
    )
}


@Composable
private fun TaskCollectionFab(
    toAdd: () -> Unit,
    selecting: MutableState<Boolean>,
) {
    // The button disappears while selecting is true and returns once it is cleared.
    if (!selecting.value) {
        FloatingActionButton(
            onClick = toAdd,
            shape = MaterialTheme.shapes.large,
            containerColor = MaterialTheme.colorScheme.primary,
            contentColor = MaterialTheme.colorScheme.onPrimary,
            content = {
                Icon(
                    painter = painterResource(R.drawable.ic_add),
                    contentDescription = stringResource(R.string.add_button),
                )
            },
        )
    }
}

@Composable
private fun TaskCollectionSnackbar(
    snackbar: SnackbarHostState,
) {
    // Displays whatever messages are sent to the given state.
    SnackbarHost(snackbar)
}
