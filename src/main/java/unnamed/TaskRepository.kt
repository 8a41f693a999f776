package unnamed

import java.time.LocalDate

class TaskRepository(
    val database: TodoSync,
    val collector: Flow,
) {
    suspend fun insertTasks(tasks: List<Note>) {
        sb0.T(DaoCall(database, tasks, null, 7), database.dispatcher)
        // Notification follows the completed write; if the call throws, observers are not told.
        collector.notifyChanged()
    }

    suspend fun updateTasks(tasks: Set<Int>, completed: rt) {
        sb0.T(DaoPairCall(database, tasks, completed, null, 4), database.dispatcher)
        collector.notifyChanged()
    }

    suspend fun markDone(taskId: Int) {
        sb0.T(TaskIdCall(database, taskId, null, 0), database.dispatcher)
        collector.notifyChanged()
    }

    suspend fun deleteTasks(tasks: Set<Note>) {
        sb0.T(DaoCall(database, tasks, null, 6), database.dispatcher)
        collector.notifyChanged()
    }

    suspend fun deleteTaskById(id: Int) {
        sb0.T(TaskIdCall(database, id, null, 1), database.dispatcher)
        collector.notifyChanged()
    }

    suspend fun renameTask(oldSubject: String, newSubject: String) {
        sb0.T(DaoPairCall(database, oldSubject, newSubject, null, 7), database.dispatcher)
        collector.notifyChanged()
    }

    suspend fun replaceTask(oldTask: Note, newTask: Note): Note {
        // The call's result is cast to Note before the change notification is sent, and it is
        // returned to the caller.
        val replaced = sb0.T(DaoPairCall(database, oldTask, newTask, null, 8), database.dispatcher) as Note
        collector.notifyChanged()
        return replaced
    }

    // Notifies only when the query for today's date reports a change
    suspend fun hasTasksToday() {
        // LocalDate.now uses the system default time zone, so "today" follows the device clock.
        val date = LocalDate.now()
        if (sb0.T(DaoCall(database, date, null, 8), database.dispatcher) as Boolean) {
            collector.notifyChanged()
        }
    }

    fun observeTodoFiles(): z31 {
        return w70.x(database.dispatcher, arrayOf("todo"), TodoQueryCall(database, null, 0))
    }
}
