/*
 * Draws the scrollable body of the tag cloud screen from state the caller owns. The query and
 * search-mode flags are MutableState objects, so edits made here write straight back to the
 * caller. TagCloudState supplies the loaded flag, hint visibility and untagged count. The content
 * branches in a fixed order: a progress bar until loading finishes, then an empty message,
 * otherwise the hint, the cloud and the untagged entry. Every tag callback passes unchanged to
 * TagCloud.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.draratix.todo.R

/**
 * Scaffold body of the tag cloud page: the optional search field, the loading and
 * empty states, the gesture hint, the cloud itself and the entry for untagged tasks.
 */
@Composable
private fun TagCloudBody(
    scroll: ScrollState,
    query: MutableState<String>,
    state: TagCloudState,
    names: List<String>,
    showUntagged: Boolean,
    onOpen: (String) -> Unit,
    onFavorite: (String, Boolean) -> Unit,
    onReorder: (List<String>) -> Unit,
    onEdit: (String) -> Unit,
    onDelete: (String) -> Unit,
    shared: Set<String>,
    onShare: (String) -> Unit,
    searching: MutableState<Boolean>,
    onDismissHint: () -> Unit,
    untagged: String,
    padding: PaddingValues,
) {
    // The Box fills the space left by the scaffold padding and centres the column, so on wide
    // screens the content sits in the middle rather than at the left edge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding),
        contentAlignment = Alignment.TopCenter,
    ) {
        // Modifier order matters here: widthIn comes before fillMaxSize so the column fills only
        // up to 840dp, and verticalScroll comes before the padding so the padding scrolls with the
        // content. The 112dp bottom padding leaves scrollable space below the last item.
        Column(
            modifier = Modifier
                .widthIn(max = 840.dp)
                .fillMaxSize()
                .verticalScroll(scroll)
                .padding(horizontal = 16.dp)
                .padding(top = 8.dp, bottom = 112.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The field only edits query.value; names arrives already prepared by the caller and
            // is never filtered in this function.
            if (searching.value) {
                // The trailing button leaves search mode and clears the query together, so no
                // hidden query remains once the field is gone.
                OutlinedTextField(
                    value = query.value,
                    onValueChange = { query.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    label = { Text(stringResource(R.string.tag_search_hint)) },
                    trailingIcon = {
                        IconButton(
                            onClick = {
                                searching.value = false
                                query.value = ""
                            },
                        ) {
                            Icon(Icons.Outlined.Close, contentDescription = null)
                        }
                    },
                )
                Spacer(Modifier.height(16.dp))
            }

            // Loading is checked first, so an empty names list before loading finishes shows the
            // progress bar, not the empty message.
            if (!state.loaded) {
                LinearProgressIndicator(Modifier.fillMaxWidth())
            } else if (names.isEmpty() && !showUntagged) {
                // The empty state needs both no names and no untagged entry; with showUntagged
                // true and no names, the else branch shows only the untagged button.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 32.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // isBlank also treats a whitespace-only query as no search, so a query of
                    // three spaces shows the general empty title rather than the no-results one.
                    Text(
                        stringResource(
                            if (query.value.isBlank()) {
                                R.string.tag_empty
                            } else {
                                R.string.tag_search_empty
                            },
                        ),
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // Without a search, the hint explains how to get tags; with a search, a clear
                    // action is offered instead, since the emptiness comes from the query.
                    if (query.value.isBlank()) {
                        Text(
                            stringResource(R.string.tag_empty_description),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    } else {
                        // This resets the query but keeps searching.value, so the search field
                        // stays open and empty.
                        TextButton(onClick = { query.value = "" }) {
                            Text(stringResource(R.string.tag_search_clear))
                        }
                    }
                }
            } else {
                // The hint and the cloud are shown only when there are tag names, even if the
                // untagged entry is visible.
                if (names.isNotEmpty()) {
                    if (state.showGestureHint) {
                        Surface(
                            shape = MaterialTheme.shapes.medium,
                            color = MaterialTheme.colorScheme.surfaceContainer,
                        ) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 16.dp, top = 4.dp, end = 4.dp, bottom = 4.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    stringResource(R.string.tag_cloud_hint),
                                    modifier = Modifier
                                        .weight(1f)
                                        .padding(vertical = 8.dp),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodyMedium,
                                )
                                // Dismissing goes through the caller; the hint disappears only
                                // once the caller turns state.showGestureHint off.
                                IconButton(onClick = onDismissHint) {
                                    Icon(Icons.Outlined.Close, contentDescription = null)
                                }
                            }
                        }
                        Spacer(Modifier.height(20.dp))
                    }
                    TagCloud(
                        names = names,
                        state = state,
                        onOpen = onOpen,
                        onFavorite = onFavorite,
                        onReorder = onReorder,
                        onEdit = onEdit,
                        onDelete = onDelete,
                        shared = shared,
                        onShare = onShare,
                    )
                }
                if (showUntagged) {
                    Spacer(Modifier.height(24.dp))
                    // An empty tag name opens the untagged tasks.
                    val openUntagged = remember(onOpen) { { onOpen("") } }
                    OutlinedButton(
                        onClick = openUntagged,
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
                    ) {
                        // weight(1f) inside the button's row lets the label take the free width,
                        // which pushes the count to the end.
                        Text(untagged, modifier = Modifier.weight(1f))
                        Spacer(Modifier.width(12.dp))
                        // untaggedCount is passed twice: once to pick the plural form and once as
                        // the format argument, so a count of 1 selects the singular text and fills
                        // in "1".
                        Text(
                            pluralStringResource(
                                R.plurals.tag_task_count,
                                state.untaggedCount,
                                state.untaggedCount,
                            ),
                        )
                    }
                }
            }
        }
    }
}
