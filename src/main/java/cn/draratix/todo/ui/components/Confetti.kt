/*
 * A burst of confetti over the whole screen, shown when a task gets completed. While isActive is
 * true, pieces in the theme's accent colours fly out from a point near the top, fall, spin and
 * fade; after the burst, onVisibilityChange(false) hands the visibility back. It draws only, so
 * taps go through to the screen below.
 */
package cn.draratix.todo.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.rotate
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

/** Seconds from the burst until the last piece has faded. */
private const val BURST_SECONDS = 2.5f

/** Fall acceleration, in screen heights per second squared. */
private const val GRAVITY = 0.9f

private class Piece(val angle: Float, val speed: Float, val spin: Float, val size: Float, val color: Color)

@Composable
fun Confetti(
    modifier: Modifier = Modifier,
    isActive: Boolean,
    onVisibilityChange: (Boolean) -> Unit,
) {
    if (!isActive) return
    val palette = with(MaterialTheme.colorScheme) { listOf(primary, secondary, tertiary, error, primaryContainer) }
    val pieces = remember {
        List(120) {
            Piece(
                angle = Random.nextFloat() * 2f * Math.PI.toFloat(),
                speed = 0.15f + Random.nextFloat() * 0.45f,
                spin = Random.nextFloat() * 720f - 360f,
                size = 6f + Random.nextFloat() * 8f,
                color = palette[it % palette.size],
            )
        }
    }
    var seconds by remember { mutableFloatStateOf(0f) }
    LaunchedEffect(Unit) {
        val start = withFrameNanos { it }
        while (seconds < BURST_SECONDS) {
            seconds = (withFrameNanos { it } - start) / 1_000_000_000f
        }
        onVisibilityChange(false)
    }
    Canvas(modifier) {
        val alpha = (1f - seconds / BURST_SECONDS).coerceIn(0f, 1f)
        pieces.forEach { piece ->
            val x = size.width * (0.5f + cos(piece.angle) * piece.speed * seconds)
            val y = size.height * (0.3f + sin(piece.angle) * piece.speed * seconds + GRAVITY * seconds * seconds / 2f)
            val dimension = piece.size * density
            rotate(piece.spin * seconds, Offset(x, y)) {
                drawRect(piece.color, Offset(x, y), Size(dimension, dimension * 0.6f), alpha = alpha)
            }
        }
    }
}
