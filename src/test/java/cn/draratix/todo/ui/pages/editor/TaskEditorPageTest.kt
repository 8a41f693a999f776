package cn.draratix.todo.ui.pages.editor

import android.content.Context
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.assertIsDisplayed
import androidx.test.core.app.ApplicationProvider
import cn.draratix.todo.R
import cn.draratix.todo.di.VerveDoDI
import cn.draratix.todo.logic.TaskRepository
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.logic.isDueOn
import cn.draratix.todo.ui.pages.detail.TaskDetailPage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The editor and the detail page as the app builds them, over its own Koin graph and database. */
@RunWith(RobolectricTestRunner::class)
class TaskEditorPageTest {
    @get:Rule
    val compose = createComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val tasks get() = GlobalContext.get().get<TaskRepository>()

    private fun stored(): List<TaskEntity> = runBlocking { tasks.allTasks.first() }

    @Before
    fun startKoin() {
        if (GlobalContext.getOrNull() == null) {
            startKoin {
                androidContext(context)
                modules(VerveDoDI.allModules)
            }
        }
    }

    @After
    fun stopKoin() = stopKoin()

    @Test
    fun createsTaskWithTitleSubtaskAndDueDate() {
        var closed = false
        compose.setContent { TaskEditorPage(onNavigateUp = { closed = true }) }
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Buy milk")
        compose.onNodeWithTag("subtask-composer").performTextInput("Oat milk")
        compose.onNodeWithTag("subtask-composer").performImeAction()
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(context.getString(R.string.time_today)))
        compose.onNodeWithText(context.getString(R.string.time_today)).performClick()
        compose.onNodeWithContentDescription(context.getString(R.string.action_save)).performClick()
        compose.waitUntil(5_000) { closed }

        val task = stored().single()
        assertEquals("Buy milk", task.content)
        assertEquals(listOf("Oat milk"), task.subtasks.map { it.content })
        assertTrue(isDueOn(task.dueDateMillis))
    }

    @Test
    fun emptyTitleIsRefused() {
        var closed = false
        compose.setContent { TaskEditorPage(onNavigateUp = { closed = true }) }
        compose.onNodeWithContentDescription(context.getString(R.string.action_save)).performClick()

        compose.onNodeWithText(context.getString(R.string.error_no_content_entered)).assertIsDisplayed()
        compose.onNodeWithText(context.getString(R.string.tip_discard_changes)).assertIsDisplayed()
        assertEquals(false, closed)
        assertTrue(stored().isEmpty())
    }

    @Test
    fun detailEditIsRecordedAndReverted() {
        val id = runBlocking { tasks.saveWithRecurrence(TaskEntity(content = "Call", priority = 0f)).id }
        compose.setContent { TaskDetailPage(taskId = id, onBack = {}, onEdit = {}) }
        compose.onNodeWithTag("task-detail-status").performClick()
        compose.waitUntil(5_000) { stored().single().isCompleted }

        compose.onNodeWithText(context.getString(R.string.editor_revert_all)).performClick()
        compose.waitUntil(5_000) { !stored().single().isCompleted }
    }
}
