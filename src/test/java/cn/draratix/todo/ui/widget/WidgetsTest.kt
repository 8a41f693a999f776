/*
 * Robolectric tests that run the Today and Upcoming home-screen widgets against the app's real
 * Koin graph. Each test adds tasks through TaskDao. It then does one of two things. It can render
 * the Today widget into an AppWidgetHostView and flatten it to strings with texts(). Or it binds
 * an Upcoming widget under id 7 with placeUpcomingWidget(), calls its Glance action callbacks
 * directly, and reads the outcome back from TaskRepository or from the widget's Glance
 * preferences. The configuration test drives UpcomingWidgetConfigurationActivity through the empty
 * Compose rule, then polls the shadow AppWidgetManager for the redrawn widget. Koin is reused if
 * one is already running, otherwise started when the test instance is built, and stopped after
 * every test.
 */
package cn.draratix.todo.ui.widget

import android.app.Activity
import android.appwidget.AppWidgetHostView
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.glance.GlanceId
import androidx.glance.action.actionParametersOf
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.compose
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import cn.draratix.todo.R
import cn.draratix.todo.di.VerveDoDI
import cn.draratix.todo.logic.TaskRepository
import cn.draratix.todo.logic.database.TaskDao
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.logic.model.TaskStatusFilter
import cn.draratix.todo.ui.widget.today.TodayTaskWidget
import cn.draratix.todo.ui.widget.upcoming.CompleteUpcomingTaskAction
import cn.draratix.todo.ui.widget.upcoming.UndoUpcomingTaskAction
import cn.draratix.todo.ui.widget.upcoming.UpcomingControlsAction
import cn.draratix.todo.ui.widget.upcoming.UpcomingTaskWidgetReceiver
import cn.draratix.todo.ui.widget.upcoming.UpcomingWidgetConfigurationActivity
import cn.draratix.todo.ui.widget.upcoming.UpcomingWidgetPreferences
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    /**
     * An empty rule launches no activity itself, so the configuration test builds its own activity
     * with Robolectric and the rule still finds that activity's Compose content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Property initialisers run in order, so Koin must be running here before dao and repository
     * below are resolved from it.
     */
    private val koin = GlobalContext.getOrNull() ?: startKoin {
        androidContext(context)
        modules(VerveDoDI.allModules)
    }.koin
    private val dao = koin.get<TaskDao>()
    private val repository = koin.get<TaskRepository>()

    /**
     * Stopping Koin after each test means the next instance's getOrNull() finds nothing and starts
     * a fresh graph for its own context.
     */
    @After
    fun stop() = stopKoin()

    /**
     * Gives noon of the given day in the system zone as epoch millis. Starting from midnight and
     * adding 12 hours keeps the instant inside that day even if a daylight-saving shift moves the
     * clock by an hour.
     */
    private fun millis(day: LocalDate) = day.atStartOfDay(ZoneId.systemDefault()).plusHours(12).toInstant().toEpochMilli()

    // Every text the widget shows, list rows included.
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is AdapterView<*> -> (0 until view.adapter.count).flatMap { texts(view.adapter.getView(it, null, view)) }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun todayWidgetShowsOnlyTheTasksDueToday() = runBlocking {
        // One task due today and one due tomorrow; only the first may show.
        dao.insert(TaskEntity("Buy milk", priority = 0f, dueDateMillis = millis(LocalDate.now())))
        dao.insert(TaskEntity("Book flights", priority = 0f, dueDateMillis = millis(LocalDate.now().plusDays(1))))

        // Lists only fill in under a widget host, as on a launcher.
        val shown = texts(TodayTaskWidget().compose(context).apply(context, AppWidgetHostView(context)))

        // The message lists every text found, so a failure shows what the widget did render.
        assertTrue(shown.toString(), "Buy milk" in shown)
        assertTrue(shown.toString(), "Book flights" !in shown)
    }

    // An Upcoming widget placed on the home screen.
    private fun placeUpcomingWidget(): GlanceId {
        // Glance runs widget sessions through WorkManager, so a test WorkManager is set up before
        // any widget is bound or updated.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val manager = AppWidgetManager.getInstance(context)
        val provider = ComponentName(context, UpcomingTaskWidgetReceiver::class.java)
        // Registers the Upcoming receiver as an installed provider in the shadow manager, so an id
        // can be bound to it.
        shadowOf(manager).addInstalledProvider(AppWidgetProviderInfo().apply { this.provider = provider })
        // Lets bindAppWidgetIdIfAllowed succeed without the permission a launcher would need.
        shadowOf(manager).setAllowedToBindAppWidgets(true)
        // Id 7 is fixed; the configuration test sends the same number in its intent and looks the
        // widget up under it.
        manager.bindAppWidgetIdIfAllowed(7, provider)
        // The action callbacks address widgets by GlanceId, so id 7 is mapped to one.
        return GlanceAppWidgetManager(context).getGlanceIdBy(7)
    }

    @Test
    fun completingFromUpcomingWidgetCanBeUndone() = runBlocking {
        val glanceId = placeUpcomingWidget()
        // insert gives the new row id as a Long; it is narrowed to Int to match the action
        // parameter and the entity's id.
        val id = dao.insert(TaskEntity("Call mum", priority = 0f)).toInt()
        // Takes one snapshot with first(), so each call sees the state after the preceding action
        // has returned.
        suspend fun completed() = repository.allTasks.first().single { it.id == id }.isCompleted

        CompleteUpcomingTaskAction().onAction(context, glanceId, actionParametersOf(CompleteUpcomingTaskAction.taskIdKey to id))
        assertEquals(true, completed())

        // Undo gets no parameters yet must reopen the same task, so it has to recover the task
        // from what the complete action left for this glanceId.
        UndoUpcomingTaskAction().onAction(context, glanceId, actionParametersOf())
        assertEquals(false, completed())
    }

    @Test
    fun upcomingControlsCycleTheStatusAndCollapseAGroupOfThatWidget() = runBlocking {
        val glanceId = placeUpcomingWidget()
        // The value defaults to an empty string for commands such as status that take none.
        suspend fun command(command: String, value: String = "") = UpcomingControlsAction().onAction(
            context, glanceId,
            actionParametersOf(UpcomingControlsAction.commandKey to command, UpcomingControlsAction.valueKey to value),
        )
        // Reads the widget's preferences afresh on each call and decodes them into its
        // configuration.
        suspend fun config() =
            UpcomingWidgetPreferences.configuration(getAppWidgetState(context, PreferencesGlanceStateDefinition, glanceId))

        // Three status presses must bring the filter back to Open, as asserted below.
        repeat(3) { command("status") }
        // Group toggles: overdue is collapsed and then expanded again, no-date is collapsed once,
        // so only no-date stays in the collapsed set.
        command("group", "overdue")
        command("group", "no-date")
        command("group", "overdue")

        assertEquals(TaskStatusFilter.Open, config().status)
        assertEquals(setOf("no-date"), config().collapsed)
    }

    @Test
    fun configuringTheUpcomingWidgetReturnsItsIdAndRedrawsItInTheChosenMode() {
        placeUpcomingWidget()
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)
        // setup() takes the activity through create, start and resume, so its Compose content is
        // attached.
        val activity = Robolectric.buildActivity(UpcomingWidgetConfigurationActivity::class.java, intent).setup().get()
        val done = context.getString(R.string.widget_done)
        // The Done button may only appear after the screen has loaded, so the test waits up to 5
        // seconds for it.
        compose.waitUntil(5_000) { compose.onAllNodesWithText(done).fetchSemanticsNodes().isNotEmpty() }

        // Picks the tags view mode by its label; the same label is later expected on the widget.
        compose.onNodeWithText(context.getString(R.string.view_tags)).performClick()
        // Done may lie outside the visible area, so it is scrolled into view before the click.
        compose.onNodeWithText(done).performScrollTo().performClick()
        compose.waitUntil(5_000) { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The widget id must come back in the result; 0 is only the fallback for a missing extra.
        assertEquals(7, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))

        // Glance composes the widget on the main thread between throttled frames, so the looper's
        // clock has to move, as it does on a device.
        val host = shadowOf(AppWidgetManager.getInstance(context))
        // Each poll moves the main looper 200 ms ahead and then reads the host's current view for
        // id 7, which is null until Glance has drawn it.
        compose.waitUntil(10_000) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            // The first text in layout order must be the tags label, showing the widget was
            // redrawn in that mode.
            host.getViewFor(7)?.let { texts(it).first() } == context.getString(R.string.view_tags)
        }
    }
}
