/*
 * Lays tags out in a wrapping row and supports drag reordering. TagCloud remembers each tag's
 * laid-out bounds and the current drag, picks the tag nearest the pointer as the drop target, and
 * passes these to TagCloudContent. move rebuilds the order from state.tags and reports it through
 * onReorder.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.dp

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
    onShare: (String) -> Unit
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
        TagCloudContent(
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

private fun move(state: TagCloudState, onReorder: (List<String>) -> Unit, tag: String, target: Int) {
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
