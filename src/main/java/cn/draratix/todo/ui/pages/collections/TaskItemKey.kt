/*
 * Adapts an item key function to index lookups into the list.
 */
package cn.draratix.todo.ui.pages.collections

class TaskItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
