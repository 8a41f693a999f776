/*
 * Checks that the tag cloud lists every stored tag with its task count and opens a tag on tap,
 * that renaming a tag in the tag dialog rewrites it on every task that carries it, and that a
 * hand-made tag order holds until automatic order is chosen again. Each test starts Koin with the
 * app's real modules, seeds the same three tasks through the DAO, and hosts the composable in a
 * plain ComponentActivity. Pills are found by the content description that pill() rebuilds from
 * the app's string and plural resources, so they match whatever the current locale renders.
 */
package cn.draratix.todo.ui.pages.collections

import android.content.Context
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performCustomAccessibilityActionWithLabel
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import cn.draratix.todo.R
import cn.draratix.todo.di.VerveDoDI
import cn.draratix.todo.logic.database.TaskDao
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.ui.components.TagManagementDialog
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowLooper

/** The tag cloud and the tag dialog over the app's own Koin graph and database. */
@RunWith(RobolectricTestRunner::class)
class TagCloudPageTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Resolved on every access rather than stored, so each test reaches the DAO of the Koin graph
     * started for it and not one left over from a stopped graph.
     */
    private val dao get() = GlobalContext.get().get<TaskDao>()

    @Before
    fun start() {
        // Koin is started only when no global graph exists, since startKoin fails if one is
        // already running; stop() clears it after every test so the next one starts fresh.
        if (GlobalContext.getOrNull() == null) startKoin {
            androidContext(context)
            modules(VerveDoDI.allModules)
        }
        // Seeds Travel on two tasks, Work on one and one untagged task, which gives the counts the
        // pills are looked up by, such as Travel with 2.
        runBlocking {
            dao.insert(TaskEntity("Pack", priority = 0f, tags = listOf("Travel")))
            dao.insert(TaskEntity("Book hotel", priority = 0f, tags = listOf("Travel", "Work")))
            dao.insert(TaskEntity("Loose end", priority = 0f))
        }
    }

    @After
    fun stop() = stopKoin()

    /**
     * setup() takes the activity through to resumed before the content is set, so the empty
     * compose rule finds a live composition to query.
     */
    private fun show(content: @Composable () -> Unit) {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent(content = content)
    }

    /**
     * Builds the exact content description a pill exposes; for example pill("Travel", 2) fills the
     * tag name and the plural phrase for a count of 2 into tag_pill_description.
     */
    private fun pill(tag: String, count: Int) = context.getString(
        R.string.tag_pill_description, tag, context.resources.getQuantityString(R.plurals.tag_task_count, count, count),
    )

    @Test
    fun showsStoredTagsWithCountsAndOpensThem() {
        val opened = mutableListOf<String>()
        show { TagCloudPage(toTasks = { opened += it }, toSettings = {}) }
        // Tags load asynchronously, so the test waits for a pill to appear before clicking
        // anything.
        compose.waitUntil(5_000) { compose.onAllNodes(hasContentDescription(pill("Work", 1))).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription(pill("Travel", 2)).performClick()
        // The untagged bucket is labelled with widget_no_tag and opens with an empty tag string,
        // hence the expected list ("Travel", "").
        compose.onNodeWithText(context.getString(R.string.widget_no_tag)).performClick()
        assertEquals(listOf("Travel", ""), opened)
    }

    @Test
    fun renamingATagRenamesItOnItsTasks() {
        var closed = false
        show { TagManagementDialog("Travel", onDismiss = { closed = true }) }
        // The replacement carries a trailing space, and the assertions below expect plain "Trips",
        // so the saved name must come out trimmed.
        compose.onNode(hasSetTextAction() and hasText("Travel")).performTextReplacement("Trips ")
        compose.onNodeWithText(context.getString(R.string.tag_save)).performClick()
        // The view model resumes on the main looper, which Robolectric runs only when idled.
        compose.waitUntil(5_000) { ShadowLooper.idleMainLooper(); closed }
        // Maps each task's title to its tags so both tasks that carried Travel can be checked;
        // "Book hotel" keeps Work after the renamed tag.
        val tags = runBlocking { dao.getSyncTasks().associate { it.content to it.tags } }
        assertEquals(listOf("Trips"), tags["Pack"])
        assertEquals(listOf("Trips", "Work"), tags["Book hotel"])
    }

    @Test
    @OptIn(ExperimentalTestApi::class)
    fun movedTagsKeepTheirOrderUntilAutomaticOrderIsRestored() {
        runBlocking {
            // Clearing the preferences store drops any tag order an earlier test saved, so the
            // cloud starts in automatic order.
            GlobalContext.get().get<DataStore<Preferences>>().edit { it.clear() }
            // A fourth task adds Family, giving three tags whose positions can move.
            dao.insert(TaskEntity("Call mum", priority = 0f, tags = listOf("Family")))
        }
        val counts = mapOf("Family" to 1, "Travel" to 2, "Work" to 1)
        // Sorts the tag names by where their pills sit on screen, row first and then left to
        // right: a pill at top 40 and left 120 scores 400120, ahead of any pill on a lower row as
        // long as left stays under 10,000.
        fun order() = counts.keys.sortedBy {
            compose.onNodeWithContentDescription(pill(it, counts.getValue(it))).getUnclippedBoundsInRoot().let { b -> b.top * 10_000 + b.left }
        }
        // Each poll idles the main looper so the view model's updates land before the positions
        // are read.
        fun expect(vararg tags: String) = compose.waitUntil(5_000) { ShadowLooper.idleMainLooper(); order() == tags.toList() }
        show { TagCloudPage(toTasks = {}, toSettings = {}) }
        compose.waitUntil(5_000) { compose.onAllNodes(hasContentDescription(pill("Family", 1))).fetchSemanticsNodes().isNotEmpty() }
        // Work starts last; moving it earlier places it before Travel, and then moving Family
        // later swaps it behind Work.
        compose.onNodeWithContentDescription(pill("Work", 1)).performCustomAccessibilityActionWithLabel(context.getString(R.string.tag_move_earlier))
        expect("Family", "Work", "Travel")
        compose.onNodeWithContentDescription(pill("Family", 1)).performCustomAccessibilityActionWithLabel(context.getString(R.string.tag_move_later))
        expect("Work", "Family", "Travel")
        compose.onNodeWithContentDescription(context.getString(R.string.more_actions)).performClick()
        // Restoring automatic order returns Family, Travel, Work, which is alphabetical rather
        // than by count, since Travel has the most tasks yet is not first.
        compose.onNodeWithText(context.getString(R.string.menu_tags_auto_order)).performClick()
        expect("Family", "Travel", "Work")
    }
}
