/*
 * Tracks a drag-to-reorder gesture over a set of tags. Each tag reports its layout through record;
 * start turns the touch point into root coordinates, move adds drag deltas, and drop hit-tests the
 * pointer against the other tags' root bounds before moveTo emits the new order through onReorder.
 * The drag lives in Compose state, so reads of offset, isDragging and isTarget recompose as it
 * changes.
 */
package cn.draratix.todo.ui.pages.editor.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot

class EditorTagReordering(
    val tags: List<String>,
    private val onReorder: (List<String>) -> Unit,
) {
    private val coordinates = mutableMapOf<String, LayoutCoordinates>()
    private var drag by mutableStateOf<Drag?>(null)

    fun retainVisibleTags(visibleTags: List<String>) {
        coordinates.keys.retainAll(visibleTags.toSet())
    }

    fun record(tag: String, layout: LayoutCoordinates) {
        coordinates[tag] = layout
    }

    fun start(tag: String, point: Offset) {
        // A drag only starts if this tag's coordinates were recorded and are still attached;
        // otherwise the call does nothing.
        val layout = coordinates[tag]?.takeIf { it.isAttached } ?: return
        drag = Drag(tag, layout.localToRoot(point))
    }

    fun move(amount: Offset) {
        drag = drag?.let { active -> active.copy(offset = active.offset + amount) }
    }

    fun drop() {
        val active = drag ?: return
        val hovered = target()
        // target() is read before cancel() because it returns null once the drag is cleared.
        cancel()
        if (hovered != null) {
            moveTo(active.tag, tags.indexOf(hovered))
        }
    }

    fun cancel() {
        drag = null
    }

    fun offset(tag: String): Offset {
        return drag?.takeIf { it.tag == tag }?.offset ?: Offset.Zero
    }

    fun isDragging(tag: String): Boolean {
        return drag?.tag == tag
    }

    fun isTarget(tag: String): Boolean {
        return target() == tag
    }

    fun moveTo(tag: String, index: Int): Boolean {
        // Example: with tags [a, b, c], moveTo(a, 2) removes a to get [b, c], then inserts it at 2
        // to give [b, c, a].
        if (index !in tags.indices || tags[index] == tag) return false
        val reordered = tags.toMutableList()
        reordered.remove(tag)
        reordered.add(index, tag)
        onReorder(reordered)
        return true
    }

    private fun target(): String? {
        val active = drag ?: return null
        // The pointer's root position is its start plus the accumulated offset; the first other
        // attached tag whose bounds contain it is the target.
        val pointer = active.start + active.offset
        return tags.firstNotNullOfOrNull { tag ->
            if (tag == active.tag) return@firstNotNullOfOrNull null
            val layout = coordinates[tag]?.takeIf { it.isAttached } ?: return@firstNotNullOfOrNull null
            tag.takeIf { layout.boundsInRoot().contains(pointer) }
        }
    }

    private data class Drag(
        val tag: String,
        val start: Offset,
        val offset: Offset = Offset.Zero,
    )
}
