/*
 * Draws tag badges and a multi-color category ring for a Glance app widget. Because Glance images
 * here come from bitmaps, each ring is painted on an Android Canvas inside remember and then shown
 * through ImageProvider. GlanceCategoryIcons reads tag icons and colors from the TagRepository
 * flows, shows at most two tags as colored rings with an icon on top, and collapses the rest into
 * a "+N" chip. GlanceCategoryRing splits one ring into equal arcs, one per color, over a
 * theme-colored track.
 */
package cn.draratix.todo.ui.widget.components

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.background
import androidx.glance.appwidget.cornerRadius
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.semantics.contentDescription
import androidx.glance.semantics.semantics
import androidx.glance.text.Text
import cn.draratix.todo.logic.TagRepository
import cn.draratix.todo.logic.assignTagColors
import cn.draratix.todo.ui.components.categoryDrawable
import cn.draratix.todo.utils.GlanceTypography
import org.koin.core.context.GlobalContext
import studio.beldavan.vervetwodo.integration.CategoryIcons

@Composable
fun GlanceCategoryIcons(tags: List<String>) {
    // An empty list renders nothing, so no repository lookup or Row is created.
    if (tags.isEmpty()) return

    // The repository is fetched from the Koin root scope once and kept across recompositions.
    val tagRepository = remember { GlobalContext.get().get<TagRepository>() }
    // Both flows start as empty maps, so the first frame renders before any stored icons or colors
    // arrive.
    val tagIcons by tagRepository.icons.collectAsState(emptyMap())
    val tagColors by tagRepository.colors.collectAsState(emptyMap())
    val tagColorMap = assignTagColors(tags, tagColors)
    // Theme color resolved to a plain ARGB int so it can be used by the Canvas paint below.
    val outline = GlanceTheme.colors.outline.getColor(LocalContext.current).toArgb()

    Row(
        modifier = GlanceModifier.semantics {
            // The description lists every tag, including those hidden behind the "+N" chip.
            contentDescription = tags.joinToString(", ")
        },
        verticalAlignment = Alignment.CenterVertically
    ) {
        tags.take(2).forEach { tag ->
            val tagColor = tagColorMap.getValue(tag)
            // Forces full alpha on the tag color, so a color stored without alpha still draws as
            // opaque.
            val tagColorValue = 0xFF000000.toInt() or tagColor
            // Keyed on both colors, so the bitmap is redrawn only when the tag color or theme
            // outline changes.
            val ringBitmap = remember(tagColorValue, outline) {
                val size = 144
                val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                val cx = size / 2f
                val cy = size / 2f
                // With size 144 the center is 72 and the outline radius is 71, so its 2px stroke
                // spans 70..72 and stays inside the bitmap.
                val radius = size / 2f - 1
                val ringWidth = 8f
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 2f
                paint.color = outline
                canvas.drawCircle(cx, cy, radius, paint)
                paint.strokeWidth = ringWidth
                paint.color = tagColorValue
                // The radius is 71 - 4 - 1 = 66, so the 8px ring spans 62..70 and just meets the
                // inside edge of the outline.
                canvas.drawCircle(cx, cy, radius - ringWidth / 2f - 1, paint)
                bitmap
            }
            Box(
                modifier = GlanceModifier.size(36.dp),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    provider = ImageProvider(ringBitmap),
                    contentDescription = null,
                    modifier = GlanceModifier.size(36.dp)
                )
                // The 28dp icon sits centered over the 36dp ring bitmap; a 14dp corner radius
                // makes its background a circle.
                Image(
                    provider = ImageProvider(categoryDrawable(tagIcons[tag])),
                    contentDescription = tag,
                    modifier = GlanceModifier
                        .size(28.dp)
                        .background(Color(0xFFF4E6C8))
                        .cornerRadius(14.dp)
                        .padding(2.dp)
                )
            }
            Spacer(GlanceModifier.width(6.dp))
        }
        // For 5 tags two are drawn and the chip reads "+3".
        if (tags.size > 2) {
            Text(
                text = "+${tags.size - 2}",
                modifier = GlanceModifier
                    .background(GlanceTheme.colors.secondaryContainer)
                    .cornerRadius(12.dp)
                    .padding(horizontal = 6.dp, vertical = 2.dp),
                style = GlanceTypography.labelMedium.copy(color = GlanceTheme.colors.onSecondaryContainer)
            )
        }
    }
}

@Composable
fun GlanceCategoryRing(colors: List<Int>, description: String) {
    // The onSurface theme color; it is used for the track and as the fallback segment color.
    val trackColor = GlanceTheme.colors.onSurface.getColor(LocalContext.current).toArgb()
    val ringBitmap = remember(colors, trackColor) {
        val size = 96
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // With no colors, one full segment is drawn in the track color.
        val renderColors = colors.ifEmpty { listOf(trackColor) }
        val strokeWidth = 18f
        // With size 96 and stroke 18 the radius is 39, so the track spans 30..48 from the center
        // and touches the bitmap edge.
        val radius = size / 2f - strokeWidth / 2f
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.color = trackColor
        val rect = RectF(
            size / 2f - radius,
            size / 2f - radius,
            size / 2f + radius,
            size / 2f + radius
        )
        canvas.drawArc(
            rect,
            0f,
            360f,
            false,
            paint
        )
        // The thinner 10px segments span 34..44, centered on the wider track.
        paint.strokeWidth = 10f
        val sweep = CategoryIcons.segmentSweep(renderColors.size)
        renderColors.forEachIndexed { index, color ->
            paint.color = color
            // Canvas angles run clockwise from three o'clock, so -90 starts the first segment at
            // the top. With a sweep of 120, three colors would start at -90, 30 and 150.
            val startAngle = -90f + sweep * index
            canvas.drawArc(
                rect,
                startAngle,
                sweep,
                false,
                paint
            )
        }
        bitmap
    }
    Image(
        provider = ImageProvider(ringBitmap),
        contentDescription = description,
        modifier = GlanceModifier.size(24.dp)
    )
}
