/*
 * Gives a screen's content a rounded surface in the app background colour, inset horizontally by
 * the standard screen padding.
 */
package cn.draratix.todo.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.draratix.todo.ui.VerveDoDefaults

/**
 * Vertical padding is zero, so the surface reaches the top and bottom bounds that the caller's
 * modifier allows.
 */
@Composable
fun RoundedScreenContainer(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Surface(
        modifier = modifier.padding(horizontal = VerveDoDefaults.screenHorizontalPadding, vertical = 0.dp),
        shape = VerveDoDefaults.screenContainerShape,
        color = VerveDoDefaults.Colors.background,
        content = content
    )
}
