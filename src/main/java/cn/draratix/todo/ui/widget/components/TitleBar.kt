/*
 * Draws a widget header row, with the title filling the left and a bold task count on the right,
 * each kept to one line in the large title style.
 */
package cn.draratix.todo.ui.widget.components

import androidx.compose.runtime.Composable
import androidx.glance.GlanceComposable
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Row
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

import cn.draratix.todo.ui.VerveDoDefaults
import cn.draratix.todo.utils.GlanceTypography

@Composable
@GlanceComposable
fun GlanceTitleBar(
    title: String,
    taskCount: String,
    modifier: GlanceModifier = GlanceModifier
) {
    // The horizontal padding value also sets the top inset, so changing it moves the row down from
    // the widget's edge as well.
    Row(
        modifier = modifier
            .padding(horizontal = VerveDoDefaults.screenHorizontalPadding)
            .padding(top = VerveDoDefaults.screenHorizontalPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // defaultWeight gives the title all the width the count leaves, which keeps the count at
        // the right edge; a long title is cut to one line.
        Text(
            text = title,
            modifier = GlanceModifier.defaultWeight(),
            style = GlanceTypography.titleLarge,
            maxLines = 1
        )
        Text(
            text = taskCount,
            style = GlanceTypography.titleLarge.copy(fontWeight = FontWeight.Bold),
            maxLines = 1
        )
    }
}
