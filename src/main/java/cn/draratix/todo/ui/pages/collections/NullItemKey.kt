/*
 * A key function that ignores its argument and always returns null.
 */
package cn.draratix.todo.ui.pages.collections

private object NullItemKey : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = null
}
