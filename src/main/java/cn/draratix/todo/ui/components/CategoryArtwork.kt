/*
 * Renders category icons and tag colours in Compose. Two helpers turn an icon id into drawable and
 * label resources, and CategoryArtwork draws the drawable on a round backdrop. The picker, the tag
 * badge and the strip all build on CategoryArtwork. TagArtwork and CategoryIconStrip read icon and
 * colour maps from a TagRepository that Koin injects, and use empty maps until those flows emit.
 * CategoryCompletionRing draws a full background ring and then one arc per colour.
 */
package cn.draratix.todo.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.koinInject
import cn.draratix.todo.R
import cn.draratix.todo.SharedCategoryIcons
import cn.draratix.todo.logic.assignTagColors
import cn.draratix.todo.logic.TagRepository
import studio.beldavan.vervetwodo.integration.CategoryIcons

/**
 * The id goes through CategoryIcons.displayId before the drawable lookup, so a null id is accepted
 * here.
 */
fun categoryDrawable(id: String?): Int = SharedCategoryIcons.drawable(CategoryIcons.displayId(id))

/**
 * Unlike categoryDrawable, the id goes straight to the label lookup without passing through
 * displayId.
 */
fun categoryLabel(id: String): Int = SharedCategoryIcons.label(id)

@Composable
fun CategoryArtwork(
    icon: String?,
    description: String? = null,
    modifier: Modifier = Modifier.size(28.dp),
) {
    // The background comes before the padding, so the circle fills the whole modifier size and the
    // image sits 2dp inside it. A caller-supplied modifier replaces the default 28dp size, so
    // callers must give their own size.
    Image(
        painter = painterResource(categoryDrawable(icon)),
        contentDescription = description,
        modifier = modifier
            .background(Color(0xFFF4E6C8), CircleShape)
            .padding(2.dp),
    )
}

@Composable
fun TagArtwork(
    tag: String,
    modifier: Modifier = Modifier.size(28.dp),
    repository: TagRepository = koinInject(),
) {
    // Until the repository emits, the map is empty, so icons[tag] is null and the fallback from
    // categoryDrawable(null) is shown.
    val icons by repository.icons.collectAsStateWithLifecycle(emptyMap())
    // The tag name itself becomes the content description.
    CategoryArtwork(icons[tag], tag, modifier)
}

@Composable
fun CategoryIconPicker(
    selected: String,
    enabled: Boolean,
    onSelect: (String) -> Unit,
) {
    // The title and the grid are emitted side by side with no wrapper, so the caller's layout
    // decides how they are arranged.
    Text(stringResource(R.string.category_icon), style = MaterialTheme.typography.titleSmall)
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // The ids are split into rows of four. For example, 10 ids give rows of 4, 4 and 2, and
        // the last row stays short rather than padded.
        CategoryIcons.ids.chunked(4).forEach { row ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Selection is plain string equality with the selected id. It drives both the
                // accessibility selected state and the primaryContainer highlight. The enabled
                // flag turns every button on or off together.
                row.forEach { id ->
                    FilledTonalIconButton(
                        onClick = { onSelect(id) },
                        modifier = Modifier
                            .size(52.dp)
                            .semantics { this.selected = selected == id },
                        enabled = enabled,
                        colors = IconButtonDefaults.filledTonalIconButtonColors(
                            containerColor = if (selected == id)
                                MaterialTheme.colorScheme.primaryContainer
                            else
                                MaterialTheme.colorScheme.surface,
                        ),
                    ) {
                        CategoryArtwork(
                            icon = id,
                            description = stringResource(categoryLabel(id)),
                            modifier = Modifier.size(36.dp),
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun CategoryCompletionRing(
    colors: List<Color>,
    modifier: Modifier = Modifier.size(24.dp),
) {
    // The theme colour is read outside the Canvas because the draw lambda is not composable.
    val placeholder = MaterialTheme.colorScheme.onSurface
    Canvas(modifier) {
        // With no colours, one placeholder-coloured segment is drawn over the background ring.
        val drawableColors = colors.ifEmpty { listOf(placeholder) }
        val stroke = 2.5.dp.toPx()
        val inset = 4.5.dp.toPx()
        // A stroke is centred on the arc's edge. Insetting the oval by half of 4.5dp lets the
        // 4.5dp background stroke just reach the canvas edge. At the default 24dp, the oval is
        // 19.5dp wide and starts at 2.25dp.
        val topLeft = Offset(inset / 2, inset / 2)
        val ringSize = Size(size.width - inset, size.height - inset)
        drawArc(
            color = placeholder,
            startAngle = 0f,
            sweepAngle = 360f,
            useCenter = false,
            topLeft = topLeft,
            size = ringSize,
            style = Stroke(width = inset),
        )
        // Segment i starts at sweep * i - 90 degrees, so segment 0 begins at twelve o'clock and
        // each next segment follows clockwise.
        val sweep = CategoryIcons.segmentSweep(drawableColors.size)
        drawableColors.forEachIndexed { index, color ->
            drawArc(
                color = color,
                startAngle = sweep * index - 90f,
                sweepAngle = sweep,
                useCenter = false,
                topLeft = topLeft,
                size = ringSize,
                style = Stroke(width = stroke),
            )
        }
    }
}

@Composable
fun CategoryIconStrip(
    tags: List<String>,
    onShowAll: () -> Unit,
    repository: TagRepository = koinInject(),
    modifier: Modifier = Modifier,
) {
    // Both flows are collected before the empty check below, so their subscriptions are set up
    // even when nothing is drawn.
    val icons by repository.icons.collectAsStateWithLifecycle(emptyMap())
    val storedColors by repository.colors.collectAsStateWithLifecycle(emptyMap())
    // colors.getValue below throws if this map lacks an entry for a tag, so assignTagColors must
    // return one entry for every tag.
    val colors = assignTagColors(tags, storedColors)
    if (tags.isEmpty()) return
    Row(
        modifier = modifier
            .heightIn(min = 48.dp)
            .clickable(onClick = onShowAll)
            .padding(horizontal = 4.dp)
            .semantics { contentDescription = tags.joinToString(", ") },
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each badge has a thin outline ring, then a 0.5dp gap, then a 2dp ring in the tag's
        // colour. The colour is forced fully opaque.
        tags.take(2).forEach { tag ->
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .border(0.5.dp, MaterialTheme.colorScheme.outline, CircleShape)
                    .padding(0.5.dp)
                    .border(
                        width = 2.dp,
                        color = Color(colors.getValue(tag)).copy(alpha = 1f),
                        shape = CircleShape,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                CategoryArtwork(icons[tag], modifier = Modifier.size(28.dp))
            }
        }
        // Only the first two tags get badges. For example, five tags show two badges and "+3".
        if (tags.size > 2) {
            Text(
                text = "+${tags.size - 2}",
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.secondaryContainer, CircleShape)
                    .padding(horizontal = 6.dp, vertical = 2.dp),
                color = MaterialTheme.colorScheme.onSecondaryContainer,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}
