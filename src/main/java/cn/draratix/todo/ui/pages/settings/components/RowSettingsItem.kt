/*
 * Builds settings list items that show a title header above extra content, including two variants
 * whose extra content is a horizontally scrolling row with faded ends. MoreContentSettingsItem
 * draws the shared card: a clipped, padded background with a header row holding an optional
 * leading icon, the title, an optional description and optional trailing content, followed by the
 * caller's content. RowSettingsItem and LazyRowSettingsItem pass their header arguments straight
 * through to it and supply only the scrolling row as that content. RowSettingsItem scrolls a plain
 * Row driven by a ScrollState the caller can hoist, while LazyRowSettingsItem takes LazyListScope
 * item builders.
 */
package cn.draratix.todo.ui.pages.settings.components

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import cn.draratix.todo.ui.VerveDoDefaults
import cn.draratix.todo.utils.drawFadedEdge

/**
 * A settings item that contains a row of content that can be scrolled horizontally.
 * Supports [leadingIcon], [title], [description], [trailingContent], and content with a horizontal scrollable layout.
 *
 * This composable allows displaying a description alongside a horizontally scrollable row of content.
 * The scroll state and content layout are customizable, and the modifier handles the row with faded edges.
 *
 * @param modifier The [Modifier] to apply to the whole component.
 * @param leadingIcon Optional leading icon composable for the item (e.g., a drag handle or preference icon).
 * @param title The title that describes what this row contains.
 * @param description Optional description text shown under the title.
 * @param trailingContent Optional trailing composable, typically icons or buttons for interaction (e.g., edit, delete).
 * @param background The background color of the item. Defaults to a color based on current theme.
 * @param horizontalArrangement The alignment of the content inside the row. Defaults to start alignment.
 * @param verticalAlignment The vertical alignment of the content inside the row. Defaults to top alignment.
 * @param scrollState The state of the horizontal scroll. Defaults to a new scroll state object.
 * @param fadedEdgeWidth The width of the faded edges at the ends of the row.
 * @param maskColor The color used for the faded edge mask. Defaults to [VerveDoDefaults.Colors.container].
 * @param content The content inside the row, which will be scrolled horizontally.
 */
@Composable
fun RowSettingsItem(
    modifier: Modifier = Modifier,
    leadingIcon: @Composable (() -> Unit)? = null,
    title: String,
    description: String? = null,
    trailingContent: @Composable (() -> Unit)? = null,
    background: Color = VerveDoDefaults.Colors.container,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    scrollState: ScrollState = rememberScrollState(),
    fadedEdgeWidth: Dp,
    maskColor: Color = VerveDoDefaults.Colors.container,
    content: @Composable (RowScope.() -> Unit)
) {
    // The header arguments go through unchanged, and the shape always uses the shared default
    // because it is not forwarded. Unlike LazyRowSettingsItem, fadedEdgeWidth has no default here,
    // so every caller must pass one.
    MoreContentSettingsItem(
        modifier = modifier,
        leadingIcon = leadingIcon,
        title = title,
        description = description,
        trailingContent = trailingContent,
        background = background,
        content = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                    .drawWithContent {
                        // The children are drawn first, so the two edge masks land on top of them.
                        // The offscreen compositing layer above gives the row its own buffer, so
                        // any blending done by drawFadedEdge works on this row's pixels only and
                        // not on the card background behind it.
                        drawContent()
                        // Because drawWithContent sits before horizontalScroll in the chain, it
                        // draws at the visible viewport bounds rather than at the scrolled
                        // content's bounds. The faded edges therefore stay fixed at both ends
                        // while the children slide underneath.
                        drawFadedEdge(leftEdge = true, edgeWidth = fadedEdgeWidth, maskColor = maskColor)
                        // The same width and mask colour are used for both ends, so the fade is
                        // symmetric. Both masks are drawn whether or not the row is scrolled to
                        // either end.
                        drawFadedEdge(leftEdge = false, edgeWidth = fadedEdgeWidth, maskColor = maskColor)
                    }
                    .horizontalScroll(scrollState),
                horizontalArrangement = horizontalArrangement,
                verticalAlignment = verticalAlignment
            ) {
                // The caller's lambda runs in this Row's RowScope, so it can use weight and align
                // against the arrangement and alignment passed in.
                content()
            }
        }
    )
}

/**
 * A settings item that contains a lazy row of content that can be scrolled horizontally.
 * Supports [leadingIcon], [title], [description], [trailingContent], and content with a horizontal scrollable layout.
 *
 * This composable allows displaying a description alongside a horizontally scrollable row of content.
 * The content layout is customizable, and the modifier handles the row with faded edges.
 *
 * @param modifier The [Modifier] to apply to the whole component.
 * @param leadingIcon Optional leading icon composable for the item (e.g., a drag handle or preference icon).
 * @param title The title that describes what this row contains.
 * @param description Optional description text shown under the title.
 * @param trailingContent Optional trailing composable, typically icons or buttons for interaction (e.g., edit, delete).
 * @param background The background color of the item. Defaults to a color based on current theme.
 * @param horizontalArrangement The alignment of the content inside the row. Defaults to start alignment.
 * @param verticalAlignment The vertical alignment of the content inside the row. Defaults to top alignment.
 * @param fadedEdgeWidth The width of the faded edges at the ends of the row. Defaults to [VerveDoDefaults.Sizes.fadedEdgeWidth].
 * @param maskColor The color used for the faded edge mask. Defaults to [VerveDoDefaults.Colors.container].
 * @param content The content inside the row, which will be scrolled horizontally.
 */
@Composable
fun LazyRowSettingsItem(
    modifier: Modifier = Modifier,
    leadingIcon: @Composable (() -> Unit)? = null,
    title: String,
    description: String? = null,
    trailingContent: @Composable (() -> Unit)? = null,
    background: Color = VerveDoDefaults.Colors.container,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    fadedEdgeWidth: Dp = VerveDoDefaults.Sizes.fadedEdgeWidth,
    maskColor: Color = VerveDoDefaults.Colors.container,
    content: LazyListScope.() -> Unit
) {
    // This mirrors RowSettingsItem. The difference is that LazyRow keeps its own list state
    // internally, so no scroll position can be passed in or read back. Also, fadedEdgeWidth falls
    // back to VerveDoDefaults.Sizes.fadedEdgeWidth when omitted.
    MoreContentSettingsItem(
        modifier = modifier,
        leadingIcon = leadingIcon,
        title = title,
        description = description,
        trailingContent = trailingContent,
        background = background,
        content = {
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                    .drawWithContent {
                        // LazyRow scrolls internally, so no scroll modifier follows. This draw
                        // step already wraps the whole viewport, and drawing the children before
                        // the masks keeps the faded ends fixed over the visible items as they
                        // scroll.
                        drawContent()
                        // The left and right masks share the item's width and colour. By default
                        // the mask colour matches the default background, so changing only one of
                        // the two can make the fade visibly differ from the card.
                        drawFadedEdge(leftEdge = true, edgeWidth = fadedEdgeWidth, maskColor = maskColor)
                        // Only items the LazyRow has currently composed are drawn under the masks,
                        // because items scrolled off screen are not laid out.
                        drawFadedEdge(leftEdge = false, edgeWidth = fadedEdgeWidth, maskColor = maskColor)
                    },
                horizontalArrangement = horizontalArrangement,
                verticalAlignment = verticalAlignment,
                content = content
            )
        }
    )
}

/**
 * A settings item that can contain more content, supporting both [leadingIcon] and [trailingContent].
 * This component is designed to handle more complex layouts including a title, optional description, icons, and additional content.
 *
 * @param modifier The [Modifier] to apply to the whole component.
 * @param leadingIcon Optional leading icon composable for the item (e.g., a drag handle or preference icon).
 * @param title The title that describes what this row contains.
 * @param description Optional description text shown under the title.
 * @param trailingContent Optional trailing composable, typically icons or buttons for interaction (e.g., edit, delete).
 * @param background The background color of the item. Defaults to a color based on current theme.
 * @param shape The shape of the component. Defaults to a predefined shape.
 * @param content The composable content of the item (e.g., text, lists, buttons).
 */
@Composable
fun MoreContentSettingsItem(
    modifier: Modifier = Modifier,
    leadingIcon: @Composable (() -> Unit)? = null,
    title: String,
    description: String? = null,
    trailingContent: @Composable (() -> Unit)? = null,
    background: Color = VerveDoDefaults.Colors.container,
    shape: CornerBasedShape = VerveDoDefaults.defaultShape,
    content: @Composable (() -> Unit)
) {
    // Modifier order matters here. The clip comes before the background so the colour fills only
    // the rounded shape, and the padding comes after both so it insets the content while the
    // background still reaches the clipped edge. Callers' modifiers are applied first, outside all
    // of this.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(shape)
            .background(background)
            .padding(
                horizontal = VerveDoDefaults.settingsItemHorizontalPadding,
                vertical = VerveDoDefaults.settingsItemVerticalPadding
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header row top-aligns everything, so a tall description does not vertically centre
        // the icon or trailing content against it.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Leading icon
            if (leadingIcon != null) {
                // When the icon is null, no slot is reserved and the title starts at the padded
                // left edge. No spacing is added between icon and title, so any gap has to come
                // from the icon itself.
                leadingIcon()
            }

            // Title and description
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Title
                Text(
                    text = title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleLarge.copy(
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 20.sp
                    )
                )

                // Description
                description?.let {
                    // The description has no maxLines limit, so it wraps over as many lines as
                    // needed and the header grows. The title is different: it is cut to one line
                    // with an ellipsis.
                    Text(
                        text = it,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    )
                }
            }

            // Trailing content
            if (trailingContent != null) {
                // The weight(1f) on the title column takes all leftover width, which pushes this
                // trailing slot to the far right. For example, on a 360dp-wide row with a 40dp
                // icon and 48dp trailing content, the title column gets the remaining 272dp.
                trailingContent()
            }
        }

        // Additional content
        content()
    }
}
