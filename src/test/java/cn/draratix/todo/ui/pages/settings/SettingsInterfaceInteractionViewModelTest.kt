/*
 * Checks that interface settings set through the view model outlive a restart by writing them into
 * a file-backed preferences DataStore, closing it, and reading them back through a second view
 * model over the same file. open() builds the real chain of view model, SettingsRepository and
 * DataStoreManager around a store living in the given scope, and cancelling that scope is what
 * closes the store. Main is swapped for an unconfined test dispatcher so view model work starts
 * immediately, and is reset after the test.
 */
package cn.draratix.todo.ui.pages.settings

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import cn.draratix.todo.logic.SettingsRepository
import cn.draratix.todo.logic.datastore.DataStoreManager
import cn.draratix.todo.logic.model.SortingMethod
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class SettingsInterfaceInteractionViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Restores the real Main dispatcher so later tests are not left on the test dispatcher.
     */
    @After
    fun tearDown() = Dispatchers.resetMain()

    /**
     * The store's lifetime is tied to scope; cancelling it closes the store and frees the file for
     * another store.
     */
    private fun open(file: File, scope: CoroutineScope) =
        SettingsInterfaceInteractionViewModel(SettingsRepository(DataStoreManager(PreferenceDataStoreFactory.create(scope = scope) { file })))

    @Test
    fun interfaceSettingsPersistAcrossARestart() = runBlocking {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        val file = File(folder.root, "settings.preferences_pb")
        // A supervisor job keeps one failed write from cancelling the whole store scope.
        val firstRun = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val viewModel = open(file, firstRun)
        // Opening the sorting dialog and then picking a method must leave the dialog closed again.
        viewModel.showSortingMethodDialog()
        viewModel.setSortingMethod(SortingMethod.Priority.id)
        viewModel.setSecureMode(true)
        viewModel.setFirstDayOfWeek(1)
        // 2000 minutes past midnight is past the last minute of the day, so it comes back as 1439,
        // which is 23:59.
        viewModel.setDefaultDueTime(2000)
        assertFalse(viewModel.interfaceUiState.value.showSortingMethodDialog)
        // Waiting until the due time differs from 600, its value before the write, shows the
        // writes have reached the store before it is closed.
        withTimeout(5000) { viewModel.defaultDueTime.first { it != 600 } }
        // The file is free for the next store only once the first has closed.
        firstRun.coroutineContext.job.cancelAndJoin()

        val secondRun = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val reopened = open(file, secondRun)
        // Waits for the first state showing secure mode on, since the reopened store loads from
        // the file asynchronously.
        val state = withTimeout(5000) { reopened.interfaceUiState.first { it.secureMode } }
        assertEquals(SortingMethod.Priority, state.sortingMethod)
        assertEquals(1, withTimeout(5000) { reopened.schedulingPreferences.first { it.firstDayOfWeek != 0 } }.firstDayOfWeek)
        // The due time is kept within the day.
        assertEquals(1439, withTimeout(5000) { reopened.defaultDueTime.first { it != 600 } })
        // Cancelling the second scope closes the store at the end of the test.
        secondRun.cancel()
    }
}
