/*
 * Draws one tappable settings row, offered through five SettingsItem overloads that each turn
 * their arguments into the next one's form: a drawable resource id becomes a Painter, a Painter or
 * ImageVector becomes a composable icon slot, and a title and description become headline and
 * supporting slots. Only the last overload lays anything out. It puts the leading slot, a column
 * of headline and supporting text, and the trailing slot in a Row inside a clickable Surface. That
 * Surface and the shape lookup share one interaction source, so a press changes the row's shape,
 * and each tap gives haptic feedback before the caller's onClick runs.
 */
package cn.draratix.todo.ui.pages.settings.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ButtonShapes
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import cn.draratix.todo.ui.VerveDoDefaults
import cn.draratix.todo.ui.theme.shapeByInteraction
import cn.draratix.todo.utils.VibrationUtils

/**
 * @param leadingIconRes Leading icon drawable resource
 * @param title Primary text
 * @param titleMaxLines The maximum length of the title text
 * @param description Support text
 */
@Composable
fun SettingsItem(
    modifier: Modifier = Modifier,
    leadingIconRes: Int,
    title: String,
    titleMaxLines: Int = 1,
    description: String? = null,
    onClick: () -> Unit = {}
) {
    // Because painterResource returns a Painter, this call resolves to the Painter overload.
    // trailingContent, background and shapes are not passed, so rows built from a resource id
    // always use their defaults.
    SettingsItem(
        modifier = modifier,
        leadingIcon = painterResource(leadingIconRes),
        title = title,
        titleMaxLines = titleMaxLines,
        description = description,
        onClick = onClick
    )
}

/**
 * @param leadingIcon Leading image icon
 * @param title Primary text
 * @param description Support text
 * @param trailingContent Trailing content
 * @param background Container color
 * @param onClick Click event
 */
@Composable
fun SettingsItem(
    modifier: Modifier = Modifier,
    leadingIcon: Painter? = null,
    title: String,
    titleMaxLines: Int = 1,
    description: String? = null,
    trailingContent: (@Composable () -> Unit)? = null,
    background: Color = VerveDoDefaults.Colors.container,
    shapes: ButtonShapes = VerveDoDefaults.shapes,
    onClick: () -> Unit = {}
) {
    // A null leadingIcon stays null rather than becoming an empty lambda, so the final overload
    // skips the icon slot and adds no end padding.
    SettingsItem(
        modifier = modifier,
        leadingIcon = leadingIcon?.let<Painter, @Composable () -> Unit> {
            {
                // The end padding matches the row's horizontal padding, which sets the gap between
                // the icon and the text column. A null contentDescription leaves the icon out of
                // accessibility, so the title is what screen readers announce.
                Icon(
                    painter = it,
                    contentDescription = null,
                    modifier = Modifier.padding(
                        end = VerveDoDefaults.settingsItemHorizontalPadding
                    ),
                    tint = MaterialTheme.colorScheme.onSurface
                )
            }
        },
        title = title,
        titleMaxLines = titleMaxLines,
        description = description,
        trailingContent = trailingContent,
        background = background,
        shapes = shapes,
        onClick = onClick
    )
}

/**
 * @param leadingIcon Leading image vector icon
 * @param title Primary text
 * @param description Support text
 * @param trailingContent Trailing content
 * @param background Container color
 * @param onClick Click event
 */
@Composable
fun SettingsItem(
    modifier: Modifier = Modifier,
    leadingIcon: ImageVector? = null,
    title: String,
    titleMaxLines: Int = 1,
    description: String? = null,
    trailingContent: (@Composable () -> Unit)? = null,
    background: Color = VerveDoDefaults.Colors.container,
    shapes: ButtonShapes = VerveDoDefaults.shapes,
    onClick: () -> Unit = {}
) {
    // This does the same as the Painter overload, but for an ImageVector. Both end up at the
    // overload that takes a composable leading slot.
    SettingsItem(
        modifier = modifier,
        leadingIcon = leadingIcon?.let<ImageVector, @Composable () -> Unit> {
            {
                // This is styled the same as the Painter icon, so rows look alike whichever icon
                // type the caller passes.
                Icon(
                    imageVector = it,
                    contentDescription = null,
                    modifier = Modifier.padding(
                        end = VerveDoDefaults.settingsItemHorizontalPadding
                    ),
                    tint = MaterialTheme.colorScheme.onSurface
                )
            }
        },
        title = title,
        titleMaxLines = titleMaxLines,
        description = description,
        trailingContent = trailingContent,
        background = background,
        shapes = shapes,
        onClick = onClick
    )
}

/**
 * @param leadingIcon Leading content item of this [SettingsItem] with composable function.
 * @param title Primary text
 * @param description Support text
 * @param background Container color
 * @param onClick Click event
 */
@Composable
fun SettingsItem(
    modifier: Modifier = Modifier,
    leadingIcon: (@Composable () -> Unit)? = null,
    title: String,
    titleMaxLines: Int = 1,
    description: String? = null,
    trailingContent: (@Composable () -> Unit)? = null,
    background: Color = VerveDoDefaults.Colors.container,
    shapes: ButtonShapes = VerveDoDefaults.shapes,
    onClick: () -> Unit = {}
) {
    // headlineContent is a named argument here, so the call resolves to the slot-based overload
    // that does the layout.
    SettingsItem(
        modifier = modifier,
        leadingIcon = leadingIcon,
        headlineContent = {
            Text(
                text = title,
                maxLines = titleMaxLines,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.titleLarge.copy(
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 20.sp
                )
            )
        },
        supportingContent = {
            if (description != null) {
                // This lambda is always passed, even when description is null, in which case it
                // draws nothing. Unlike the title, this text has no maxLines limit, so it wraps
                // onto as many lines as it needs.
                Text(
                    text = description,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                )
            }
        },
        trailingContent = trailingContent,
        background = background,
        shapes = shapes,
        onClick = onClick
    )
}

/**
 * @param leadingIcon Leading content item of this [SettingsItem] with composable function.
 * @param headlineContent The headline text of the list item
 * @param supportingContent The supporting text of the list item
 * @param trailingContent Trailing content item of this [SettingsItem] with composable function.
 * @param background Container color
 * @param interactionSource The MutableInteractionSource representing the stream of Interactions for this item
 * */
@Composable
fun SettingsItem(
    modifier: Modifier = Modifier,
    leadingIcon: (@Composable () -> Unit)? = null,
    headlineContent: (@Composable () -> Unit)? = null,
    supportingContent: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null,
    background: Color = VerveDoDefaults.Colors.container,
    shapes: ButtonShapes = VerveDoDefaults.shapes,
    interactionSource: MutableInteractionSource? = null,
    onClick: () -> Unit = {}
) {
    // The View is captured during composition because the click lambda runs later, outside
    // composition, where LocalView cannot be read.
    val view = LocalView.current
    // A caller-supplied source takes precedence. Otherwise remember keeps one source across
    // recompositions, and a new source on every recomposition would lose track of a press in
    // progress.
    val interactions = interactionSource ?: remember { MutableInteractionSource() }
    // This becomes true while the Surface below reports a press on this same source. That only
    // works because the same object is passed to the Surface as its interactionSource.
    val isPressed by interactions.collectIsPressedAsState()
    // The pressed flag picks which of the given shapes applies, and the change between them
    // animates with the default spec. Recomposition on press or release updates the Surface's
    // shape.
    val shape = shapeByInteraction(
        shapes = shapes,
        pressed = isPressed,
        animationSpec = VerveDoDefaults.shapesDefaultAnimationSpec
    )

    // Haptic feedback runs before the caller's onClick, so even the default no-op onClick still
    // vibrates.
    Surface(
        onClick = {
            VibrationUtils.performHapticFeedback(view)
            onClick()
        },
        modifier = modifier.fillMaxWidth(),
        shape = shape,
        color = background,
        interactionSource = interactions
    ) {
        // The padding sits inside the Surface, so the tappable area and background cover the
        // padded space as well.
        Row(
            modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(
                horizontal = VerveDoDefaults.settingsItemHorizontalPadding,
                vertical = VerveDoDefaults.settingsItemVerticalPadding
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A missing leading slot adds neither a gap nor an empty space, so the text column
            // starts right after the padding.
            leadingIcon?.invoke()
            // weight(1F) gives the column whatever width the leading and trailing slots leave
            // over. This pushes the trailing content to the end edge and keeps long text from
            // squeezing it out.
            Column(
                modifier = Modifier.weight(1F),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The headline and the supporting text stack top-down and left-aligned, while the
                // Row centres the whole column vertically against the icon and trailing content.
                headlineContent?.invoke()
                supportingContent?.invoke()
            }
            // With no trailing slot, the weighted column takes the full remaining width up to the
            // end padding.
            trailingContent?.invoke()
        }
    }
}
