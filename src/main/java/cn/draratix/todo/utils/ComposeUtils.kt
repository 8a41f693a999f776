/*
 * Drawing helpers shared by the screens: the tint of each priority, the faded ends of scrolling
 * rows and the connected shapes of a row of toggle buttons.
 */
package cn.draratix.todo.utils

import androidx.compose.material3.ButtonGroupDefaults
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ToggleButtonShapes
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import cn.draratix.todo.logic.model.Priority

/**
 * Urgent levels take the error and tertiary colours, the default a neutral one.
 */
@Composable
fun containerColor(priority: Priority): Color = when (priority) {
    Priority.Highest -> MaterialTheme.colorScheme.error
    Priority.High -> MaterialTheme.colorScheme.tertiary
    Priority.Default -> MaterialTheme.colorScheme.onSurfaceVariant
    Priority.Low -> MaterialTheme.colorScheme.secondary
    Priority.Lowest -> MaterialTheme.colorScheme.outline
}

/**
 * Fades out what is already drawn towards one edge: the mask is opaque at the edge and clear
 * edgeWidth inside it, and it removes the content under it (BlendMode.DstOut), so it needs an
 * offscreen layer to leave the background alone.
 */
fun DrawScope.drawFadedEdge(leftEdge: Boolean, edgeWidth: Dp, maskColor: Color) {
    val width = edgeWidth.toPx().coerceAtMost(size.width)
    val start = if (leftEdge) 0f else size.width - width
    val colors = if (leftEdge) listOf(maskColor, Color.Transparent) else listOf(Color.Transparent, maskColor)
    drawRect(
        brush = Brush.horizontalGradient(colors, startX = start, endX = start + width),
        topLeft = Offset(start, 0f),
        size = Size(width, size.height),
        blendMode = BlendMode.DstOut,
    )
}

/**
 * The first button of the row gets the leading shapes, the last the trailing ones, the rest the
 * middle ones.
 */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun toggleButtonShapesIn(index: Int, items: List<*>): ToggleButtonShapes = when (index) {
    0 -> ButtonGroupDefaults.connectedLeadingButtonShapes()
    items.lastIndex -> ButtonGroupDefaults.connectedTrailingButtonShapes()
    else -> ButtonGroupDefaults.connectedMiddleButtonShapes()
}
