/*
 * The app's shared design values: paddings, shapes, sizes and the colours that the screens, the
 * settings rows and the widgets lay themselves out with. The colours that follow the theme are
 * read from MaterialTheme, so they are only available inside the theme.
 */
package cn.draratix.todo.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonShapes
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ToggleButtonColors
import androidx.compose.material3.ToggleButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3ExpressiveApi::class)
object VerveDoDefaults {
    val contentPadding = 16.dp
    val screenHorizontalPadding = 16.dp
    val screenVerticalPadding = 8.dp
    /** Gap between neighbouring settings rows. */
    val settingsItemPadding = 2.dp
    val settingsItemHorizontalPadding = 16.dp
    val settingsItemVerticalPadding = 14.dp
    val fabSize = 80.dp

    val defaultShape: CornerBasedShape = RoundedCornerShape(20.dp)
    val screenContainerShape: Shape = RoundedCornerShape(24.dp)

    /** Settings rows round further while pressed. */
    val shapes = ButtonShapes(shape = RoundedCornerShape(20.dp), pressedShape = RoundedCornerShape(8.dp))

    val shapesDefaultAnimationSpec: FiniteAnimationSpec<Float>
        @Composable get() = MaterialTheme.motionScheme.fastSpatialSpec()

    val toggleButtonColors: ToggleButtonColors
        @Composable get() = ToggleButtonDefaults.colors()

    object Colors {
        /** Behind every screen. */
        val background: Color
            @Composable get() = MaterialTheme.colorScheme.surface

        /** Settings rows and other cards laid on the background. */
        val container: Color
            @Composable get() = MaterialTheme.colorScheme.surfaceContainer

        /** Behind the white check mark of a completed widget task. */
        val green = Color(0xFF2E7D32)
    }

    object Sizes {
        val fadedEdgeWidth = 24.dp

        object EmptyTip {
            val default = 96.dp
            val large = 160.dp
        }
    }
}
