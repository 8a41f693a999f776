package cn.draratix.todo.logic

/** How a bulk action combines the chosen tags with each task's existing tags. */
enum class BulkTagAction { Add, Remove, Replace }
