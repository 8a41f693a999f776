/*
 * Renders the top bar's action buttons from state and callbacks owned by the caller. The search,
 * query and menu flags arrive as MutableState, so a click writes straight back to the caller's
 * state.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import cn.draratix.todo.R
import java.text.NumberFormat

// Top app bar actions: the search toggle, the share button with its invitation badge,
// the sync indicator and the overflow menu.
@Composable
private fun TopBarActions(
    searching: MutableState<Boolean>,
    query: MutableState<String>,
    onShare: ((String) -> Unit)?,
    syncIndicator: @Composable () -> Unit,
    invitationCount: Int,
    menu: MutableState<Boolean>,
    state: TagCloudState,
    onReorder: (Boolean) -> Unit,
    toSettings: () -> Unit,
) {
    // Turning search off also clears the query, so a reopened search starts empty.
    IconButton(onClick = {
        searching.value = !searching.value
        if (!searching.value) query.value = ""
    }) { Icon(painterResource(R.drawable.ic_search), null) }
    // A null onShare hides the share button entirely.
    if (onShare != null) {
        // The count is both the plural selector and the format argument, so 3 picks the plural
        // form and inserts 3; at zero the plain invite label is used.
        val invitations = if (invitationCount > 0) {
            pluralStringResource(R.plurals.pending_invitations, invitationCount, invitationCount)
        } else {
            stringResource(R.string.share_invites)
        }
        IconButton(onClick = { onShare("") }) {
            BadgedBox({
                if (invitationCount > 0) {
                    // Clearing the badge's semantics keeps screen readers from announcing the
                    // count twice, since the icon's description already carries it.
                    Badge(Modifier.clearAndSetSemantics {}) {
                        // The count is formatted for the default locale, so 1200 shows as "1,200"
                        // in English.
                        Text(NumberFormat.getIntegerInstance().format(invitationCount))
                    }
                }
            }) { Icon(painterResource(R.drawable.ic_share), invitations) }
        }
    }
    syncIndicator()
    // The Box anchors the dropdown to the overflow button.
    Box {
        IconButton(onClick = { menu.value = true }) {
            Icon(painterResource(R.drawable.ic_more_vert), stringResource(R.string.more_actions))
        }
        DropdownMenu(expanded = menu.value, onDismissRequest = { menu.value = false }) {
            // Passes the menu flag and the menu's column scope on with the state and callbacks.
            DropdownContent(state, onReorder, toSettings, menu, this)
        }
    }
}
