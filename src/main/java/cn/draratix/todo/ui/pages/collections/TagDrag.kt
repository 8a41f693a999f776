package cn.draratix.todo.ui.pages.collections

import androidx.compose.ui.geometry.Offset

/** A tag being dragged in the tag cloud. */
internal data class TagDrag(
    val tag: String,
    val origin: Offset,
    val pointer: Offset,
    val delta: Offset = Offset.Zero,
)
