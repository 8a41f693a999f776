/*
 * Bundles a tag drag's callbacks; start and move receive pointer offsets, drop and cancel end it.
 */
package cn.draratix.todo.ui.pages.collections

import androidx.compose.ui.geometry.Offset

internal data class TagDragActions(
    val start: (Offset) -> Unit,
    val move: (Offset) -> Unit,
    val drop: () -> Unit,
    val cancel: () -> Unit,
)
