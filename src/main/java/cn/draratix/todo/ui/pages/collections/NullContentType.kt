/*
 * Maps any value to null, for callers expecting a content-type function.
 */
package cn.draratix.todo.ui.pages.collections

/**
 * 空内容类型。
 */
object NullContentType : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? = null
}
