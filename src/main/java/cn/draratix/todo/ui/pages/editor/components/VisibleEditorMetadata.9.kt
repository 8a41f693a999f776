/*
 * Shows the editor's tag chips in an area at most two rows tall. Every chip is measured first,
 * then a greedy row-wrapping pass tries to place them all. If they need a third row, the preview
 * keeps the longest prefix of chips that still fits beside a "+N" button. Chip taps call onToggle
 * and the button calls onMore. Positions are (x, y) pairs: one per visible chip, plus a final slot
 * for the button when it is shown.
 */
package cn.draratix.todo.ui.pages.editor.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import cn.draratix.todo.R
import cn.draratix.todo.ui.components.TagArtwork

// Lays out the tag chips over at most two rows and collapses the rest into a "+N" overflow button.
@Composable
private fun TwoRowTagPreview(
    tags: List<String>,
    selected: List<String>,
    colors: Map<String, Int>,
    onToggle: (String) -> Unit,
    onMore: () -> Unit,
    enabled: Boolean,
) {
    val spacing = 8.dp
    val moreLabel = stringResource(R.string.editor_more_tags)
    SubcomposeLayout(modifier = Modifier.fillMaxWidth()) { constraints ->
        val spacingPx = spacing.roundToPx()
        val maxWidth = constraints.maxWidth
        // Minimums are dropped and height is unbounded so chips keep their natural size; the
        // layout reports its own height later from the placed rows.
        val looseConstraints = constraints.copy(
            minWidth = 0,
            minHeight = 0,
            maxHeight = Constraints.Infinity,
        )
        // Each chip is capped at 240dp, or the full width if that is narrower, so one long tag
        // cannot take over a row; its label ellipsizes instead.
        val chipConstraints = looseConstraints.copy(maxWidth = minOf(maxWidth, 240.dp.roundToPx()))
        val measuredChips = subcompose("chips") {
            tags.forEach { tag ->
                FilterChip(
                    selected = tag in selected,
                    onClick = { onToggle(tag) },
                    label = { Text(tag, maxLines = 1, overflow = TextOverflow.Ellipsis) },
                    modifier = Modifier.heightIn(min = 48.dp),
                    enabled = enabled,
                    leadingIcon = { TagArtwork(tag, modifier = Modifier.size(28.dp)) },
                    trailingIcon = if (tag in selected) {
                        { Icon(Icons.Rounded.Check, contentDescription = null, modifier = Modifier.size(16.dp)) }
                    } else {
                        null
                    },
                )
            }
        }.map { measurable ->
            measurable.measure(chipConstraints)
        }

        var visibleCount = measuredChips.size
        // The first attempt reserves no button slot; a null result means the chips need more than
        // two rows.
        var positions = measuredChips.twoRowTagPositions(maxWidth, spacingPx, this, visibleCount)
        // The button gets a fixed width so the search below can reserve its space before the
        // button is composed.
        val overflowWidth = minOf(maxWidth, 80.dp.roundToPx())

        if (positions == null) {
            visibleCount = 0
            // Grows the prefix while that many chips plus the button still fit. For example, take
            // five 100px chips, 8px spacing, a 300px width and an 80px button. Four chips fill two
            // rows, and the button fits at x=216 since 296 ≤ 300. A fifth chip would start row
            // three, so visibleCount ends at 4 and the button reads "+1".
            while (visibleCount < measuredChips.size &&
                measuredChips.twoRowTagPositions(maxWidth, spacingPx, this, visibleCount + 1, overflowWidth) != null
            ) {
                visibleCount += 1
            }
            positions = measuredChips.twoRowTagPositions(maxWidth, spacingPx, this, visibleCount, overflowWidth)
        }

        val overflow = if (visibleCount < measuredChips.size) {
            subcompose("more") {
                TextButton(
                    onClick = onMore,
                    modifier = Modifier
                        .heightIn(min = 48.dp)
                        .semantics { contentDescription = moreLabel }
                        .testTag("editor-more-tags"),
                    enabled = enabled,
                ) { Text("+${measuredChips.size - visibleCount}") }
            }.single().measure(looseConstraints.copy(minWidth = overflowWidth, maxWidth = overflowWidth))
        } else {
            null
        }
        val visiblePositions = positions.orEmpty()
        // The height is the lowest bottom edge among the placed items, or 0 when there are no
        // tags.
        val height = visiblePositions.mapIndexed { index, position ->
            position.second + if (index < visibleCount) measuredChips[index].height else overflow!!.height
        }.maxOrNull() ?: 0
        layout(maxWidth, height) {
            // Chips past visibleCount are measured but never placed, so they do not appear.
            measuredChips.take(visibleCount).forEachIndexed { index, placeable ->
                placeable.placeRelative(
                    x = visiblePositions[index].first,
                    y = visiblePositions[index].second,
                )
            }
            // The button always takes the last position, which the search reserved for it.
            overflow?.placeRelative(
                x = visiblePositions.last().first,
                y = visiblePositions.last().second,
            )
        }
    }
}

/**
 * Returns null as soon as an item would start a third row; otherwise returns one (x, y) per item,
 * in order.
 */
private fun List<Placeable>.twoRowTagPositions(
    maxWidth: Int,
    spacingPx: Int,
    density: SubcomposeMeasureScope,
    visibleCount: Int,
    overflowWidth: Int = 0,
): List<Pair<Int, Int>>? {
    var x = 0
    var y = 0
    var rowHeight = 0
    var row = 0
    val positions = mutableListOf<Pair<Int, Int>>()
    val itemWidths = take(visibleCount).map { it.width } + if (overflowWidth > 0) listOf(overflowWidth) else emptyList()
    itemWidths.forEachIndexed { index, width ->
        if (x > 0 && x + width > maxWidth) {
            row += 1
            x = 0
            y += rowHeight + spacingPx
            rowHeight = 0
        }
        if (row >= 2) return null
        positions += x to y
        // Row height comes from the Placeable at the same index, falling back to 48dp when the
        // index is past the list end.
        rowHeight = maxOf(rowHeight, getOrNull(index)?.height ?: with(density) { 48.dp.roundToPx() })
        x += width + spacingPx
    }
    return positions
}
