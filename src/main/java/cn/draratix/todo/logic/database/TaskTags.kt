/*
 * The tags a task carries: its tag list, or for a row written before tag lists existed, its single
 * non-blank category.
 */
package cn.draratix.todo.logic.database

val TaskEntity.taskTags: List<String>
    get() = tags.ifEmpty { listOf(category).filter { it.isNotBlank() } }

// The same list under its getter's name, which callers also use.
@JvmName("taskTagsOf")
fun TaskEntity.getTaskTags(): List<String> = taskTags
