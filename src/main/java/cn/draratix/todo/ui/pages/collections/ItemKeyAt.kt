/*
 * Adapts a per-item key function to index lookup over a fixed list.
 */
package cn.draratix.todo.ui.pages.collections

/**
 * 列表项 key 提供器。
 */
class ItemKeyAt(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {

    override fun invoke(index: Int): Any = key(items[index])
}
