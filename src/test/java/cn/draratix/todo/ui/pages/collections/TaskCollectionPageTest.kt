/*
 * Drives the collection page in Agenda mode against the app's real Koin graph and database,
 * checking how tasks are grouped, how a tag view filters and hands on to the next tag, completion
 * with undo, bulk date clearing, deletion of a selection and a tag hidden from the agenda. The
 * show() helper inserts the given tasks through the DAO, hosts TaskCollectionPage in a
 * Robolectric-built ComponentActivity and waits for the first task's title before a test acts.
 * Results are read back from the database through stored(), polled with waitUntil because writes
 * complete off the main thread.
 */
package cn.draratix.todo.ui.pages.collections

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import cn.draratix.todo.R
import cn.draratix.todo.di.VerveDoDI
import cn.draratix.todo.logic.database.TaskDao
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.logic.datastore.DataStoreManager
import cn.draratix.todo.logic.model.TaskViewMode
import java.time.LocalDate
import java.time.ZoneId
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The agenda and tag view as the app builds them, over its own Koin graph and database. */
@RunWith(RobolectricTestRunner::class)
class TaskCollectionPageTest {
    // The page is hosted by a plain ComponentActivity that Robolectric builds directly.
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Looked up on each access, so after stopKoin and a fresh startKoin the current graph's DAO is
     * used.
     */
    private val dao get() = GlobalContext.get().get<TaskDao>()

    @Before
    fun start() {
        // Starts Koin only if no graph is running, since a second startKoin would fail; stop()
        // tears it down after each test.
        if (GlobalContext.getOrNull() == null) startKoin { androidContext(app); modules(VerveDoDI.allModules) }
        // The app's preferences store lives for the whole process, so tags other tests saved are
        // cleared before the database imports them.
        runBlocking { GlobalContext.get().get<DataStore<Preferences>>().edit { it.clear() } }
    }

    @After
    fun stop() = stopKoin()

    /**
     * Midnight in the device's time zone of the day offset days from today, in epoch milliseconds;
     * day(-1) is the start of yesterday, which lands a task in the overdue group, and day(0) is
     * the start of today.
     */
    private fun day(offset: Long) =
        LocalDate.now().plusDays(offset).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

    private fun text(id: Int, vararg args: Any) = app.getString(id, *args)

    /**
     * Takes only the first emission of the task list, a snapshot of the table at that moment.
     */
    private fun stored() = runBlocking { dao.getAll().first() }

    /**
     * Only the first task's title is awaited, so a test that needs other rows or controls waits
     * for them itself.
     */
    private fun show(vararg tasks: TaskEntity, tag: String? = null, onTagSelected: (String) -> Unit = {}) {
        runBlocking { tasks.forEach { dao.insert(it) } }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            TaskCollectionPage(TaskViewMode.Agenda, {}, {}, {}, {}, tagScope = tag, onTagSelected = onTagSelected)
        }
        compose.waitUntil(5_000) { compose.onAllNodes(hasText(tasks.first().content)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun agendaShowsTasksUnderTheirGroups() {
        // One task due yesterday and one due today, so each sits under a different group header.
        show(TaskEntity("Pay rent", priority = 0f, dueDateMillis = day(-1)), TaskEntity("Buy milk", priority = 0f, dueDateMillis = day(0)))
        val tops = listOf(text(R.string.view_overdue), "Pay rent", text(R.string.time_today), "Buy milk")
            .map { compose.onNodeWithText(it).getUnclippedBoundsInRoot().top }
        // Strictly increasing tops mean the overdue header, its task, the today header and its
        // task are stacked in that order; the message prints the measured tops when it fails.
        assertTrue(tops.toString(), tops.zipWithNext().all { (above, below) -> above < below })
    }

    @Test
    fun tagViewShowsItsTagAndHandsOnTheNextOne() {
        // Records the tag the page hands to onTagSelected when the next-tag control is pressed.
        var picked: String? = null
        // The tag catalog runs alphabetically: home, work, then the untagged bucket.
        show(
            TaskEntity("Dishes", priority = 0f, tags = listOf("home")),
            TaskEntity("Report", priority = 0f, tags = listOf("work")),
            tag = "home",
        ) { picked = it }
        // The page is scoped to home, so the work task must not be drawn.
        compose.onNodeWithText("Report").assertDoesNotExist()
        // The neighbours come from the tag list, which loads on its own.
        compose.waitUntil(5_000) { compose.onAllNodes(hasContentDescription(text(R.string.tag_next)) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        // With home shown, the next tag in the catalog is work.
        compose.onNodeWithContentDescription(text(R.string.tag_next)).performClick()
        assertEquals("work", picked)
    }

    @Test
    fun completingATaskCanBeUndone() {
        show(TaskEntity("Buy milk", priority = 0f, dueDateMillis = day(0)))
        compose.onNodeWithContentDescription(text(R.string.widget_complete_task, "Buy milk")).performClick()
        // single() also asserts the table still holds exactly one task.
        compose.waitUntil(5_000) { stored().single().isCompleted }
        val undo = hasText(text(R.string.widget_undo))
        compose.waitUntil(5_000) { compose.onAllNodes(undo).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(undo).performClick()
        compose.waitUntil(5_000) { !stored().single().isCompleted }
    }

    @Test
    fun bulkEditChangesTheSelectedTasks() {
        show(TaskEntity("Pay rent", priority = 0f, dueDateMillis = day(-1)), TaskEntity("Buy milk", priority = 0f, dueDateMillis = day(0)))
        // Switches the page into selection mode so taps on tasks select them instead of opening
        // them.
        compose.onNodeWithContentDescription(text(R.string.view_select)).performClick()
        compose.onNodeWithText("Pay rent").performClick()
        compose.onNodeWithText("Buy milk").performClick()
        compose.onNodeWithContentDescription(text(R.string.bulk_edit)).performClick()
        // Applying the date section with no date chosen clears the tasks' dates.
        compose.onNodeWithText(text(R.string.bulk_change_date)).performClick()
        compose.onNodeWithText(text(R.string.bulk_apply)).performClick()
        compose.waitUntil(5_000) { stored().all { it.dueDateMillis == null } }
    }

    @Test
    fun deletingTheSelectionRemovesIt() {
        show(TaskEntity("Pay rent", priority = 0f), TaskEntity("Buy milk", priority = 0f))
        compose.onNodeWithContentDescription(text(R.string.view_select)).performClick()
        compose.onNodeWithContentDescription(text(R.string.tip_select_all)).performClick()
        compose.onNodeWithContentDescription(text(R.string.action_delete)).performClick()
        // Matches the dialog's confirm button, a clickable node whose text is the delete label,
        // rather than the toolbar icon that carries the same label as its content description.
        compose.onNode(hasText(text(R.string.action_delete)) and hasClickAction()).performClick()
        compose.waitUntil(5_000) { stored().isEmpty() }
    }

    @Test
    fun tagHiddenFromAgendaStaysInItsTagView() {
        // Held in Compose state so that changing it recomposes the page with a new tag scope
        // without rebuilding the activity.
        val scope = mutableStateOf<String?>(null)
        runBlocking { dao.insert(TaskEntity("Dishes", priority = 0f, dueDateMillis = day(0), tags = listOf("home"))) }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            TaskCollectionPage(TaskViewMode.Agenda, {}, {}, {}, {}, tagScope = scope.value)
        }
        // Writes the agenda-hidden flag for home through the app's DataStoreManager.
        fun hide(hidden: Boolean) = runBlocking { GlobalContext.get().get<DataStoreManager>().setAgendaHidden("home", hidden) }
        // Waits until the presence of "Dishes" on screen matches shown, so it serves both for
        // appearing and for disappearing.
        fun dishes(shown: Boolean) = compose.waitUntil(5_000) { compose.onAllNodes(hasText("Dishes")).fetchSemanticsNodes().isNotEmpty() == shown }
        // Visible first; hidden from the agenda once home is hidden; back in view under the home
        // tag scope; gone again in the plain agenda; and visible again once the flag is cleared.
        dishes(true)
        hide(true); dishes(false)
        scope.value = "home"; dishes(true)
        scope.value = null; dishes(false)
        hide(false); dishes(true)
    }
}
