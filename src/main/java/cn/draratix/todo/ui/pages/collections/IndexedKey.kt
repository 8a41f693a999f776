/*
 * Adapts a per-item key function to index-based lookup; an out-of-range index throws.
 */
package cn.draratix.todo.ui.pages.collections

private class IndexedKey(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
