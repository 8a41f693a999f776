/*
 * A key function that returns null for every item.
 */
package cn.draratix.todo.ui.pages.collections

object NoItemKey : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? = null
}
