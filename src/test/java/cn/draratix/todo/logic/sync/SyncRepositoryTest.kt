/*
 * Runs the sync repository end to end between simulated devices that share a file URI as their
 * sync origin. Each Device has its own folder, an in-memory Room database, a Preferences
 * DataStore, and a context whose no-backup and cache directories point inside that folder, so the
 * devices in one test never share local state. Tests connect devices with a key, edit through the
 * DAO, then synchronize and check what the other side sees. The cases cover edits, conflicts,
 * backup and CSV export, and tag sharing between accounts.
 */
package cn.draratix.todo.logic.sync

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room3.Room
import androidx.sqlite.driver.AndroidSQLiteDriver
import androidx.test.core.app.ApplicationProvider
import cn.draratix.todo.logic.database.TaskDatabase_Impl
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.logic.datastore.DataStoreManager
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.runBlocking
import cn.draratix.todo.ui.components.sendRecipient
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import studio.beldavan.vervetwodo.integration.Backups

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SyncRepositoryTest {
    @get:Rule
    val folder = TemporaryFolder()

    /** One install of the app: its own database, settings and sync client folder. */
    inner class Device(name: String) {
        private val root = folder.newFolder(name)
        // Overriding these two directories keeps each device's sync client files apart, even
        // though every device wraps the same application context.
        val context = object : ContextWrapper(ApplicationProvider.getApplicationContext<Context>()) {
            override fun getNoBackupFilesDir() = File(root, "no-backup")
            override fun getCacheDir() = File(root, "cache").apply { mkdirs() }
        }
        // The generated TaskDatabase_Impl is passed directly as the database factory.
        val dao = Room.inMemoryDatabaseBuilder(context) { TaskDatabase_Impl() }
            .setDriver(AndroidSQLiteDriver()).build().taskDao()
        val tags = SyncedTags(dao, DataStoreManager(PreferenceDataStoreFactory.create { File(root, "settings.preferences_pb") }))
        val repo = SyncRepository(context, dao, tags)
        val imports = TaskImports(dao, tags)

        // Lists the titles of tasks not marked deleted for sync, sorted so that comparisons ignore
        // order.
        suspend fun titles() = dao.getSyncTasks().filterNot { it.syncDeleted }.map { it.content }.sorted()
    }

    /**
     * The property is lazy so the folder is created when a test first uses it, once the
     * TemporaryFolder rule has set up its root.
     */
    private val origin by lazy { folder.newFolder("origin").toURI().toString() }

    @Test
    fun taskReachesSecondClientAndEditComesBack() = runBlocking {
        val phone = Device("phone")
        val tablet = Device("tablet")
        phone.dao.insert(TaskEntity(content = "Milk", priority = 1f, tags = listOf("Home")))
        // The phone connects first, so its task is already at the origin when the tablet connects
        // and pulls it.
        assertTrue(phone.repo.connect(origin, "secret"))
        assertTrue(tablet.repo.connect(origin, "secret"))
        val task = tablet.dao.getSyncTasks().single()
        assertEquals("Milk", task.content)
        assertEquals(listOf("Home"), task.tags)

        tablet.dao.update(task.copy(content = "Oat milk"))
        assertTrue(tablet.repo.synchronize())
        // After a successful sync, nothing is left pending on the tablet.
        assertEquals(0, tablet.repo.status.value.state.pending)
        assertTrue(phone.repo.synchronize())
        assertEquals(listOf("Oat milk"), phone.titles())
    }

    @Test
    fun concurrentEditsConflictUntilResolved() = runBlocking {
        val phone = Device("phone")
        val tablet = Device("tablet")
        phone.dao.insert(TaskEntity(content = "Milk", priority = 0f))
        phone.repo.connect(origin, "secret")
        tablet.repo.connect(origin, "secret")
        // Both devices change the same title from the same base before either one syncs.
        phone.dao.update(phone.dao.getSyncTasks().single().copy(content = "Bread"))
        tablet.dao.update(tablet.dao.getSyncTasks().single().copy(content = "Butter"))
        assertTrue(phone.repo.synchronize())
        // The tablet syncs second, so its edit meets the phone's already pushed one; the record is
        // expected to show a conflict on "title" alone.
        assertTrue(tablet.repo.synchronize())
        val conflicted = tablet.repo.status.value.state.records.single { it.conflicts().isNotEmpty() }
        assertEquals(setOf("title"), conflicted.conflicts().keys)

        // Keeps the tablet's value; the phone receives it on its next sync.
        assertTrue(tablet.repo.resolve(conflicted, "title", "Butter"))
        assertTrue(phone.repo.synchronize())
        assertTrue(phone.repo.status.value.state.records.all { it.conflicts().isEmpty() })
        assertEquals(listOf("Butter"), phone.titles())
        // A choice made against a record that has moved on since is refused.
        assertTrue(!tablet.repo.resolve(conflicted, "title", "Bread"))
        // The refusal is reported through the status error as task_changed, not as an exception.
        assertEquals("task_changed", tablet.repo.status.value.error)
    }

    @Test
    fun backupRestoresTasksAndTagsAndCsvHoldsTasks() = runBlocking {
        val phone = Device("phone")
        phone.dao.insert(TaskEntity(content = "Call \"Bob\"", priority = 2f, tags = listOf("Work")))
        phone.dao.insert(TaskEntity(content = "Milk", priority = 0f))
        // Exports the phone's data into an in-memory zip.
        val zip = ByteArrayOutputStream().also { phone.imports.export(it) }.toByteArray()

        val fresh = Device("fresh")
        // Imports into a device that has never connected or synced.
        fresh.imports.import(ByteArrayInputStream(zip), fresh.context)
        assertEquals(listOf("Call \"Bob\"", "Milk"), fresh.titles())
        assertEquals(listOf("Work"), fresh.dao.syncTags().filterNot { it.deleted }.map { it.name })

        val csv = Backups.csv(fresh.dao.localSyncSnapshot().toWire())
        // Rows are split on CRLF, and two tasks are expected to produce three rows.
        val rows = csv.split("\r\n").filter { it.isNotEmpty() }
        assertEquals(3, rows.size)
        // The quotes in the title are doubled inside a quoted field; the row goes on with false,
        // an empty field, the tag Work and priority 2.
        assertTrue(rows.any { it.startsWith("\"Call \"\"Bob\"\"\",\"false\",\"\",\"Work\",\"2\",") })
    }

    @Test
    fun inviteAcceptedBySecondClientSharesTheTag() = runBlocking {
        val alice = Device("alice")
        val bob = Device("bob")
        alice.dao.insert(TaskEntity(content = "Plan trip", priority = 0f, tags = listOf("Travel")))
        alice.dao.insert(TaskEntity(content = "Own errand", priority = 0f, tags = listOf("Home")))
        alice.repo.connect(origin, "alice-key")
        bob.repo.connect(origin, "bob-key")
        // Bob's handle is read from his profile so Alice can find him by search.
        val bobHandle = bob.repo.profile(JSONObject().put("action", "get")).getString("handle")

        val people = alice.repo.tagSharing("search", arguments = mapOf("handle" to bobHandle)).getJSONArray("people")
        // Alice invites the first person the search found to the Travel tag.
        sendRecipient(alice.repo, "Travel", people.getJSONObject(0).toString())
        val invitation = bob.repo.tagSharing("list").getJSONArray("invitations").getJSONObject(0)
        assertEquals("Travel", invitation.getString("name"))
        // Accepts by invitation id; the sync that follows brings the shared tag's tasks to Bob.
        bob.repo.tagSharing("accept", "", mapOf("invitation" to invitation.getString("id")))
        assertTrue(bob.repo.synchronize())

        // Only the task tagged Travel reaches Bob; the Home task stays with Alice.
        assertEquals(listOf("Plan trip"), bob.titles())
        val members = bob.repo.tagSharing("list").getJSONObject("tagsByName").getJSONObject("Travel").getJSONArray("members")
        // After acceptance, both accounts are members of the shared tag.
        assertEquals(2, members.length())
        assertEquals(setOf("Travel"), bob.repo.cachedSharedTags())
        // Inviting a member again is refused.
        val again = runCatching { sendRecipient(alice.repo, "Travel", people.getJSONObject(0).toString()) }
        // The refusal surfaces as an exception whose message is alreadyMember.
        assertEquals("alreadyMember", again.exceptionOrNull()?.message)
    }
}
