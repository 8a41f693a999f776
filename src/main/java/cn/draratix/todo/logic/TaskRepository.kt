/*
 * The tasks as the pages, widgets and background jobs use them: reads come from the DAO, and
 * every write is followed by a refresh of the home-screen widgets.
 */
package cn.draratix.todo.logic

import cn.draratix.todo.logic.database.TaskDao
import cn.draratix.todo.logic.database.TaskEntity
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

class TaskRepository(
    private val dao: TaskDao,
    private val refreshWidgets: suspend () -> Unit,
) {
    val allTasks: Flow<List<TaskEntity>> = dao.getAll()

    fun observeTask(taskId: Int): Flow<TaskEntity?> = dao.observeTask(taskId)

    suspend fun completeTask(taskId: Int) = write { dao.completeTask(taskId) }

    suspend fun restoreTask(taskId: Int) = write { dao.restoreTask(taskId) }

    suspend fun deleteTaskFromIds(taskIds: Set<Int>) = write { dao.deleteFromIds(taskIds) }

    suspend fun editTasks(taskIds: Set<Int>, edit: BulkTaskEdit) = write { dao.editTasks(taskIds, edit) }

    suspend fun saveWithRecurrence(task: TaskEntity): TaskEntity = write { dao.saveWithRecurrence(task) }

    suspend fun saveEditorChange(previous: TaskEntity, next: TaskEntity): TaskEntity =
        write { dao.saveEditorChange(previous, next) }

    suspend fun revertEditorChanges(changes: List<Pair<TaskEntity, TaskEntity?>>) =
        write { dao.revertEditorChanges(changes) }

    /** Moves unfinished overdue rollover tasks to today; widgets refresh only when one moved. */
    suspend fun rollForward() {
        if (dao.rollForward(LocalDate.now())) refreshWidgets()
    }

    private suspend fun <T> write(change: suspend () -> T): T = change().also { refreshWidgets() }
}
