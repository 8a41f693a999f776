/*
 * Renders a reorderable cloud of tag pills, reading each tag's count, color and favorite flag from
 * TagCloudState and wrapping the callbacks in per-tag remembered closures. Every pill writes its
 * layout rectangle into the shared positions map, which drag start and drag offset both read. A
 * single MutableState holding the active TagDrag is shared by all pills: start seeds it, drag
 * accumulates movement, and end or cancel clears it. Button moves and drops both call moveTag with
 * an index looked up in state.tags.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color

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
                tag = tag,
                count = state.counts[tag] ?: 0,
                color = state.colors[tag]?.let(::Color) ?: MaterialTheme.colorScheme.secondary,
                favorite = tag in state.favorites,
                shared = tag in shared,
                onShare = if (onShare != null) remember(onShare, tag) { { onShare(tag) } } else null,
                onClick = remember(onOpen, tag) { { onOpen(tag) } },
                onFavorite = remember(onFavorite, tag, state) { { onFavorite(tag, tag !in state.favorites) } },
                onEdit = remember(onEdit, tag) { { onEdit(tag) } },
                onDelete = remember(onDelete, tag) { { onDelete(tag) } },
                onMoveLeft = if (index > 0) remember(state, onReorder, tag, tags, index) {
                    { moveTag(state, onReorder, tag, state.tags.indexOf(tags[index - 1])) }
                } else null,
                onMoveRight = if (index < tags.lastIndex) remember(state, onReorder, tag, tags, index) {
                    { moveTag(state, onReorder, tag, state.tags.indexOf(tags[index + 1])) }
                } else null,
                onPositioned = remember(positions, tag) { { positions[tag] = it } },
                dragOffset = dragging?.let { it.origin + it.delta - (positions[tag]?.topLeft ?: it.origin) } ?: Offset.Zero,
                dragging = dragging != null,
                dropTarget = target == tag && dragState.value?.tag != tag,
                dragActions = TagDragActions(
                    onStart = remember(positions, tag) { { position ->
                        positions[tag]?.let { rect ->
                            dragState.value = TagDrag(tag, rect.topLeft, rect.topLeft + position)
                        }
                    } },
                    onDrag = remember { { delta ->
                        dragState.value = dragState.value?.let {
                            // With no active drag the value stays null, so stray drag events are
                            // ignored.
                            it.copy(pointer = it.pointer + delta, delta = it.delta + delta)
                        }
                    } },
                    onEnd = remember(target, tag, state, onReorder) { {
                        // Dropping on nothing or on itself skips moveTag.
                        target?.takeIf { it != tag }?.let { newTag ->
                            moveTag(state, onReorder, tag, state.tags.indexOf(newTag))
                        }
                        // Cleared whether or not a move happened, which zeroes the pill's offset.
                        dragState.value = null
                    } },
                    onCancel = remember { { dragState.value = null } },
                ),
            )
        }
    }
}
