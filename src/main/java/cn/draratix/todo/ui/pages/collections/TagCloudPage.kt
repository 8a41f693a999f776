/*
 * Builds the tag cloud screen. TagCloudPage collects the view model's state and error stream and
 * the sync repository's status, keeps the open dialog (edit, delete or share) as a tag name, and
 * passes plain values and callbacks to TagCloudContent. TagCloudContent lays out a lazy list with
 * a gesture hint, a two-column grid of tag shortcuts, suggested tags and done collections. Every
 * row wraps its visible content in TagRowDragAndMenu, which adds the long-press, drag,
 * accessibility-move and overflow-menu behaviour. Moves pass the section's full tag-name list
 * through reorder() and hand the new order to onReorder.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.Folder
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cn.draratix.todo.R
import cn.draratix.todo.ui.pages.settings.SettingsDataCategoryViewModel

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
    val account = sync.state.workspace
    val authenticated = sync.state.authenticated
    // Keying remember on authenticated and account discards the previous workspace's shared names
    // and invitation count, which start again from empty and zero.
    var sharedNames by androidx.compose.runtime.remember(authenticated, account) { androidx.compose.runtime.mutableStateOf(emptySet<String>()) }
    var invitationCount by androidx.compose.runtime.remember(authenticated, account) { androidx.compose.runtime.mutableIntStateOf(0) }
    var shareTag by androidx.compose.runtime.saveable.rememberSaveable { androidx.compose.runtime.mutableStateOf<String?>(null) }
    // The sharing dialog's second callback increments this counter. Because it is a key of the
    // polling effect, each increment cancels the running loop and starts a new one with an
    // immediate fetch.
    var refresh by androidx.compose.runtime.remember { androidx.compose.runtime.mutableIntStateOf(0) }

    // 登录期间每 20 秒刷新共享标签与邀请数。
    androidx.compose.runtime.LaunchedEffect(authenticated, account, state.tags, refresh) {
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
        toTasks = toTasks,
        onFavorite = viewModel::setFavorite,
        onReorder = viewModel::reorderTags,
        onEdit = { editing = it },
        onDelete = { tag ->
            if (tag in sharedNames) shareTag = tag else deleting = tag
        },
        toSettings = toSettings,
        onDismissHint = viewModel::dismissGestureHint,
        snackbar = snackbar,
        sharedTagNames = sharedNames,
        invitationCount = invitationCount,
        onShare = { shareTag = it },
        topBarAction = {}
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

/**
 * A stateless layout: all data and every action arrive as parameters, which lets the preview
 * render it with sample state and no-op callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TagCloudContent(
    state: TagCloudState,
    toTasks: (String) -> Unit,
    onFavorite: (String, Boolean) -> Unit,
    onReorder: (List<String>) -> Unit,
    onEdit: (String) -> Unit,
    onDelete: (String) -> Unit,
    toSettings: () -> Unit,
    onDismissHint: () -> Unit,
    snackbar: SnackbarHostState,
    sharedTagNames: Set<String> = emptySet(),
    invitationCount: Int = 0,
    onShare: (String) -> Unit = {},
    topBarAction: @Composable () -> Unit = {}
) {
    val layoutDirection = LocalLayoutDirection.current
    // With canScroll returning false, list scrolling is never reported to the bar, so it keeps its
    // unscrolled appearance while the list moves under it.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(
        rememberTopAppBarState(),
        canScroll = { false }
    )
    // Reads the default app-bar insets. The remembered wrapper below passes them through except on
    // the right.
    val baseTopBarInsets = TopAppBarDefaults.windowInsets
    // The wrapper keeps the left, top and bottom insets and reports 0 on the right, so the bar
    // does not pad for a right-side system inset. getLeft and getRight are physical sides, so the
    // right edge is dropped in both layout directions.
    val topBarInsets = remember(baseTopBarInsets, layoutDirection) {
        object : WindowInsets by baseTopBarInsets {
            override fun getLeft(density: Density, layoutDirection: LayoutDirection): Int =
                baseTopBarInsets.getLeft(density, layoutDirection)

            override fun getTop(density: Density): Int = baseTopBarInsets.getTop(density)

            override fun getRight(density: Density, layoutDirection: LayoutDirection): Int = 0

            override fun getBottom(density: Density): Int = baseTopBarInsets.getBottom(density)
        }
    }
    // Custom tags come first, then system tags. The reorder callbacks in the grid use the indices
    // of this combined list.
    val orderedTags = state.customTags + state.systemTags
    // With contentWindowInsets set to zero, the padding given to the body is essentially the top
    // bar's height, which already includes the bar's own insets.
    Scaffold(
        snackbarHost = { AppSnackbarHost(snackbar) },
        modifier = Modifier.fillMaxSize(),
        containerColor = MaterialTheme.colorScheme.background,
        contentColor = MaterialTheme.colorScheme.onBackground,
        contentWindowInsets = WindowInsets(0),
        topBar = {
            CenterAlignedTopAppBar(
                scrollBehavior = scrollBehavior,
                windowInsets = topBarInsets,
                title = { Text(stringResource(R.string.tag_cloud)) },
                actions = {
                    topBarAction()
                    IconButton(onClick = toSettings) {
                        // The settings button comes after any caller-supplied action, so extra
                        // actions appear before it.
                        Icon(Icons.Default.Settings, contentDescription = stringResource(R.string.settings))
                    }
                }
            )
        }
    ) { padding ->
        val listState = rememberLazyListState()
        // The layout direction is read again inside the body so start and end padding resolve for
        // the direction the content is laid out in.
        val bodyLayoutDirection = LocalLayoutDirection.current
        // Adds HORIZONTAL_PADDING to both sides, 16dp to the top and 112dp to the bottom. With a
        // 64dp bar and no side padding, for example, the top is 80dp and each side is
        // HORIZONTAL_PADDING before the adjustment below.
        val contentPadding = remember(padding, bodyLayoutDirection) {
            val mergedPadding = PaddingValues(
                start = padding.calculateStartPadding(bodyLayoutDirection) + HORIZONTAL_PADDING,
                top = padding.calculateTopPadding() + 16.dp,
                end = padding.calculateEndPadding(bodyLayoutDirection) + HORIZONTAL_PADDING,
                bottom = padding.calculateBottomPadding() + 112.dp
            )
            // Overriding the physical left and right values also changes start and end, because
            // those are derived from left and right. Each side therefore gets
            // TRAILING_CONTENT_SPACING more, while top and bottom are delegated unchanged.
            object : PaddingValues by mergedPadding {
                override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp =
                    mergedPadding.calculateRightPadding(layoutDirection) + TRAILING_CONTENT_SPACING

                override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp =
                    mergedPadding.calculateLeftPadding(layoutDirection) + TRAILING_CONTENT_SPACING
            }
        }
        // The nested-scroll connection joins the list to the bar's scroll behaviour. The Box also
        // holds the overlay button drawn on top of the list.
        Box(Modifier.nestedScroll(scrollBehavior.nestedScrollConnection).fillMaxSize()) {
            // Every item, including section headers and the spacer at the end, is separated by
            // 24dp.
            LazyColumn(
                state = listState,
                modifier = Modifier.fillMaxSize(),
                contentPadding = contentPadding,
                verticalArrangement = Arrangement.spacedBy(24.dp)
            ) {
                // The hint is shown only while the state says so. Dismissing it goes to the view
                // model, which is expected to clear the flag.
                if (state.gestureHintVisible) {
                    // Fixed string keys keep these items' identity and scroll position stable as
                    // other items appear and disappear. LazyColumn needs every key to be unique,
                    // including tag ids.
                    item("gesture-hint") {
                        GestureHintBanner(onDismissHint)
                    }
                }

                item("tag-shortcuts") {
                    Column {
                        ModuleHeader(
                            title = "标签入口",
                            description = "点击后以该标签创建新分类。"
                        )
                        // Leaves a fixed gap between the header and the grid or the empty text.
                        Spacer(Modifier.height(10.dp))
                        // When there are neither custom nor system tags, only the state's empty
                        // text is shown in place of the grid.
                        if (orderedTags.isEmpty()) {
                            Text(
                                state.emptyText,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp)
                            )
                        } else {
                            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                                // Splits the tags into rows of two. Five tags give rows [a,b],
                                // [c,d] and [e]. The last row gets a filler spacer so its single
                                // cell keeps half the width.
                                orderedTags.chunked(2).forEach { rowTags ->
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                                    ) {
                                        // Each cell takes weight 1f, so two cells share the row
                                        // evenly, less the 10dp gap.
                                        rowTags.forEach { item ->
                                            TagActionRow(
                                                item,
                                                Modifier.weight(1f),
                                                state.colors[item.tag],
                                                state.tagEmojis[item.tag].orEmpty(),
                                                { toTasks(item.tag) },
                                                { onFavorite(item.tag, it) },
                                                { onEdit(item.tag) },
                                                { onDelete(item.tag) },
                                                if (item.systemKey != null) null else (action@{ targetIndex ->
                                                    if (targetIndex in orderedTags.indices) {
                                                        // reorder receives every tag name in display order,
                                                        // including system tags, and the result is the
                                                        // complete new order sent to the view model.
                                                        onReorder(reorder(orderedTags.map { it.tag }, item.tag, targetIndex))
                                                        // Returning true reports a successful move to the
                                                        // caller, which passes the result on as the
                                                        // accessibility action's result.
                                                        return@action true
                                                    }
                                                    false
                                                }),
                                                item.systemKey != null,
                                                shared = item.tag in sharedTagNames,
                                                onShare = { onShare(item.tag) }
                                            )
                                        }
                                        // Without this spacer, the single tag in an odd final row
                                        // would stretch across the full width.
                                        if (rowTags.size == 1) {
                                            Spacer(Modifier.weight(1f))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // The section header is its own keyed item, so it scrolls with the suggestions
                // that follow.
                item("suggested") {
                    ModuleHeader(
                        title = state.suggestedTitle,
                        description = state.suggestedDescription
                    )
                }
                // Keying by item.id lets animateItem animate a row to its new position after a
                // reorder instead of recomposing it in place.
                itemsIndexed(state.suggestedItems, key = { _, item -> item.id }) { index, item ->
                    val actionDescription = "${state.suggestedActionDescription} ${item.title}"
                    TagSuggestionRow(
                        item = item,
                        colorSpec = state.colors[item.tag],
                        tagEmoji = state.tagEmojis[item.tag].orEmpty(),
                        modifier = Modifier.animateItem(),
                        onToTasks = { toTasks(item.tag) },
                        favoriteDescription = actionDescription,
                        onToggleFavorite = { onFavorite(item.tag, !item.favorite) },
                        onEdit = { onEdit(item.tag) },
                        onDelete = { onDelete(item.tag) },
                        onReorder = if (index in state.suggestedItems.indices) { targetIndex ->
                            if (targetIndex in state.suggestedItems.indices) {
                                // The new order covers only the suggested tags, and it replaces
                                // their order in the view model.
                                onReorder(reorder(state.suggestedItems.map { it.tag }, item.tag, targetIndex))
                                true
                            } else {
                                false
                            }
                        } else {
                            null
                        }
                    )
                }

                // The header item also holds the spacing around it, so the 24dp list gap is added
                // on top of the 12dp and 6dp spacers.
                item("done") {
                    Spacer(Modifier.height(12.dp))
                    ModuleHeader(
                        title = state.suggestedTitle,
                        description = state.suggestedDescription
                    )
                    Spacer(Modifier.height(6.dp))
                }

                // Adding one keyed item per entry gives the same identity and animation behaviour
                // as itemsIndexed. The ids must not repeat any key used elsewhere in the list.
                state.doneItems.forEachIndexed { index, item ->
                    item(item.id) {
                        DoneCollectionRow(
                            item = item,
                            colorSpec = state.colors[item.tag],
                            tagEmoji = state.tagEmojis[item.tag].orEmpty(),
                            modifier = Modifier.animateItem(),
                            onToTasks = { toTasks(item.tag) },
                            onEdit = { onEdit(item.tag) },
                            onDelete = { onDelete(item.tag) },
                            onReorder = if (index in state.doneItems.indices) { targetIndex ->
                                if (targetIndex in state.doneItems.indices) {
                                    onReorder(reorder(state.doneItems.map { it.tag }, item.tag, targetIndex))
                                    true
                                } else {
                                    false
                                }
                            } else {
                                null
                            }
                        )
                    }
                }

                // Adds 78dp after the last row on top of the 112dp bottom content padding, so the
                // final rows can scroll clear of the overlay.
                item("bottom-space") {
                    Spacer(Modifier.height(78.dp))
                }
            }
            // The overlay appears only when at least one tag is shared. It sits at the top end,
            // 6dp below the bar and 16dp from the edge, above the list.
            if (sharedTagNames.isNotEmpty()) Row(Modifier.align(Alignment.TopEnd).padding(top = padding.calculateTopPadding() + 6.dp, end = 16.dp)) {
                // Collection starts from null, so the button is hidden until the flow supplies a
                // function. Pressing it calls that function with true. The label shows the
                // invitation count only when the count is above zero.
                org.koin.androidx.compose.koinViewModel<TodoViewModel>().turnStorageEnabled.collectAsStateWithLifecycle(null).value?.let { turn ->
                    TextButton({ turn(true) }) { Text(if (invitationCount > 0) "入会 $invitationCount" else "多人") }
                }
            }
        }
    }
}

/**
 * The banner is clipped to the theme's small shape. drawWithContent comes before background in the
 * chain, so drawContent() paints the background and children first and the border is drawn over
 * them.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun GestureHintBanner(onDismiss: () -> Unit) {
    val shape = MaterialTheme.shapes.small
    // The border and fill colours are translucent theme colours, so the banner follows light and
    // dark themes.
    val borderColor = MaterialTheme.colorScheme.outline.copy(alpha = 0.42f)
    val backgroundColor = MaterialTheme.colorScheme.surfaceContainerLow.copy(alpha = 0.72f)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .graphicsLayer {
                // Clipping in the graphics layer keeps both the background and the content inside
                // the rounded shape.
                clip = true
                this.shape = shape
            }
            .drawWithContent {
                drawContent()
                // The stroke is inset by half its width so the whole 1dp line stays inside the
                // clip. At density 3 the stroke is 3px: the rectangle starts at (1.5, 1.5) and is
                // 3px smaller in each dimension.
                val strokeWidth = 1.dp.toPx()
                drawRoundRect(
                    color = borderColor,
                    topLeft = Offset(strokeWidth / 2f, strokeWidth / 2f),
                    size = Size(size.width - strokeWidth, size.height - strokeWidth),
                    cornerRadius = CornerRadius(8.dp.toPx(), 8.dp.toPx()),
                    style = Stroke(strokeWidth)
                )
            }
            .background(backgroundColor, shape)
    ) {
        // The title and body text are fixed here, and the dismiss action only calls the callback
        // passed in.
        GestureHintRow(
            title = "标签入侧右滑",
            body = "收藏置顶；长按拖拽，在示例账户会话内分享，左滑删除。",
            actionDescription = "不再展示标签手势提示",
            modifier = Modifier.fillMaxWidth(),
            onAction = onDismiss
        )
    }
}

/**
 * mergeDescendants makes the icon, title and body read as one accessibility node. The clickable
 * close button keeps its own node with its own description.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun GestureHintRow(
    title: String,
    body: String,
    actionDescription: String,
    modifier: Modifier = Modifier,
    onAction: () -> Unit
) {
    // The 48dp minimum width keeps the row at least as wide as the close button's touch target.
    Row(
        modifier = modifier
            .padding(horizontal = 12.dp, vertical = 7.dp)
            .widthIn(min = 48.dp)
            .semantics(mergeDescendants = true) {},
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text all the width left after the 48dp button, so long text wraps
        // instead of pushing the button off screen.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(3.dp)
            ) {
                // A 13dp badge whose outline is a circle with radius size.minDimension / 2, which
                // is 6.5dp here. The 1.5dp stroke is centred on that edge, so half of it lies
                // outside the badge.
                Text(
                    text = "i",
                    modifier = Modifier
                        .size(13.dp)
                        .drawBehind {
                            drawCircle(
                                color = Color.Gray,
                                radius = size.minDimension / 2f,
                                style = Stroke(width = 1.5.dp.toPx())
                            )
                        },
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 7.sp,
                    lineHeight = 7.sp,
                    textAlign = TextAlign.Center
                )
                // The title uses bodySmall with a heavier weight, so it stands out from the body
                // text below while keeping the same size.
                Text(
                    text = title,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.SemiBold)
                )
            }
            Text(
                text = body,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // The button is 48dp for touch accessibility while the icon is only 18dp. The description
        // sits on the button, so the icon has none.
        IconButton(
            modifier = Modifier
                .size(48.dp)
                .semantics { contentDescription = actionDescription },
            onClick = onAction
        ) {
            Icon(
                Icons.Default.Close,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}

/**
 * A cell in the shortcut grid. The favourite toggle takes the new value from TagRowDragAndMenu,
 * and shared rows show a sharing subtitle.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun TagActionRow(
    item: TagCloudUiItem,
    modifier: Modifier = Modifier,
    colorSpec: Int?,
    tagEmoji: String = "",
    onToTasks: () -> Unit,
    onToggleFavorite: (Boolean) -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onMove: ((Int) -> Boolean)? = null,
    shortcutOnly: Boolean = false,
    shared: Boolean = false,
    onShare: () -> Unit = {}
) {
    // Keyed on the tag, so when this composable is reused for a different tag, a previously open
    // menu starts closed.
    var menuExpanded by remember(item.tag) { mutableStateOf(false) }
    // Shortcut rows are announced as creating a category from the tag, and other rows as opening
    // it. This label replaces the merged text of the clickable row.
    val actionLabel = if (shortcutOnly) "从标签 ${item.title} 新建分类" else "打开标签 ${item.title}"
    // The row content is drawn first and the menu button is overlaid at the end edge. The 48dp
    // minimum height matches the button.
    TagRowDragAndMenu(
        tag = item.tag,
        rowDescription = item.title,
        favorite = item.favorite,
        activeFavoriteDescription = "取消收藏标签 ${item.title}",
        inactiveFavoriteDescription = "收藏标签 ${item.title}",
        moveUpLabel = "上移标签 ${item.title}",
        moveDownLabel = "下移标签 ${item.title}",
        onMove = onMove,
        onToggleFavorite = onToggleFavorite,
        menuExpanded = menuExpanded,
        onMenuExpandedChange = { menuExpanded = it },
        moreLabel = "打开标签 ${item.title} 的更多操作",
        shortcutOnly = shortcutOnly,
        shared = shared,
        onShare = onShare,
        onEdit = onEdit,
        onDelete = onDelete,
        modifier = modifier.heightIn(min = 48.dp)
    ) {
        // The Folder icon is tinted with a foreground colour chosen from the primary and onPrimary
        // pair. colorSpec and emoji may change how the avatar looks.
        TonalIconRow(
            icon = Icons.Outlined.Folder,
            title = item.title,
            modifier = Modifier
                .fillMaxWidth()
                .semantics {
                    contentDescription = actionLabel
                }
                .clickable(
                    role = Role.Button,
                    onClick = onToTasks
                ),
            iconColor = MaterialTheme.colorScheme.primary,
            iconTint = TagColorAvatars.foregroundColor(
                MaterialTheme.colorScheme.primary,
                MaterialTheme.colorScheme.onPrimary
            ),
            subtitle = when {
                // The cases are checked in order: shared wins over shortcut-only, and only
                // ordinary tags show the count text.
                shared -> "分享 · $tagEmoji"
                shortcutOnly -> "新建分类 · $tagEmoji"
                else -> "$tagEmoji · ${item.countText}"
            },
            colorSpec = colorSpec,
            emoji = tagEmoji,
            behindTrailing = { AnimatedFavoriteIndicator(item.favorite) },
            contentPadding = PaddingValues(horizontal = 6.dp),
            minHeight = 48.dp
        )
    }
}

/**
 * A row in the suggestions section. Its subtitle is the item's emptyText, and it always uses the
 * wrapper's default shortcutOnly and shared values, so the menu offers edit and delete.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun TagSuggestionRow(
    item: TagCloudUiItem,
    colorSpec: Int?,
    tagEmoji: String = "",
    onToTasks: () -> Unit,
    modifier: Modifier = Modifier,
    favoriteDescription: String,
    onToggleFavorite: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onReorder: ((Int) -> Boolean)? = null
) {
    // Keyed on item.id so that a reused composable starts with the menu closed.
    var menuExpanded by remember(item.id) { mutableStateOf(false) }
    TagRowDragAndMenu(
        tag = item.tag,
        rowDescription = item.title,
        favorite = item.favorite,
        activeFavoriteDescription = "取消收藏标签 ${item.title}",
        inactiveFavoriteDescription = "收藏标签 ${item.title}",
        moveUpLabel = "上移标签 ${item.title}",
        moveDownLabel = "下移标签 ${item.title}",
        modifier = modifier.heightIn(min = 48.dp),
        onMove = onReorder,
        onToggleFavorite = { onToggleFavorite() },
        menuExpanded = menuExpanded,
        onMenuExpandedChange = { menuExpanded = it },
        moreLabel = "打开标签 ${item.title} 的更多操作",
        onEdit = onEdit,
        onDelete = onDelete
    ) {
        // The click opens the tag's tasks. The semantics text combines the title with the
        // emptyText shown as the subtitle.
        TonalIconRow(
            icon = Icons.Outlined.Folder,
            title = item.title,
            subtitle = item.emptyText,
            iconColor = MaterialTheme.colorScheme.primary,
            iconTint = TagColorAvatars.foregroundColor(
                MaterialTheme.colorScheme.primary,
                MaterialTheme.colorScheme.onPrimary
            ),
            modifier = Modifier
                .fillMaxWidth()
                .semantics {
                    // Screen readers hear the title and the subtitle text as one label.
                    contentDescription = "打开标签 ${item.title}，${item.emptyText}"
                }
                .clickable(
                    role = Role.Button,
                    onClick = onToTasks
                ),
            colorSpec = colorSpec,
            emoji = tagEmoji,
            behindTrailing = { AnimatedFavoriteIndicator(item.favorite) }
        )
    }
}

/**
 * A row in the done section. It passes favourite = false and no toggle callback, so a long press
 * never changes a favourite and no star indicator is drawn.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun DoneCollectionRow(
    item: TagCloudUiItem,
    colorSpec: Int?,
    tagEmoji: String = "",
    onToTasks: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    modifier: Modifier = Modifier,
    onReorder: ((Int) -> Boolean)? = null
) {
    // Keyed on item.id, as in the other rows, so a reused composable starts with the menu closed.
    var menuExpanded by remember(item.id) { mutableStateOf(false) }
    TagRowDragAndMenu(
        tag = item.tag,
        rowDescription = item.title,
        favorite = false,
        moveUpLabel = "上移标签 ${item.title}",
        moveDownLabel = "下移标签 ${item.title}",
        menuExpanded = menuExpanded,
        onMenuExpandedChange = { menuExpanded = it },
        moreLabel = "打开已完成分类 ${item.title} 的更多操作",
        onEdit = onEdit,
        onDelete = onDelete,
        onMove = onReorder,
        modifier = modifier.heightIn(min = 48.dp)
    ) {
        // The subtitle marks the row as done and shows the emoji. The count text appears only in
        // the accessibility label.
        TonalIconRow(
            icon = Icons.Outlined.Folder,
            title = item.title,
            modifier = Modifier
                .fillMaxWidth()
                .semantics {
                    contentDescription = "打开已完成分类 ${item.title}，${item.countText}"
                }
                .clickable(
                    role = Role.Button,
                    onClick = onToTasks
                ),
            iconColor = MaterialTheme.colorScheme.primary,
            iconTint = TagColorAvatars.foregroundColor(
                MaterialTheme.colorScheme.primary,
                MaterialTheme.colorScheme.onPrimary
            ),
            subtitle = "已完成 · $tagEmoji",
            colorSpec = colorSpec,
            emoji = tagEmoji,
            contentPadding = PaddingValues(horizontal = 6.dp),
            minHeight = 48.dp
        )
    }
}

/**
 * Shared wrapper for every tag row. A long press toggles favourite only when no move callback
 * exists. When one does, the drag handle and the two accessibility move actions are enabled
 * instead. The menu button is overlaid on the content and its entries depend on shortcutOnly and
 * shared.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun TagRowDragAndMenu(
    tag: String,
    rowDescription: String,
    favorite: Boolean,
    activeFavoriteDescription: String = "",
    inactiveFavoriteDescription: String = "",
    moveUpLabel: String,
    moveDownLabel: String,
    menuExpanded: Boolean,
    onMenuExpandedChange: (Boolean) -> Unit,
    moreLabel: String,
    onMove: ((Int) -> Boolean)? = null,
    onToggleFavorite: ((Boolean) -> Unit)? = null,
    shortcutOnly: Boolean = false,
    shared: Boolean = false,
    onShare: () -> Unit = {},
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // The empty onClick is present so combinedClickable can handle a long press. Taps reach the
    // clickable inside content.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .widthIn(min = 48.dp)
            .combinedClickable(
                onClick = {},
                onLongClick = { if (onMove == null) onToggleFavorite?.invoke(!favorite) }
            )
            .draggableHandle(enabled = onMove != null)
            .semantics(mergeDescendants = true) {
                // The actions pass -1 and 1 to onMove, and the Boolean it returns becomes the
                // action's result.
                if (onMove != null) {
                    customActions = listOf(
                        CustomAccessibilityAction(moveUpLabel) { onMove(-1) },
                        CustomAccessibilityAction(moveDownLabel) { onMove(1) }
                    )
                }
                // A blank description is not set, so the merged node falls back to the text of its
                // children.
                if (rowDescription.isNotBlank()) contentDescription = rowDescription
            },
        contentAlignment = Alignment.CenterStart
    ) {
        content()

        // matchParentSize makes the overlay take the Box's size without affecting how that size is
        // measured, so the content alone decides the row height.
        Row(
            modifier = Modifier.matchParentSize(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weighted spacer pushes the menu button to the end edge, which is the right edge
            // in left-to-right layouts.
            Spacer(Modifier.weight(1f))
            Box {
                // The button always opens the menu. On shortcut rows it also calls onShare, which
                // in TagCloudContent sets shareTag and opens the sharing dialog.
                IconButton(
                    onClick = { onMenuExpandedChange(true); if (shortcutOnly) onShare() },
                    colors = IconButtonDefaults.iconButtonColors(
                        contentColor = MaterialTheme.colorScheme.onSurfaceVariant
                    ),
                    modifier = Modifier
                        .size(48.dp)
                        .semantics { contentDescription = moreLabel }
                ) {
                    // A shortcut row whose tag is shared shows the share icon. Every other row
                    // shows the overflow icon. The button's description covers both.
                    if (shortcutOnly && shared) {
                        Icon(painterResource(R.drawable.abc_ic_menu_share_mtrl_alpha), null, Modifier.size(18.dp))
                    } else Icon(Icons.Default.MoreVert, contentDescription = null, modifier = Modifier.size(18.dp))
                }
                // Closing is left to the caller through onMenuExpandedChange, which keeps the
                // expanded flag in the row composable.
                DropdownMenu(
                    expanded = menuExpanded,
                    onDismissRequest = { onMenuExpandedChange(false) }
                ) {
                    // Shortcut rows add nothing here, shared rows add one entry, and other rows
                    // add two. Each entry is given a label, an icon and its click action.
                    if (shortcutOnly) {
                    } else if (shared) {
                        DropdownMenuItem(stringResource(R.string.edit_tag), R.drawable.abc_ic_menu_share_mtrl_alpha, onEdit) { icon -> Icon(painterResource(icon), null, Modifier.size(18.dp)) }
                    } else {
                        // This entry runs onEdit first and then onShare.
                        DropdownMenuItem(stringResource(R.string.edit_tag), R.drawable.abc_ic_menu_share_mtrl_alpha, onClick = { onEdit(); onShare() }) { icon -> Icon(painterResource(icon), null, Modifier.size(18.dp)) }
                        DropdownMenuItem(stringResource(R.string.edit_tag), Icons.Default.Edit, onEdit) { icon -> Icon(icon, null, Modifier.size(18.dp)) }
                    }
                    // takeUnless yields null for shortcut rows, so they get no last entry. Other
                    // rows get one whose label depends on shared and which always calls onDelete.
                    tag.takeUnless { shortcutOnly }?.let {
                    DropdownMenuItem(if (shared) "协作" else stringResource(R.string.delete_tag), R.drawable.abc_ic_clear_search_api_material, onDelete) { icon -> Icon(painterResource(icon), null, Modifier.size(18.dp)) }

                    }
                }
            }
        }
    }
}

/**
 * Slides a star in from the start side as the favourite flag animates between 0 and 1.
 */
@Composable
private fun AnimatedFavoriteIndicator(favorite: Boolean) {
    // The animation runs toward 1 for a favourite and toward 0 otherwise, and reading .value
    // recomposes on every frame.
    val progress = androidx.compose.animation.core.animateFloatAsState(
        targetValue = if (favorite) 1f else 0f,
        label = "favorite-indicator"
    ).value
    // The offset is -100dp × (1 − progress): 100dp toward the start when hidden, 0 when shown, and
    // 50dp at progress 0.5. offset follows layout direction, so in right-to-left layouts it moves
    // the other way.
    Row(
        modifier = Modifier
            .heightIn(min = 48.dp)
            .padding(vertical = 4.dp)
            .offset(x = -100.dp * (1f - progress)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 28dp circle on primaryContainer. The 18dp icon inside has 5dp padding, so the star is
        // drawn at about 8dp.
        Surface(
            modifier = Modifier.size(28.dp),
            shape = CircleShape,
            color = MaterialTheme.colorScheme.primaryContainer
        ) {
            Icon(
                Icons.Default.Star,
                contentDescription = null,
                modifier = Modifier
                    .size(18.dp)
                    .padding(5.dp),
                tint = MaterialTheme.colorScheme.onPrimaryContainer
            )
        }
        // The trailing gap grows with progress, from 0 to 18dp, and is 9dp halfway.
        Spacer(Modifier.width(18.dp * progress))
    }
}

/**
 * Renders the content in light and dark mode with sample state: two custom tags, one system
 * favourite, two suggestions and one done collection.
 */
@Preview(showSystemUi = true)
@Preview(showSystemUi = true, uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun TagCloudContentPreview() {
    TodoTheme {
        Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
            // Every callback is a no-op. The snackbar host state is remembered here because
            // TagCloudContent expects one from its caller.
            TagCloudContent(
                state = TagCloudState(
                    customTags = listOf(
                        TagNavItem("项目", 3),
                        TagNavItem("购物", 2)
                    ),
                    systemTags = listOf(
                        TagNavItem("☆收藏", 1, favorite = true, systemKey = TodoTag.FAVORITES)
                    ),
                    tagEmojis = mapOf("项目" to "🚀", "购物" to "🛍", "生活" to "🏠"),
                    suggestedItems = listOf(
                        TagCloudUiItem(
                            tag = "生活",
                            title = "生活",
                            emptyText = "恢复为常用标签",
                            suggested = true,
                            systemKey = TodoTag.COMMON
                        ),
                        TagCloudUiItem(
                            "工作",
                            "工作",
                            "恢复为常用标签",
                            true,
                            TodoTag.COMMON
                        )
                    ),
                    doneItems = listOf(
                        TagCloudUiItem(
                            tag = "归档",
                            title = "归档",
                            systemKey = TodoTag.DONE
                        )
                    ),
                    emptyText = "执行总览"
                ),
                toTasks = {},
                onFavorite = { _, _ -> },
                onReorder = {},
                onEdit = {},
                onDelete = {},
                toSettings = {},
                onDismissHint = {},
                snackbar = androidx.compose.runtime.remember { androidx.compose.material3.SnackbarHostState() }
            )
        }
    }
}
