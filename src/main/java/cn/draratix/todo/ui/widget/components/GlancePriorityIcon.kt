/*
 * Renders a priority as a 20 dp Glance image. The priority supplies its icon resource and its name
 * resource, and the tint defaults to that priority's container color unless the caller passes
 * another.
 */
package cn.draratix.todo.ui.widget.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.layout.size
import androidx.glance.unit.ColorProvider
import cn.draratix.todo.logic.model.Priority
import cn.draratix.todo.utils.glanceContainerColor

/**
 * A tinted priority icon.
 */
@Composable
fun GlancePriorityIcon(
    priority: Priority,
    modifier: GlanceModifier = GlanceModifier,
    tint: ColorProvider = glanceContainerColor(priority)
) {
    val iconProvider = ImageProvider(priority.iconRes)
    val context = LocalContext.current
    // The resolved name becomes the content description, so screen readers announce the priority
    // rather than the bare icon.
    val name = context.getString(priority.nameRes)
    val colorFilter = ColorFilter.tint(tint)

    Image(
        provider = iconProvider,
        contentDescription = name,
        modifier = modifier.size(20.dp),
        colorFilter = colorFilter,
    )
}
