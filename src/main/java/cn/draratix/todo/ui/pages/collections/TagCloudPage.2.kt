/*
 * Shows the tag collection screen: a top bar with search and an overflow menu, a button for
 * creating a tag, and either an empty-state prompt or the tag list. The screen reads a
 * TagCloudState and holds no tag data of its own; every change goes out through the callback
 * parameters. Local state holds the search query, the search mode and whether the menu is open.
 * The query narrows the tag names and decides whether the untagged entry is shown, and both
 * results are handed to TagCloudList.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.draratix.todo.R

/**
 * New tags reach onEdit from two places: the creation button, and the manual selector on the empty
 * screen. The defaults let callers leave out sharing and sync: with onShare null, the sync menu
 * entry is hidden and the selector gets no share action.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TagCloudContent(
    state: TagCloudState,
    onOpen: (String) -> Unit,
    onFavorite: (String, Boolean) -> Unit,
    onReorder: (List<String>) -> Unit,
    onEdit: (String) -> Unit,
    onDelete: (String) -> Unit,
    toSettings: () -> Unit,
    onDismissHint: () -> Unit,
    snackbar: SnackbarHostState = remember { SnackbarHostState() },
    shared: Set<String> = emptySet(),
    invitationCount: Int = 0,
    onShare: ((String) -> Unit)? = null,
    syncIndicator: @Composable () -> Unit = {},
) {
    // Search query and search mode, saved across configuration changes.
    var query by rememberSaveable { mutableStateOf("") }
    var searching by rememberSaveable { mutableStateOf(false) }
    // Whether the overflow menu is open.
    var menu by remember { mutableStateOf(false) }

    // The query is trimmed before matching, so " wo " matches "Work" and "Homework"
    // case-insensitively. An empty query matches every name, because contains("") is always true.
    val names = state.tags.filter { it.contains(query.trim(), ignoreCase = true) }
    // The untagged entry has no stored name, so its localized label is what the query is matched
    // against.
    val untagged = stringResource(R.string.widget_no_tag)
    // With an empty query the entry shows whenever untaggedCount is above zero. A query such as
    // "zzz" hides it even when untagged items exist.
    val showUntagged = state.untaggedCount > 0 &&
        untagged.contains(query.trim(), ignoreCase = true)
    val createLabel = stringResource(R.string.tag_create)
    // The scroll state is remembered here and passed to TagCloudList, so it survives
    // recompositions of the list content.
    val scroll = rememberScrollState()

    // Back leaves search mode and clears the query instead of leaving the screen.
    BackHandler(enabled = searching) {
        // Both values are reset together, so leaving search mode always restores the full,
        // unfiltered list.
        searching = false
        query = ""
    }

    // The content switches on state.isEmpty. Otherwise TagCloudList receives the filtered names,
    // the untagged flag and label, the search mode and the Scaffold padding.
    Scaffold(
        snackbarHost = { ZTSnackbarHost(state = snackbar, bottomPadding = Radiuses.bottomItemSpacing) },
        topBar = {
            TopAppBar(
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surface,
                ),
                title = {},
                actions = {
                    syncIndicator()
                    Box(Modifier.fillMaxWidth()) {
                        // Swaps the search button for the search bar with a crossfade. The new
                        // content fades in over 180 ms while the old one fades out over 140 ms.
                        AnimatedContent(
                            targetState = searching,
                            transitionSpec = {
                                fadeIn(tween(180)) togetherWith fadeOut(tween(140))
                            },
                            label = "tag_cloud_top_bar",
                        ) { isSearching ->
                            if (isSearching) {
                                // Closing the bar clears the query the same way the back handler
                                // does, so neither exit path leaves a hidden filter applied.
                                QuickSearchBar(
                                    query = query,
                                    onQueryChange = { query = it },
                                    onClose = {
                                        searching = false
                                        query = ""
                                    },
                                )
                            } else {
                                // This only turns on search mode. The query is already empty here
                                // because every exit path clears it.
                                TopBarActionButton(
                                    iconVector = ZTIcons.Search,
                                    contentDescription = stringResource(R.string.cd_search_tags),
                                    onClick = { searching = true },
                                )
                            }
                        }
                    }
                    DismissibleDropdown(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        expanded = menu,
                        onExpanded = {
                            menu = it
                        },
                        anchor = {
                            TopBarActionButton(iconVector = ZTIcons.OverflowMenuDot,contentDescription = "...", onClick = toggle)
                        },
                    ) {
                        // The sync settings entry exists only when a share handler is supplied. It
                        // closes the menu before calling toSettings, so the menu is not left open
                        // behind the settings screen.
                        if (onShare != null) {
                            DropdownMenuItem(
                                leadingIcon = { Icon(ZTIcons.Sync, null) },
                                text = { Text(stringResource(R.string.sync_settings_entry)) },
                                onClick = {
                                    menu = false
                                    toSettings()
                                },
                            )
                        }
                        // The spacer is always added, so the menu keeps some height even when it
                        // has no entries.
                        Spacer(Modifier.height(4.dp))
                    }
                },
            )
        },
        floatingActionButton = {
            // Asks for a name and creates a new tag.
            ZTTagCapsuleFAB(
                value = "",
                onConfirm = onEdit,
                text = createLabel,
                placeholder = stringResource(R.string.tag_name_hint),
            )
        },
        containerColor = MaterialTheme.colorScheme.surface,
    ) { pad ->
        when {
            // No tags at all: show an empty-state prompt with the manual tag picker.
            state.isEmpty -> BoxWithConstraints(
                Modifier.fillMaxSize().padding(pad),
            ) {
                // The column is centered only when at least 480 dp of height is available. On
                // shorter windows it is top-aligned and scrolls, so nothing is cut off above the
                // top edge. Its width is capped at 560 dp.
                Column(
                    Modifier.align(if (maxHeight >= 480.dp) Alignment.Center else Alignment.TopCenter)
                        .widthIn(max = 560.dp).fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 24.dp, vertical = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    EmptyState(
                        title = stringResource(R.string.tag_cloud_empty_title),
                        subtitle = stringResource(R.string.tag_cloud_empty_subtitle),
                    )

                    // Offers state.selectableTags for adding by hand, colored through state.color.
                    // A chosen tag goes to onEdit, the same path the creation button uses.
                    ManualTagSelector(
                        tags = state.selectableTags,
                        tagColor = state::color,
                        onAdd = onEdit,
                        shared = shared,
                        onShare = onShare,
                    )
                }
            }

            else -> TagCloudList(scroll, query, state, names, showUntagged, onOpen, onFavorite, onReorder, onEdit, onDelete, shared, onShare, searching, onDismissHint, untagged, pad)
        }
    }
}
