/*
 * Exercises the task editor and the task detail page built from the app's real Koin graph:
 * creating a task with a title, a subtask and a due date, turning pasted lines into subtasks that
 * undo removes, refusing to save without a title, and undoing a completion made from the detail
 * page. ComposeHostRule is ordered to wrap the compose rule, and Koin is started before each test
 * and stopped after it. Saved tasks are read back through the repository's allTasks flow, polled
 * with waitUntil under a long timeout because the first storage access in a run is slow.
 */
package cn.draratix.todo.ui.pages.editor

import android.content.Context
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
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
import androidx.test.core.app.ApplicationProvider
import cn.draratix.todo.ComposeHostRule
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
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/** The editor and the detail page as the app builds them, over its own Koin graph and database. */
@RunWith(RobolectricTestRunner::class)
class TaskEditorPageTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Rule order 0 makes this rule the outer one, so it is in place before the compose rule sets
     * up its host and is torn down after it.
     */
    @get:Rule(order = 0)
    val host = ComposeHostRule()

    @get:Rule(order = 1)
    val compose = createComposeRule()
    /**
     * Fetched from Koin on each access so each test uses the repository of its own graph.
     */
    private val tasks get() = GlobalContext.get().get<TaskRepository>()

    private fun stored(): List<TaskEntity> = runBlocking { tasks.allTasks.first() }

    @Before
    fun setUp() {
        // Koin is started only when no graph exists, since startKoin fails when one is already
        // running.
        if (GlobalContext.getOrNull() == null) {
            startKoin {
                androidContext(context)
                modules(VerveDoDI.allModules)
            }
        }
    }

    @After
    fun tearDown() = stopKoin()

    private companion object {
        // The first database and preferences access of a test run is slow under Robolectric.
        const val TIMEOUT = 20_000L
    }

    @Test
    fun createsTaskWithTitleSubtaskAndDueDate() {
        var closed = false
        // onNavigateUp is how the page reports it has closed, which the test reads as a successful
        // save.
        compose.setContent { TaskEditorPage(onNavigateUp = { closed = true }) }
        // The first editable field on the page is taken as the title.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Buy milk")
        compose.onNodeWithTag("subtask-composer").performTextInput("Oat milk")
        // The IME action commits the typed text as a subtask.
        compose.onNodeWithTag("subtask-composer").performImeAction()
        // The Today date choice may sit below the fold, so the first scrollable container is
        // scrolled until it is reachable.
        compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText(context.getString(R.string.time_today)))
        compose.onNodeWithText(context.getString(R.string.time_today)).performClick()
        compose.onNodeWithContentDescription(context.getString(R.string.action_save)).performClick()
        // The write finishes off the main thread; waitForIdle then runs the page's reaction to it.
        compose.waitUntil(TIMEOUT) { stored().isNotEmpty() }
        compose.waitForIdle()
        assertTrue(closed)

        val task = stored().single()
        assertEquals("Buy milk", task.content)
        assertEquals(listOf("Oat milk"), task.subtasks.map { it.content })
        assertTrue(isDueOn(task.dueDateMillis))
    }

    @Test
    fun pastedLinesBecomeSubtasksThatUndoRemoves() {
        lateinit var editor: EditorViewModel
        compose.setContent {
            // The view model is taken from Koin with a null parameter inside the composition so
            // the test can read its uiState directly.
            editor = koinViewModel { parametersOf(null) }
            TaskEditorPage(viewModel = editor)
        }
        // Pasted text with a blank line and padded words yields two subtasks: "Eggs\n\n Flour \n"
        // becomes "Eggs" and "Flour", with the empty line dropped and the spaces trimmed.
        compose.onNodeWithTag("subtask-composer").performTextInput("Eggs\n\n Flour \n")
        assertEquals(listOf("Eggs", "Flour"), editor.uiState.value.subtasks.map { it.content })
        // One undo removes every subtask the paste added, leaving the list empty.
        compose.onNodeWithText(context.getString(R.string.widget_undo)).performClick()
        compose.waitForIdle()
        assertTrue(editor.uiState.value.subtasks.isEmpty())
    }

    @Test
    fun emptyTitleIsRefused() {
        var closed = false
        compose.setContent { TaskEditorPage(onNavigateUp = { closed = true }) }
        // Saving with no title entered keeps the page open and shows the error and the discard tip
        // instead.
        compose.onNodeWithContentDescription(context.getString(R.string.action_save)).performClick()

        compose.onNodeWithText(context.getString(R.string.error_no_content_entered)).assertIsDisplayed()
        compose.onNodeWithText(context.getString(R.string.tip_discard_changes)).assertIsDisplayed()
        assertEquals(false, closed)
        assertTrue(stored().isEmpty())
    }

    @Test
    fun detailEditIsRecordedAndReverted() {
        // The task is stored through the repository first so the detail page has an id to load.
        val id = runBlocking { tasks.saveWithRecurrence(TaskEntity(content = "Call", priority = 0f, details = "**Mum** first")).id }
        compose.setContent { TaskDetailPage(taskId = id, onBack = {}, onEdit = {}) }
        // The status control appears only once the task has loaded.
        compose.waitUntil(TIMEOUT) { compose.onAllNodes(hasTestTag("task-detail-status")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("task-detail-status").performClick()
        compose.waitUntil(TIMEOUT) { stored().single().isCompleted }

        // Reverting all on the detail page takes the task back to not completed.
        compose.onNodeWithText(context.getString(R.string.editor_revert_all)).performClick()
        compose.waitUntil(TIMEOUT) { !stored().single().isCompleted }
    }
}
