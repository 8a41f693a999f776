/*
 * Turns a per-subtask contentType function into an index lookup; the index must lie within items.
 */
package cn.draratix.todo.ui.pages.detail

import cn.draratix.todo.logic.database.Subtask

/**
 * subtask contentType 函数
 */
class SubtaskItemContentType(
    private val contentType: (Subtask) -> Any?,
    private val items: List<Subtask>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
