/*
 * Draws a placeholder graphic: a tinted icon centered in a filled, clipped shape, with the icon
 * picked by an EmptyTipType value.
 */
package cn.draratix.todo.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import cn.draratix.todo.R
import cn.draratix.todo.ui.VerveDoDefaults

/**
 * Leaving contentColor unset derives it from containerColor through contentColorFor, so the tint
 * follows a theme container color.
 */
@Composable
fun EmptyTip(
    modifier: Modifier = Modifier,
    type: EmptyTipType,
    size: Dp = VerveDoDefaults.Sizes.EmptyTip.default,
    shape: Shape = CircleShape,
    containerColor: Color = MaterialTheme.colorScheme.secondaryContainer,
    contentColor: Color = contentColorFor(containerColor)
) {
    // Padding comes before size, so it sits outside the sized shape, and clip precedes background
    // so the fill takes the shape.
    Box(
        modifier = modifier
            .padding(VerveDoDefaults.screenHorizontalPadding)
            .size(size)
            .clip(shape)
            .background(containerColor),
        contentAlignment = Alignment.Center
    ) {
        val painter = painterResource(
            when (type) {
                EmptyTipType.List -> R.drawable.ic_list_no_item
                EmptyTipType.Search -> R.drawable.ic_search_not_found
                EmptyTipType.TaskCompleted -> R.drawable.ic_thumb_up
            }
        )
        // The icon is half the container, so a 96 dp size gives 48 dp, and its null description
        // marks it decorative.
        Icon(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.size(size / 2),
            tint = contentColor
        )
    }
}
