/*
 * Backs up a task to a zip and a CSV through the data settings view model, wipes the database and
 * restores the zip into a freshly started Koin graph. The document URIs a system picker would
 * return are faked through Robolectric's content resolver: the zip URI reads and writes one cache
 * file, so the restore reads what the backup wrote, while the CSV goes to memory. Each file action
 * reports success through a callback that await() collects by idling the main looper.
 */
package cn.draratix.todo.ui.pages.settings

import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import cn.draratix.todo.di.VerveDoDI
import cn.draratix.todo.logic.database.TaskDao
import cn.draratix.todo.logic.database.TaskDatabase
import cn.draratix.todo.logic.database.TaskEntity
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The data page's backup and restore, over the app's own Koin graph and database. */
@RunWith(RobolectricTestRunner::class)
class SettingsDataViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Returns the Koin instance directly so the test can restart the graph and keep a handle to
     * the new one.
     */
    private fun start() = startKoin { androidContext(app); modules(VerveDoDI.allModules) }.koin

    @After
    fun stop() = stopKoin()

    /** Runs one of the page's file actions and waits for the result it reports on the main thread. */
    private fun await(action: ((Boolean) -> Unit) -> Unit): Boolean {
        // Polls every 10 ms for up to 10 seconds, idling the main looper each time so the callback
        // can run there; requireNotNull fails the test if no result arrived in time.
        var result: Boolean? = null
        action { result = it }
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return requireNotNull(result)
    }

    @Test
    fun aBackupRestoresIntoAnEmptyDatabaseAndTheCsvListsTheTasks() {
        // The document the system picker would hand back, kept in a file.
        val file = File(app.cacheDir, "backup.zip")
        val zip = Uri.parse("content://documents/backup.zip")
        // Both suppliers open the same file, so the backup written through the URI is the one the
        // restore later reads.
        shadowOf(app.contentResolver).registerOutputStreamSupplier(zip) { FileOutputStream(file) }
        shadowOf(app.contentResolver).registerInputStreamSupplier(zip) { FileInputStream(file) }
        // Any graph left by another test is stopped, since this test starts its own graph twice.
        if (GlobalContext.getOrNull() != null) stopKoin()
        var koin = start()
        runBlocking { koin.get<TaskDao>().insert(TaskEntity("Water the plants", priority = 1f, tags = listOf("home"))) }
        assertEquals(true, await { koin.get<SettingsDataViewModel>().backupDataInZipFile(zip, app, it) })
        val csv = ByteArrayOutputStream()
        val csvUri = Uri.parse("content://documents/tasks.csv")
        // The CSV export is captured in memory so its text can be searched.
        shadowOf(app.contentResolver).registerOutputStream(csvUri, csv)
        assertEquals(true, await { koin.get<SettingsDataViewModel>().backupDataInCsvFile(csvUri, app, it) })
        // The row must show the title, completion state, an empty field and the tag, each quoted;
        // the whole CSV is the failure message.
        assertTrue(csv.toString(Charsets.UTF_8.name()), csv.toString(Charsets.UTF_8.name()).contains("\"Water the plants\",\"false\",\"\",\"home\""))

        // The database is closed before Koin stops and its file is deleted, so no open connection
        // keeps the old data.
        koin.get<TaskDatabase>().close()
        stopKoin()
        app.deleteDatabase("todo")
        koin = start()
        val dao = koin.get<TaskDao>()
        assertEquals(emptyList<TaskEntity>(), runBlocking { dao.getAll().first() })
        assertEquals(true, await { koin.get<SettingsDataViewModel>().restoreAppData(zip, app, it) })
        val restored = runBlocking { dao.getAll().first() }.single()
        // After the restore exactly one task must be present, with its title and tag intact.
        assertEquals("Water the plants" to listOf("home"), restored.content to restored.tags)
    }
}
