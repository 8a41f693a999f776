/*
 * Fallback contentType that returns null for any item.
 */
package cn.draratix.todo.ui.pages.detail

/**
 * 默认 subtask contentType 函数
 */
object SubtaskItemKeyDefault : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
