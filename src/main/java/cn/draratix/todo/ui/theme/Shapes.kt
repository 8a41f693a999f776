/*
 * shapeByInteraction morphs a control between its resting and pressed shapes. Rounded shapes have
 * their corner sizes interpolated as the press animates; any other pair switches at the press.
 */
package cn.draratix.todo.ui.theme

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonShapes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.util.lerp

@Composable
fun shapeByInteraction(
    shapes: ButtonShapes,
    pressed: Boolean,
    animationSpec: FiniteAnimationSpec<Float>,
): Shape {
    // progress animates from 0 at rest to 1 while pressed, at the speed set by animationSpec.
    val progress by animateFloatAsState(if (pressed) 1f else 0f, animationSpec)
    val from = shapes.shape
    val to = shapes.pressedShape
    // Without two rounded shapes there is nothing to interpolate, so the result jumps between the
    // two at the press.
    if (from !is RoundedCornerShape || to !is RoundedCornerShape) return if (pressed) to else from
    return object : Shape {
        override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
            // Corners become pixels against the real size, since a CornerSize may be a percentage:
            // at 100×48 px, 50 % gives 24 px, 8 dp at density 2 gives 16 px, and at progress 0.5
            // the corner is 20 px.
            fun corner(a: CornerSize, b: CornerSize) =
                CornerSize(lerp(a.toPx(size, density), b.toPx(size, density), progress))
            // Start and end corners are kept apart, and layoutDirection is passed on, so
            // right-to-left layouts mirror the shape.
            return RoundedCornerShape(
                topStart = corner(from.topStart, to.topStart),
                topEnd = corner(from.topEnd, to.topEnd),
                bottomEnd = corner(from.bottomEnd, to.bottomEnd),
                bottomStart = corner(from.bottomStart, to.bottomStart),
            ).createOutline(size, layoutDirection, density)
        }
    }
}
