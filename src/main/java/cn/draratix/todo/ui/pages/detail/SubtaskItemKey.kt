/*
 * Turns a per-subtask key function into an index-based one by looking up items[index].
 */
package cn.draratix.todo.ui.pages.detail

import cn.draratix.todo.logic.database.Subtask

/**
 * subtask key 函数
 */
class SubtaskItemKey(
    private val key: (Subtask) -> Any?,
    private val items: List<Subtask>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
