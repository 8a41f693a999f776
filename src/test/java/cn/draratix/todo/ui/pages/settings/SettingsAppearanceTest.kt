/*
 * Checks, by reading pixels off the real MainActivity, that choosing dark mode darkens the screen
 * background and that choosing the rose accent turns the accent redder. Native graphics mode lets
 * Robolectric draw real bitmaps for captureToImage. Screens are opened by pushing keys onto the
 * app's navigator on the UI thread and waiting for a label, and colours() samples one pixel inside
 * a labelled node and one at the bottom of the screen. Dynamic colour is switched off first so the
 * accent comes from the chosen theme.
 */
package cn.draratix.todo.ui.pages.settings

import android.app.Application
import android.content.Intent
import android.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.Density
import androidx.navigation3.runtime.NavKey
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.draratix.todo.R
import cn.draratix.todo.di.VerveDoDI
import cn.draratix.todo.logic.SettingsRepository
import cn.draratix.todo.ui.activities.MainActivity
import cn.draratix.todo.ui.navigation.VerveDoNavigator
import cn.draratix.todo.ui.navigation.VerveDoScreen
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNotEquals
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
import org.robolectric.annotation.GraphicsMode

/** Appearance choices made on the settings pages, as the app's own screen shows them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsAppearanceTest {
    /**
     * An empty rule is used because the activity is launched separately through ActivityScenario,
     * and the rule only finds and queries its composition.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() {
        // Koin is started only when no graph exists; stop() clears it after each test.
        if (GlobalContext.getOrNull() == null) startKoin { androidContext(app); modules(VerveDoDI.allModules) }
    }

    @After
    fun stop() = stopKoin()

    /**
     * The navigator is changed on the UI thread; the label's appearance is taken as a sign the
     * screen has drawn.
     */
    private fun open(screen: NavKey, label: Int) {
        compose.runOnUiThread { GlobalContext.get().get<VerveDoNavigator>().add(screen) }
        compose.waitUntil(5_000) { compose.onAllNodes(hasText(app.getString(label))).fetchSemanticsNodes().isNotEmpty() }
    }

    /** The colour drawn inside a node, just in from its left edge, and at the foot of the screen. */
    private fun colours(label: Int): Pair<Int, Int> {
        // Waits for pending recomposition so the capture shows the latest theme.
        compose.waitForIdle()
        val bitmap = compose.onRoot().captureToImage().asAndroidBitmap()
        val bounds = compose.onNodeWithText(app.getString(label)).getUnclippedBoundsInRoot()
        val density = Density(app).density
        // Node bounds are in dp while the bitmap is in pixels, so both coordinates are scaled by
        // density: at density 2 a node with left 16dp is sampled at x (16 + 6) × 2 = 44, at half
        // its height.
        val node = bitmap.getPixel(((bounds.left.value + 6) * density).toInt(), (((bounds.top + bounds.bottom).value / 2) * density).toInt())
        // Four pixels above the bottom edge at the horizontal centre is taken as the screen
        // background.
        return node to bitmap.getPixel(bitmap.width / 2, bitmap.height - 4)
    }

    /**
     * The plain mean of the red, green and blue channels, from 0 for black to 255 for white.
     */
    private fun luminance(colour: Int) = (Color.red(colour) + Color.green(colour) + Color.blue(colour)) / 3

    @Test
    fun darkModeAndAccentChoicesChangeTheAppTheme() {
        // With dynamic colour off, the accent follows the app's own theme choice instead of system
        // colours.
        runBlocking { GlobalContext.get().get<SettingsRepository>().setDynamicColor(false) }
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java))
        open(VerveDoScreen.Settings.AppearanceDarkMode, R.string.dark_mode_dark)
        // The background is sampled before dark mode is chosen, giving the light reference.
        val (_, lightBackground) = colours(R.string.dark_mode_dark)
        compose.onNodeWithText(app.getString(R.string.dark_mode_dark)).performClick()
        // Polls until the sampled background mean drops below 64, since the theme change arrives
        // asynchronously.
        compose.waitUntil(5_000) { luminance(colours(R.string.dark_mode_dark).second) < 64 }
        val (defaultAccent, darkBackground) = colours(R.string.dark_mode_dark)
        // The background must go from above 192 to below 64, a clear light-to-dark switch rather
        // than a small shift.
        assertTrue("$lightBackground -> $darkBackground", luminance(darkBackground) < 64 && luminance(lightBackground) > 192)

        open(VerveDoScreen.Settings.Appearance, R.string.theme_rose)
        compose.onNodeWithText(app.getString(R.string.theme_rose)).performClick()
        // Going back returns to the dark mode page, whose option is sampled again for the accent
        // colour.
        compose.runOnUiThread { GlobalContext.get().get<VerveDoNavigator>().onBack() }
        compose.waitUntil(5_000) { compose.onAllNodes(hasText(app.getString(R.string.dark_mode_dark))).fetchSemanticsNodes().isNotEmpty() }
        // The choice reaches the theme once DataStore has written it, off the main thread.
        compose.waitUntil(5_000) { colours(R.string.dark_mode_dark).first != defaultAccent }
        val (roseAccent, _) = colours(R.string.dark_mode_dark)
        assertNotEquals(defaultAccent, roseAccent)
        // The rose accent must carry more red than the default accent it replaced.
        assertTrue("$defaultAccent -> $roseAccent", Color.red(roseAccent) > Color.red(defaultAccent))
    }
}
