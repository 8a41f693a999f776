/*
 * Adapts a per-item content-type function to index lookup over a fixed list.
 */
package cn.draratix.todo.ui.pages.collections

/**
 * 列表项内容类型提供器。
 */
class ItemContentTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = contentType(items[index])
}
