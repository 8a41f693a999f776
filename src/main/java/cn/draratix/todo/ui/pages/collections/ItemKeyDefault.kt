/*
 * A shared function object that ignores its argument and always returns null.
 */
package cn.draratix.todo.ui.pages.collections

object ItemKeyDefault : (Any?) -> Nothing?
{
    override fun invoke(p1: Any?): Nothing? = null
}
