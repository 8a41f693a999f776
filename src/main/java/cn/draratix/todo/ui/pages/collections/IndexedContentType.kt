/*
 * Turns a per-item content type function into an index-based one; an out-of-range index throws.
 */
package cn.draratix.todo.ui.pages.collections

private class IndexedContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
