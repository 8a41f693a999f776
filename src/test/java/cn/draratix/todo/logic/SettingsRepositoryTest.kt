/*
 * Checks the settings repository against a real Preferences DataStore kept in a temporary folder
 * under Robolectric. The appearance flow is read once before any write and once after setting dark
 * mode and a theme color. The store runs its coroutines on a scope the test owns and cancels at
 * the end.
 */
package cn.draratix.todo.logic

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import cn.draratix.todo.logic.datastore.DataStoreManager
import cn.draratix.todo.logic.model.DarkMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsRepositoryTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun writtenSettingsComeBackThroughTheirFlows() = runBlocking {
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        // The rule's file only supplies a fresh path; deleting it lets the store start with
        // nothing stored.
        val store = PreferenceDataStoreFactory.create(scope = scope) { folder.newFile("settings.preferences_pb").also { it.delete() } }
        val settings = SettingsRepository(DataStoreManager(store))

        // Defaults while nothing is stored.
        assertEquals(DarkMode.FollowSystem, settings.appearanceFlow.first().darkMode)

        settings.setDarkMode(DarkMode.Dark.id)
        // The top byte of 0x00123456 is zero, and the read below expects 0xFF123456.
        settings.setThemeColor(0x00123456)
        val appearance = settings.appearanceFlow.first()
        assertEquals(DarkMode.Dark, appearance.darkMode)
        // The stored seed always comes back opaque.
        assertEquals(0xFF123456.toInt(), appearance.themeColor)
        // Cancelling the scope stops the store's coroutines so they do not outlive the test.
        scope.cancel()
    }
}
