/*
 * Writes a task's subtask list back as encoded text. The encoded list fills placeholder 1 and the
 * task id fills placeholder 2. A single step runs the statement, which is then closed.
 */
package cn.draratix.todo.logic.database

import androidx.sqlite.SQLiteConnection

internal fun updateSubtasksRow(connection: SQLiteConnection, sql: String, taskConverters: TaskConverters, subtasks: List<Subtask>, taskId: Int): Unit {
    val stmt = connection.prepare(sql)
    var _argIndex = 1
    try {
        stmt.bindText(_argIndex, taskConverters.encodeSubtasks(subtasks))
        _argIndex = 2
        stmt.bindLong(_argIndex, taskId.toLong())
        stmt.step()
    } finally {
        stmt.close()
    }
}
