/*
 * Builds the tag cloud screen. TagCloudPage collects the view model's state and error stream and
 * the sync repository's status, keeps the open dialog (edit, delete or share) as a tag name, and
 * passes plain values and callbacks to TagCloudContent. TagCloudContent holds the search and menu
 * state around a scaffold whose body, TagCloudBody, shows the hint, a wrapping cloud of tag pills
 * and the untagged entry. Each pill opens its tag, carries a long-press menu and drag, and repeats
 * its actions as accessibility actions; moves hand the new order to onReorder.
 */

package cn.draratix.todo.ui.pages.collections


import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cn.draratix.todo.R
import cn.draratix.todo.ui.components.AppSyncStatusButton
import cn.draratix.todo.ui.components.TagArtwork
import cn.draratix.todo.ui.pages.settings.SettingsDataCategoryViewModel
import cn.draratix.todo.utils.VibrationUtils
import java.text.NumberFormat


/**
 * Connects the view models and the sync repository to the stateless TagCloudContent. Each dialog
 * is driven by a nullable tag name: null means closed, and a name opens the dialog for that tag. A
 * delete request for a tag in sharedNames opens the sharing dialog instead of the delete dialog,
 * so shared tags are handled there.
 */
@Composable
fun TagCloudPage(toTasks: (String) -> Unit, toSettings: () -> Unit, viewModel: TagCloudViewModel = org.koin.androidx.compose.koinViewModel(), tagEditorViewModel: SettingsDataCategoryViewModel = org.koin.androidx.compose.koinViewModel()) {
    // Lifecycle-aware collection stops reading state while the screen is below STARTED and resumes
    // afterwards.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val snackbar = androidx.compose.runtime.remember { androidx.compose.material3.SnackbarHostState() }
    // The text is resolved during composition because the coroutine below cannot call
    // stringResource. Using it as an effect key restarts the collector when the resolved text
    // changes, for example after a locale change.
    val errorMessage = androidx.compose.ui.res.stringResource(R.string.tag_change_failed)
    // rememberSaveable keeps an open dialog, and its tag, open across configuration changes and
    // process recreation. A nullable String can be saved without a custom saver.
    var editing by androidx.compose.runtime.saveable.rememberSaveable { androidx.compose.runtime.mutableStateOf<String?>(null) }
    var deleting by androidx.compose.runtime.saveable.rememberSaveable { androidx.compose.runtime.mutableStateOf<String?>(null) }
    // Every emission shows the same fixed message and ignores the emitted value. showSnackbar
    // suspends until the snackbar goes away, so collect does not take the next error until then.
    androidx.compose.runtime.LaunchedEffect(viewModel, errorMessage) {

        viewModel.errors.collect { snackbar.showSnackbar(message = errorMessage) }
    }
    // 标签分享只在账户会话内可用。
    val repo = org.koin.compose.koinInject<cn.draratix.todo.logic.sync.SyncRepository>()
    // workspace and authenticated are read from the current status and are used as keys below, so
    // a login, logout or workspace switch resets the sharing data.
    val sync by repo.status.collectAsStateWithLifecycle()
    val workspace = sync.state.workspace
    val authenticated = sync.state.authenticated
    // Keying remember on authenticated and workspace discards the previous workspace's shared names
    // and invitation count, which start again from empty and zero.
    var sharedNames by androidx.compose.runtime.remember(authenticated, workspace) { androidx.compose.runtime.mutableStateOf(emptySet<String>()) }
    var invitationCount by androidx.compose.runtime.remember(authenticated, workspace) { androidx.compose.runtime.mutableIntStateOf(0) }
    var shareTag by androidx.compose.runtime.saveable.rememberSaveable { androidx.compose.runtime.mutableStateOf<String?>(null) }
    // The sharing dialog's second callback increments this counter. Because it is a key of the
    // polling effect, each increment cancels the running loop and starts a new one with an
    // immediate fetch.
    var refresh by androidx.compose.runtime.remember { androidx.compose.runtime.mutableIntStateOf(0) }

    // 登录期间每 20 秒刷新共享标签与邀请数。
    androidx.compose.runtime.LaunchedEffect(authenticated, workspace, state.tags, refresh) {
        if (sync.state.authenticated) while (true) {
            // A failed request changes nothing: the previous names and count stay, and the next
            // attempt comes after the delay.
            runCatching { repo.tagSharing("list") }.onSuccess {
                // Only the key names of the tagsByName object are used; they become the set of
                // shared tag names. A missing invitations array counts as 0, and an array of 3
                // entries gives a count of 3.
                sharedNames = it.getJSONObject("tagsByName").keys().asSequence().toSet()
                invitationCount = it.optJSONArray("invitations")?.length() ?: 0
            }
            kotlinx.coroutines.delay(20_000)
        }
    }
    // A non-null shareTag shows the dialog. An empty name reaches the dialog as null. The first
    // callback closes the dialog and the second forces a refresh of the sharing data.
    shareTag?.let {
        TagSharingDialog(
            it.ifEmpty { null },
            repo,
            { shareTag = null },
            { refresh++ }
        )
    }
    // sharedNames and invitationCount go down so rows can show a shared state and the overlay
    // button can show the invitation count. Both share and delete may set shareTag.
    TagCloudContent(
        state = state,
        onOpen = toTasks,
        onFavorite = viewModel::setFavorite,
        onReorder = viewModel::reorderTags,
        onEdit = { editing = it },
        onDelete = { tag ->
            if (tag in sharedNames) shareTag = tag else deleting = tag
        },
        toSettings = toSettings,
        onDismissHint = viewModel::dismissGestureHint,
        snackbar = snackbar,
        shared = sharedNames,
        invitationCount = invitationCount,
        onShare = { shareTag = it },
        syncIndicator = { AppSyncStatusButton(repo) },
    )
    // state.colors[tag] is null when the map has no entry for the tag. The dialog then receives no
    // colour.
    editing?.let { tag ->
        cn.draratix.todo.ui.components.TagManagementDialog(tag, { editing = null }, state.colors[tag], tagEditorViewModel)
    }
    deleting?.let { tag ->
        cn.draratix.todo.ui.components.TagDeleteDialog(tag, { deleting = null }, viewModel = tagEditorViewModel)
    }
}

/*
 * Shows the tag collection screen: a top bar with search and an overflow menu, a button for
 * creating a tag, and either an empty-state prompt or the tag list. The screen reads a
 * TagCloudState and holds no tag data of its own; every change goes out through the callback
 * parameters. Local state holds the search query, the search mode and whether the menu is open.
 * The query narrows the tag names and decides whether the untagged entry is shown, and both
 * results are handed to TagCloudBody.
 */
/**
 * New tags reach onEdit from the creation button, with an empty name. The defaults let callers
 * leave out sharing and sync: with onShare null, the share button is hidden.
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
    // Search query and search mode, saved across configuration changes. They are held as state
    // objects so the top bar and the body can write them back.
    val query = rememberSaveable { mutableStateOf("") }
    val searching = rememberSaveable { mutableStateOf(false) }
    // Whether the overflow menu is open.
    val menu = remember { mutableStateOf(false) }

    // The query is trimmed before matching, so " wo " matches "Work" and "Homework"
    // case-insensitively. An empty query matches every name, because contains("") is always true.
    val names = state.tags.filter { it.contains(query.value.trim(), ignoreCase = true) }
    // The untagged entry has no stored name, so its localized label is what the query is matched
    // against.
    val untagged = stringResource(R.string.widget_no_tag)
    // With an empty query the entry shows whenever untaggedCount is above zero. A query such as
    // "zzz" hides it even when untagged items exist.
    val showUntagged = state.untaggedCount > 0 &&
        untagged.contains(query.value.trim(), ignoreCase = true)
    val createLabel = stringResource(R.string.tag_create)
    // The scroll state is remembered here and passed to TagCloudBody, so it survives
    // recompositions of the list content.
    val scroll = rememberScrollState()

    // Back leaves search mode and clears the query instead of leaving the screen.
    BackHandler(enabled = searching.value) {
        // Both values are reset together, so leaving search mode always restores the full,
        // unfiltered list.
        searching.value = false
        query.value = ""
    }

    // TagCloudBody receives the filtered names, the untagged flag and label, the search mode and
    // the Scaffold padding; it shows the empty state itself.
    Scaffold(
        snackbarHost = { TagCloudSnackbar(snackbar) },
        topBar = {
            TopAppBar(
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surface,
                ),
                title = {},
                actions = {
                    TopBarActions(searching, query, onShare, syncIndicator, invitationCount, menu, state, onReorder, toSettings)
                },
            )
        },
        floatingActionButton = {
            // Opens the tag editor with an empty name, which creates a new tag.
            TagCloudAddButton(onEdit, createLabel)
        },
        containerColor = MaterialTheme.colorScheme.surface,
    ) { pad ->
        TagCloudBody(scroll, query, state, names, showUntagged, onOpen, onFavorite, onReorder, onEdit, onDelete, shared, onShare, searching, onDismissHint, untagged, pad)
    }
}

/*
 * Renders the top bar's action buttons from state and callbacks owned by the caller. The search,
 * query and menu flags arrive as MutableState, so a click writes straight back to the caller's
 * state.
 */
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
    onReorder: (List<String>) -> Unit,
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
            // Passes the menu flag on with the state and callbacks.
            dropdownMenuItems(state, onReorder, toSettings, menu)
        }
    }
}

/*
 * Supplies private composable pieces for a tag cloud screen: overflow menu entries, an add button
 * and a snackbar host. Each menu entry first sets the caller's shared menu flag to false, closing
 * the menu, and then runs its callback.
 */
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

/*
 * Draws the scrollable body of the tag cloud screen from state the caller owns. The query and
 * search-mode flags are MutableState objects, so edits made here write straight back to the
 * caller. TagCloudState supplies the loaded flag, hint visibility and untagged count. The content
 * branches in a fixed order: a progress bar until loading finishes, then an empty message,
 * otherwise the hint, the cloud and the untagged entry. Every tag callback passes unchanged to
 * TagCloud.
 */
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
    onShare: ((String) -> Unit)?,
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
                        tags = names,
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

/*
 * Lays tags out in a wrapping row and supports drag reordering. TagCloud remembers each tag's
 * laid-out bounds and the current drag, picks the tag nearest the pointer as the drop target, and
 * passes these to TagCloudItems. moveTag rebuilds the order from state.tags and reports it through
 * onReorder.
 */
@Composable
private fun TagCloud(
    tags: List<String>,
    state: TagCloudState,
    onOpen: (String) -> Unit,
    onFavorite: (String, Boolean) -> Unit,
    onReorder: (List<String>) -> Unit,
    onEdit: (String) -> Unit,
    onDelete: (String) -> Unit,
    shared: Set<String>,
    onShare: ((String) -> Unit)?
) {
    // A plain map, not observable state, so writing bounds into it does not cause recomposition;
    // target is recomputed only when something else recomposes, such as dragState changing.
    val positions = remember { mutableMapOf<String, Rect>() }
    // Null means no drag is active; reading value here recomposes this function whenever a drag
    // starts, moves or ends.
    val dragState = remember { mutableStateOf<TagDrag?>(null) }
    val drag = dragState.value
    // The laid-out tag whose center is closest to the drag pointer
    val target = drag?.let { active ->
        tags.filter { it in positions }.minByOrNull { (positions.getValue(it).center - active.pointer).getDistanceSquared() }
    }
    // Forget positions of removed tags and cancel a drag whose tag is gone
    LaunchedEffect(tags) {
        positions.keys.retainAll(tags.toSet())
        if (dragState.value?.tag !in tags) dragState.value = null
    }
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        TagCloudItems(
            tags = tags,
            state = state,
            shared = shared,
            onShare = onShare,
            onOpen = onOpen,
            onFavorite = onFavorite,
            onEdit = onEdit,
            onDelete = onDelete,
            onReorder = onReorder,
            positions = positions,
            target = target,
            dragState = dragState
        )
    }
}

private fun moveTag(state: TagCloudState, onReorder: (List<String>) -> Unit, tag: String, target: Int) {
    val values = state.tags.toMutableList()
    // An unknown tag or an out-of-range index leaves the order unchanged, and onReorder is not
    // called.
    if (tag !in values || target !in values.indices) return
    // The tag is removed before it is inserted, so target counts positions after removal: moving A
    // to 2 in [A, B, C] gives [B, C, A].
    values.remove(tag)
    values.add(target, tag)
    onReorder(values)
}

/*
 * Renders a reorderable cloud of tag pills, reading each tag's count, color and favorite flag from
 * TagCloudState and wrapping the callbacks in per-tag remembered closures. Every pill writes its
 * layout rectangle into the shared positions map, which drag start and drag offset both read. A
 * single MutableState holding the active TagDrag is shared by all pills: start seeds it, drag
 * accumulates movement, and end or cancel clears it. Button moves and drops both call moveTag with
 * an index looked up in state.tags.
 */
// FlowRow content that lays out one pill per tag, wiring its callbacks, reordering and drag handling.
@Composable
private fun FlowRowScope.TagCloudItems(
    tags: List<String>,
    state: TagCloudState,
    shared: Set<String>,
    onShare: ((String) -> Unit)?,
    onOpen: (String) -> Unit,
    onFavorite: (String, Boolean) -> Unit,
    onEdit: (String) -> Unit,
    onDelete: (String) -> Unit,
    onReorder: (List<String>) -> Unit,
    positions: MutableMap<String, Rect>,
    dragState: MutableState<TagDrag?>,
    target: String?,
) {
    // key(tag) ties each pill's remembered lambdas to its tag, not its slot, so a reorder doesn't
    // hand one tag's closures to another.
    tags.forEach { tag ->
        key(tag) {
            // Position in the displayed list: index 0 gets no move-left action and lastIndex gets
            // no move-right action.
            val index = tags.indexOf(tag)
            val drag = dragState.value
            // Only the pill being dragged gets a non-null value, which drives its offset and
            // dragging flag.
            val dragging = drag?.takeIf { it.tag == tag }
            // Offset is origin plus delta minus current topLeft. With origin (100,40), delta
            // (30,0) and the pill relaid at (60,40), it gives (70,0), keeping the pill under the
            // finger.
            TagCloudPill(
                name = tag,
                count = state.counts[tag] ?: 0,
                color = state.colors[tag]?.let(::Color) ?: MaterialTheme.colorScheme.secondary,
                favorite = tag in state.favorites,
                shared = tag in shared,
                onShare = if (onShare != null) remember(onShare, tag) { { onShare(tag) } } else null,
                onOpen = remember(onOpen, tag) { { onOpen(tag) } },
                onFavorite = remember(onFavorite, tag, state) { { onFavorite(tag, tag !in state.favorites) } },
                onEdit = remember(onEdit, tag) { { onEdit(tag) } },
                onDelete = remember(onDelete, tag) { { onDelete(tag) } },
                onMoveEarlier = if (index > 0) remember(state, onReorder, tag, tags, index) {
                    { moveTag(state, onReorder, tag, state.tags.indexOf(tags[index - 1])) }
                } else null,
                onMoveLater = if (index < tags.lastIndex) remember(state, onReorder, tag, tags, index) {
                    { moveTag(state, onReorder, tag, state.tags.indexOf(tags[index + 1])) }
                } else null,
                onBounds = remember(positions, tag) { { positions[tag] = it } },
                dragOffset = dragging?.let { it.origin + it.delta - (positions[tag]?.topLeft ?: it.origin) } ?: Offset.Zero,
                dragging = dragging != null,
                dropTarget = target == tag && dragState.value?.tag != tag,
                dragActions = TagDragActions(
                    start = remember(positions, tag) { { position ->
                        positions[tag]?.let { rect ->
                            dragState.value = TagDrag(tag, rect.topLeft, rect.topLeft + position)
                        }
                    } },
                    move = remember { { delta ->
                        dragState.value = dragState.value?.let {
                            // With no active drag the value stays null, so stray drag events are
                            // ignored.
                            it.copy(pointer = it.pointer + delta, delta = it.delta + delta)
                        }
                    } },
                    drop = remember(target, tag, state, onReorder) { {
                        // Dropping on nothing or on itself skips moveTag.
                        target?.takeIf { it != tag }?.let { newTag ->
                            moveTag(state, onReorder, tag, state.tags.indexOf(newTag))
                        }
                        // Cleared whether or not a move happened, which zeroes the pill's offset.
                        dragState.value = null
                    } },
                    cancel = remember { { dragState.value = null } },
                ),
            )
        }
    }
}

/*
 * Draws one tag chip for a tag cloud and hands every interaction back to the caller through
 * callbacks. A tap calls onOpen, while a long press starts a drag whose start, moves, drop or
 * cancel go to the TagDragActions object. A long press released without moving past touch slop
 * opens a dropdown of tag actions instead. The chip reports its root bounds through onBounds on
 * each layout pass, and is drawn offset by dragOffset, raised and enlarged while dragging, and
 * outlined when dropTarget is set. The same actions are repeated as accessibility custom actions
 * so they work without gestures.
 */
// One tag chip of the cloud: tap opens the tag, long press drags it or opens its menu.
@Composable
private fun TagCloudPill(
    name: String,
    count: Int,
    color: Color,
    favorite: Boolean,
    shared: Boolean,
    onShare: (() -> Unit)?,
    onOpen: () -> Unit,
    onFavorite: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onMoveEarlier: (() -> Unit)?,
    onMoveLater: (() -> Unit)?,
    onBounds: (Rect) -> Unit,
    dragOffset: Offset,
    dragging: Boolean,
    dropTarget: Boolean,
    dragActions: TagDragActions
) {
    var menuExpanded by remember { mutableStateOf(false) }
    val view = LocalView.current
    // Alpha is forced to 1 so the chip is always opaque, and the luminance check below measures
    // the color as it is actually drawn.
    val background = color.copy(alpha = 1f)
    // Chooses black or white for text and icons from the background's luminance: a background with
    // luminance 0.5 gets black, and one with 0.1 gets white.
    val foregroundColor = if (background.luminance() > 0.179f) Color.Black else Color.White
    // The plural phrase is chosen by count and then placed into the description, which becomes the
    // single spoken label of the merged chip.
    val accessibilityDescription = stringResource(
        R.string.tag_pill_description,
        name,
        pluralStringResource(R.plurals.tag_task_count, count, count)
    )
    // The label follows the current state, so the menu item and the accessibility action both name
    // what the toggle will do next.
    val favoriteLabel = stringResource(if (favorite) R.string.tag_favorite_remove else R.string.tag_favorite_add)
    val editLabel = stringResource(R.string.tag_edit)
    val deleteLabel = stringResource(R.string.tag_delete)
    val shareLabel = stringResource(R.string.share_tag)
    val sharedLabel = stringResource(R.string.shared_tag)
    val favoriteStateLabel = stringResource(R.string.tag_favorite_state)
    val menuActionsLabel = stringResource(R.string.tag_actions)
    val moveEarlierLabel = stringResource(R.string.tag_move_earlier)
    val moveLaterLabel = stringResource(R.string.tag_move_later)
    // One source is shared on purpose: the clickable Box draws no indication, and the inner Row
    // draws the ripple from this source, so the ripple is clipped to the rounded pill and moves
    // with the drag translation.
    val pillInteractionSource = remember { MutableInteractionSource() }
    // pointerInput restarts only when name or favorite change, so the running gesture reads
    // dragActions through this updated state and always calls the latest object.
    val currentGestureActions by rememberUpdatedState(dragActions)
    val configuration = LocalConfiguration.current
    val locale = configuration.locales[0]
    // Recomputed only when the locale or count changes, and formatted in the first configured
    // locale, so 1234 shows as "1,234" in English.
    val formattedCount = remember(locale, count) {
        NumberFormat.getIntegerInstance(locale).format(count)
    }

    // Bounds come from this Box, while the drag translation is applied only in the child Row's
    // graphicsLayer, so onBounds reports the chip's resting slot and not its dragged position;
    // zIndex keeps the dragged chip above its neighbours.
    Box(
        modifier = Modifier
            .onGloballyPositioned { onBounds(it.boundsInRoot()) }
            .zIndex(if (dragging) 1f else 0f)
            .clickable(
                interactionSource = pillInteractionSource,
                indication = null,
                role = Role.Button,
                onClickLabel = stringResource(R.string.tag_open_tasks),
                onClick = onOpen
            )
            .pointerInput(name, favorite) {
                // Holds the total distance dragged in one gesture, and is reset in onDragStart
                // because the variable outlives a single gesture inside this block.
                var movement = Offset.Zero
                detectDragGesturesAfterLongPress(
                    onDragStart = {
                        movement = Offset.Zero
                        VibrationUtils.performHapticFeedback(view)
                        currentGestureActions.start(it)
                    },
                    onDrag = { change, dragAmount ->
                        change.consume()
                        movement += dragAmount
                        currentGestureActions.move(dragAmount)
                    },
                    onDragEnd = {
                        // A long press without real movement opens the menu instead of dropping
                        if (movement.getDistance() > viewConfiguration.touchSlop) {
                            // Drops only when the total movement exceeds touch slop: with a slop
                            // of 8 px, a 3 px wobble takes the else branch and opens the menu.
                            currentGestureActions.drop()
                        } else {
                            // Cancel runs before the menu opens so the caller clears its drag
                            // state first.
                            currentGestureActions.cancel()
                            menuExpanded = true
                        }
                    },
                    onDragCancel = { currentGestureActions.cancel() }
                )
            }
            .semantics(mergeDescendants = true) {
                // mergeDescendants, together with the cleared children below, makes the chip read
                // as one node with this description.
                contentDescription = accessibilityDescription
                val states = buildList {
                    if (shared) add(sharedLabel)
                    if (favorite) add(favoriteStateLabel)
                }
                // Set only when a state applies; a chip that is both shared and favorite gets the
                // two labels joined with ", ".
                if (states.isNotEmpty()) stateDescription = states.joinToString()
                // Each action returns true to report that it was handled, and the list repeats the
                // dropdown's entries plus one action that opens the menu itself; an absent share or
                // move has no action.
                customActions = listOfNotNull(
                    CustomAccessibilityAction(menuActionsLabel) { menuExpanded = true; true },
                    CustomAccessibilityAction(favoriteLabel) { onFavorite(); true },
                    onShare?.let { CustomAccessibilityAction(shareLabel) { it(); true } },
                    CustomAccessibilityAction(editLabel) { onEdit(); true },
                    onMoveEarlier?.let { CustomAccessibilityAction(moveEarlierLabel) { it(); true } },
                    onMoveLater?.let { CustomAccessibilityAction(moveLaterLabel) { it(); true } },
                    CustomAccessibilityAction(deleteLabel) { onDelete(); true }
                )
            },
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .graphicsLayer {
                    // Translation and scale happen at draw time only, so layout and the reported
                    // bounds stay fixed during a drag; 1.04 enlarges the dragged chip by 4%.
                    translationX = dragOffset.x; translationY = dragOffset.y
                    val scale = if (dragging) 1.04f else 1f
                    scaleX = scale; scaleY = scale
                }
                .clip(RoundedCornerShape(24.dp))
                .background(background)
                .border(
                    width = if (dropTarget) 2.dp else 0.dp,
                    color = if (dropTarget) foregroundColor else Color.Transparent,
                    shape = RoundedCornerShape(24.dp)
                )
                .indication(pillInteractionSource, ripple())
                .heightIn(min = 48.dp)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The artwork's semantics are cleared because the merged description already names the
            // tag.
            TagArtwork(
                name,
                Modifier
                    .size(28.dp)
                    .clearAndSetSemantics {})
            if (favorite) Icon(
                painter = painterResource(R.drawable.ic_star),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = foregroundColor
            )
            // A weight without fill lets a long name take only the space left over, so the count
            // beside it stays visible.
            Text(
                text = name,
                modifier = Modifier
                    .weight(1f, fill = false)
                    .clearAndSetSemantics {},
                color = foregroundColor,
                style = MaterialTheme.typography.labelLarge
            )
            if (shared) Icon(
                painter = painterResource(R.drawable.ic_share),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = foregroundColor
            )
            // "tnum" selects tabular figures so every digit has the same width and counts line up
            // across chips.
            Text(
                text = formattedCount,
                modifier = Modifier.clearAndSetSemantics {},
                color = foregroundColor,
                style = MaterialTheme.typography.labelLarge.copy(
                    fontWeight = FontWeight.Bold,
                    fontFeatureSettings = "tnum"
                )
            )
        }
        // The menu is anchored to the Box, and dismissing it only resets the flag.
        DropdownMenu(expanded = menuExpanded, onDismissRequest = { menuExpanded = false }) {
            // Each item closes the menu before running its callback, so the menu is already shut
            // even if the callback changes the screen.
            DropdownMenuItem(
                text = { Text(favoriteLabel) },
                onClick = { menuExpanded = false; onFavorite() }
            )
            if (onShare != null) DropdownMenuItem(
                text = { Text(stringResource(R.string.share_tag)) },
                onClick = { menuExpanded = false; onShare() }
            )
            DropdownMenuItem(
                text = { Text(editLabel) },
                onClick = { menuExpanded = false; onEdit() }
            )
            if (onMoveEarlier != null) DropdownMenuItem(
                text = { Text(moveEarlierLabel) },
                onClick = { menuExpanded = false; onMoveEarlier() }
            )
            if (onMoveLater != null) DropdownMenuItem(
                text = { Text(moveLaterLabel) },
                onClick = { menuExpanded = false; onMoveLater() }
            )
            DropdownMenuItem(
                text = { Text(deleteLabel) },
                onClick = { menuExpanded = false; onDelete() }
            )
        }
    }
}
