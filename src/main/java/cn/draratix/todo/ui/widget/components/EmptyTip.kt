/*
 * Draws a Glance widget placeholder: one localized no-tasks message centered in a box that fills
 * the available space, styled as label text in the theme's on-surface-variant color.
 */
package cn.draratix.todo.ui.widget.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.LocalContext
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxSize
import androidx.glance.text.Text
import cn.draratix.todo.R
import cn.draratix.todo.utils.GlanceTypography

@Composable
fun GlanceTaskEmptyTip(
    modifier: GlanceModifier = GlanceModifier
) {
    val context = LocalContext.current
    // The string lookup is remembered per context, so it runs again only when the composition's
    // context changes.
    val tip = remember(context) { context.getString(R.string.tip_no_task_brief) }

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = tip,
            style = GlanceTypography.labelLarge.copy(
                color = GlanceTheme.colors.onSurfaceVariant,
            ),
        )
    }
}
