package cn.draratix.todo.logic

/** A tag and its replacement, if any. */
data class TagChange(val old: String, val replacement: String?)
