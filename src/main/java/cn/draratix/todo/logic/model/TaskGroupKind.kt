/*
 * The categories a task group can stand for: date buckets, tag buckets, or search results.
 */
package cn.draratix.todo.logic.model

enum class TaskGroupKind {
    Overdue,
    Day,
    ThisWeek,
    NextWeek,
    Later,
    OtherDates,
    Earlier,
    NoDate,
    Tag,
    Untagged,
    Search,
}
