/*
 * Draws each tag as a thin vertical color bar in a Glance widget, with colors resolved through
 * assignTagColors and the given tag-to-color map. Bars wrap into rows of up to six, and the column
 * announces the comma-joined tag names for accessibility.
 */
package cn.draratix.todo.ui.widget.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.background
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.semantics.contentDescription
import androidx.glance.semantics.semantics
import cn.draratix.todo.logic.assignTagColors

@Composable
fun TagColorStrokes(
    tags: List<String>,
    colors: Map<String, Int>
) {
    // With no tags nothing is emitted, not even the bottom padding.
    if (tags.isEmpty()) return

    val tagColors = assignTagColors(tags, colors)

    Column(
        modifier = GlanceModifier
            .padding(bottom = 8.dp)
            .semantics { contentDescription = tags.joinToString(separator = ", ") },
    ) {
        // Seven tags give two rows: six bars, then one.
        tags.chunked(6).forEach { chunk ->
            Row(modifier = GlanceModifier.padding(vertical = 1.dp)) {
                chunk.forEach { tag ->
                    val color = tagColors.getValue(tag)
                    Spacer(
                        modifier = GlanceModifier
                            .width(3.dp)
                            .height(32.dp)
                            .background(Color(color)),
                    )
                    Spacer(GlanceModifier.width(2.dp))
                }
            }
        }
    }
}
