/*
 * Drives MainActivity under Robolectric with the app's own VerveDoApp, so the real Koin graph and
 * database are in use. Each test inserts its tasks through the DAO taken from Koin, launches the
 * activity, and then waits for semantics nodes found by text, content description or test tag.
 * Labels are looked up from string resources rather than written literally. Koin is stopped after
 * each test so its global context does not carry over to the next one.
 */
package cn.draratix.todo.ui.activities

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.SemanticsMatcher
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.draratix.todo.R
import cn.draratix.todo.VerveDoApp
import cn.draratix.todo.logic.database.TaskDao
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.logic.sync.SyncRepository
import java.nio.file.Files
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import studio.beldavan.vervetwodo.integration.SyncRecord

/** The app's screen as it starts: MainActivity under the app's own VerveDoApp, graph and database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VerveDoApp::class)
class MainActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * This is a getter, not a stored value, so the DAO is fetched from whichever Koin graph the
     * current application started.
     */
    private val dao get() = GlobalContext.get().get<TaskDao>()

    @After
    fun stop() = stopKoin()

    private fun text(id: Int) = app.getString(id)

    /**
     * Polls for up to five seconds until at least one node matches; on timeout, waitUntil fails
     * the test.
     */
    private fun waitFor(matcher: SemanticsMatcher) =
        compose.waitUntil(5_000) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    /** Stores the tasks, then starts the app with the given intent. */
    private fun launch(vararg tasks: TaskEntity, intent: Intent = Intent(app, MainActivity::class.java)) =
        runBlocking { tasks.forEach { dao.insert(it) } }.let { ActivityScenario.launch<MainActivity>(intent) }

    @Test
    fun agendaShowsAStoredTaskAndTagsShowsTheTagCloud() {
        launch(TaskEntity("Buy milk", priority = 0f, tags = listOf("home")))
        waitFor(hasText("Buy milk"))
        // Switches to the tags view; the hint text appearing shows that the tag cloud is on
        // screen.
        compose.onNodeWithText(text(R.string.view_tags)).performClick()
        waitFor(hasText(text(R.string.tag_cloud_hint)))
    }

    @Test
    fun settingsOpensFromTheMenuAndBackReturns() {
        val scenario = launch()
        waitFor(hasContentDescription(text(R.string.action_add_task)))
        // More than one node can carry the "more" description, so the first one is clicked.
        compose.onAllNodes(hasContentDescription(text(R.string.view_more))).onFirst().performClick()
        compose.onNodeWithText(text(R.string.page_settings)).performClick()
        waitFor(hasText(text(R.string.pref_appearance)))
        // Back goes through the activity's dispatcher, the same path a system back press takes.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        // Waits for the settings page to disappear, then checks that the agenda's add button is
        // back.
        compose.waitUntil(5_000) { compose.onAllNodes(hasText(text(R.string.pref_appearance))).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithContentDescription(text(R.string.action_add_task)).assertExists()
    }

    @Test
    fun tappingATaskOpensItsDetail() {
        launch(TaskEntity("Buy milk", priority = 0f))
        waitFor(hasText("Buy milk"))
        compose.onNodeWithText("Buy milk").performClick()
        waitFor(hasTestTag("task-detail-status"))
    }

    @Test
    fun addingATaskReturnsToTheListWithIt() {
        launch()
        compose.onNodeWithContentDescription(text(R.string.action_add_task)).performClick()
        // The editor is open once a text field exists; the first field takes the title.
        waitFor(hasSetTextAction())
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Water plants")
        compose.onNodeWithContentDescription(text(R.string.action_save)).performClick()
        // Waits for the task to be stored before looking at the list.
        compose.waitUntil(5_000) { runBlocking { dao.getAll().first() }.any { it.content == "Water plants" } }
        // Back on the list: its add button, then the new task (not the editor's own field).
        waitFor(hasContentDescription(text(R.string.action_add_task)))
        waitFor(hasText("Water plants"))
    }

    @Test
    fun aWidgetIntentWithATaskIdOpensThatTask() {
        launch(
            TaskEntity("Buy milk", priority = 0f, id = 7),
            intent = Intent(app, MainActivity::class.java).putExtra(MainActivity.EXTRA_WIDGET_TASK_ID, 7),
        )
        // The detail screen opens straight from the intent, with no tap.
        waitFor(hasTestTag("task-detail-status"))
    }

    @Test
    fun aboutShowsTheAppVersion() {
        launch()
        waitFor(hasContentDescription(text(R.string.action_add_task)))
        compose.onAllNodes(hasContentDescription(text(R.string.view_more))).onFirst().performClick()
        compose.onNodeWithText(text(R.string.page_settings)).performClick()
        waitFor(hasText(text(R.string.pref_about)))
        compose.onNodeWithText(text(R.string.pref_about)).performClick()
        waitFor(hasText(text(R.string.pref_app_version)))
        // The version shown under About is expected to read 1.0.
        compose.onNodeWithText("1.0").assertExists()
    }

    @Test
    fun tagsShowTheSyncButtonWhichSyncsAndOpensTheProfile() {
        val repo = GlobalContext.get().get<SyncRepository>()
        // Connects to a fresh temporary folder as the sync origin before the app is launched.
        runBlocking { repo.connect(Files.createTempDirectory("origin").toUri().toString(), "secret") }
        // connect's own writes start one more sync half a second later; let it pass first.
        val connected = repo.status.value.telemetry.lastAttemptAt
        // lastAttemptAt is read before waiting, so any change in it shows that the extra sync has
        // been attempted.
        compose.waitUntil(5_000) { repo.status.value.telemetry.lastAttemptAt != connected }
        launch()
        compose.onNodeWithText(text(R.string.view_tags)).performClick()
        // The sync button's content description is a formatted string with the state label filled
        // in.
        fun button(state: Int) = hasContentDescription(app.getString(R.string.sync_status_action, text(state)))
        waitFor(button(R.string.sync_status_synced))
        // A refused choice leaves an error that only the next sync clears.
        runBlocking { repo.resolve(SyncRecord("gone", "task"), "title", "") }
        waitFor(button(R.string.sync_status_error))
        compose.onNode(button(R.string.sync_status_error)).performClick()
        // The sheet's own buttons (the error banner has a Retry too) sit beside its Close.
        fun sheet(label: Int) = hasText(text(label)) and hasAnySibling(hasText(text(R.string.sync_status_close)))
        // Retry on the sheet runs that sync, and the button is then expected back at synced.
        compose.onNode(sheet(R.string.sync_status_retry)).performClick()
        waitFor(button(R.string.sync_status_synced))
        // The settings button may lie off screen in the sheet, so it is scrolled to before the
        // tap.
        compose.onNode(sheet(R.string.sync_status_settings)).performScrollTo().performClick()
        waitFor(hasText(text(R.string.profile_edit)))
        compose.onNodeWithText(text(R.string.profile_edit)).performClick()
        // The profile name field shows that the edit form opened.
        waitFor(hasText(text(R.string.profile_name)))
    }
}
