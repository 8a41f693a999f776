/*
 * Shows the overview cards as a reorderable list and reports every new order through onChange
 * instead of keeping a layout of its own. OverviewLayoutEditor holds the shared drag state,
 * meaning the dragged card and the pointer Y, and passes it to each OverviewCardItem. While a drag
 * is active, a coroutine loop scrolls near the list edges and calls reorderAtPointer. That
 * function turns the item under the pointer into a move on the latest layout. A reset dialog
 * replaces the layout with a default OverviewLayout.
 */
package cn.draratix.todo.ui.pages.overview.components

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.draratix.todo.R
import cn.draratix.todo.logic.model.OverviewCard
import cn.draratix.todo.logic.model.OverviewCardConfig
import cn.draratix.todo.logic.model.OverviewLayout
import kotlinx.coroutines.delay

@Composable
fun OverviewLayoutEditor(
    layout: OverviewLayout,
    enabled: Boolean,
    onChange: (OverviewLayout) -> Unit,
    modifier: Modifier = Modifier
) {
    val listState = rememberLazyListState()
    // The long-running effect loop reads layout and onChange through these holders, so it always
    // sees the latest values without restarting and never moves cards in a stale layout.
    val layoutState = rememberUpdatedState(layout)
    val onChangeState = rememberUpdatedState(onChange)
    // A null value means no drag is active, and the effect is keyed on this value: setting it
    // starts the auto-scroll loop and clearing it cancels the loop.
    val draggedCard = remember { mutableStateOf<OverviewCard?>(null) }
    // Compared against item offsets from listState.layoutInfo, so it must use the same vertical
    // coordinates.
    val pointerY = remember { mutableFloatStateOf(0f) }
    val showResetDialog = remember { mutableStateOf(false) }
    // The edge band size in pixels, for example 168 px at a density of 3.
    val autoScrollEdgePx = with(LocalDensity.current) { 56.dp.toPx() }

    // Auto-scroll while a card is dragged near the top or bottom edge of the list
    LaunchedEffect(draggedCard.value) {
        while (draggedCard.value != null) {
            val info = listState.layoutInfo
            // With a viewport from 0 to 1000 px and a 168 px band, the list scrolls up while the
            // pointer is below 168 and down while it is above 832.
            val topEdge = info.viewportStartOffset + autoScrollEdgePx
            val bottomEdge = info.viewportEndOffset - autoScrollEdgePx
            val scrollAmount = when {
                pointerY.floatValue < topEdge -> -12f
                pointerY.floatValue > bottomEdge -> 12f
                else -> 0f
            }
            if (scrollAmount != 0f) {
                listState.scrollBy(scrollAmount)
                // Scrolling can bring a different item under a pointer that has not moved, so the
                // reorder is checked again after each scroll step.
                reorderAtPointer(
                    listState = listState,
                    draggedCard = draggedCard,
                    pointerY = pointerY,
                    onChangeState = onChangeState,
                    layoutState = layoutState
                )
            }
            // Scrolls about 12 px every 32 ms, which is roughly 375 px per second.
            delay(32)
        }
    }

    LazyColumn(
        state = listState,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        contentPadding = PaddingValues(bottom = 24.dp),
        modifier = modifier
            .fillMaxSize()
            .testTag("overview-layout-editor")
    ) {
        item { }
        // Items are keyed by the card's enum name, and reorderAtPointer maps keys back to cards by
        // matching this name.
        items(layout.cards, key = { it.card.name }) { card ->
            OverviewCardItem(
                cards = layout.cards,
                card = card,
                enabled = enabled,
                layout = layout,
                layoutState = layoutState,
                onChangeState = onChangeState,
                draggedCard = draggedCard,
                listState = listState,
                onChange = onChange,
                pointerY = pointerY
            )
        }
        item {
            TextButton(
                onClick = { showResetDialog.value = true },
                enabled = enabled
            ) {
                Text(stringResource(R.string.overview_reset_layout))
            }
        }
    }

    // Confirming the dialog sends a default OverviewLayout to onChange before closing it.
    if (showResetDialog.value) {
        AlertDialog(
            onDismissRequest = { showResetDialog.value = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        onChange(OverviewLayout())
                        showResetDialog.value = false
                    }
                ) {
                    Text(stringResource(R.string.overview_reset))
                }
            },
            dismissButton = {
                TextButton(
                    onClick = { showResetDialog.value = false }
                ) {
                    Text(stringResource(R.string.action_cancel))
                }
            },
            title = { Text(stringResource(R.string.overview_reset_layout)) },
            text = { Text(stringResource(R.string.overview_reset_message)) }
        )
    }
}

// Moves the dragged card to the position of the visible item under the pointer
private fun reorderAtPointer(
    listState: LazyListState,
    draggedCard: MutableState<OverviewCard?>,
    pointerY: MutableFloatState,
    onChangeState: State<(OverviewLayout) -> Unit>,
    layoutState: State<OverviewLayout>
) {
    // The function does nothing when no drag is active, no visible item spans pointerY, or the key
    // is not a String naming an OverviewCard.
    val draggingCard = draggedCard.value ?: return
    val targetItem = listState.layoutInfo.visibleItemsInfo.firstOrNull {
        pointerY.floatValue >= it.offset && pointerY.floatValue < it.offset + it.size
    } ?: return
    val targetKey = targetItem.key as? String ?: return
    val overCard = OverviewCard.entries.firstOrNull { it.name == targetKey } ?: return
    // Hovering over the card's own slot sends no update, so onChange fires only when the order
    // actually changes.
    if (draggingCard != overCard) {
        onChangeState.value(layoutState.value.move(draggingCard, overCard))
    }
}

// Drags an unlocked card by its handle. pointerY starts at the middle of the card's list item,
// follows the finger and moves the card under it; lifting the finger ends the drag.
internal class OverviewCardDragHandler(
    private val config: OverviewCardConfig,
    private val enabled: Boolean,
    private val state: LazyListState,
    private val draggedState: MutableState<OverviewCard?>,
    private val pointerYState: MutableFloatState,
    private val changeLayoutState: State<(OverviewLayout) -> Unit>,
    private val currentLayoutState: State<OverviewLayout>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        if (config.locked || !enabled) return
        detectDragGestures(
            onDragStart = {
                val item = state.layoutInfo.visibleItemsInfo.firstOrNull { it.key == config.card.name }
                pointerYState.floatValue = item?.let { it.offset + it.size / 2f } ?: 0f
                draggedState.value = config.card
            },
            onDragEnd = { draggedState.value = null },
            onDragCancel = { draggedState.value = null },
            onDrag = { change, amount ->
                change.consume()
                pointerYState.floatValue += amount.y
                reorderAtPointer(state, draggedState, pointerYState, changeLayoutState, currentLayoutState)
            }
        )
    }
}
