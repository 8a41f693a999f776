/*
 * Adapts a content-type function to index lookups into the list, for indexes within range.
 */
package cn.draratix.todo.ui.pages.collections

class TaskItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
