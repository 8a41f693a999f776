package cn.draratix.todo.ui.pages.crash

import android.app.Application
import android.os.Process
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.draratix.todo.ui.activities.CrashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess

@RunWith(RobolectricTestRunner::class)
class CrashHandlerTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun uncaughtExceptionOpensCrashScreenWithTheLog() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        CrashHandler(app).uncaughtException(Thread.currentThread(), IllegalStateException("disk on fire"))

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CrashActivity::class.java.name, intent.component?.className)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        ActivityScenario.launch<CrashActivity>(intent).use {
            compose.onNodeWithText("disk on fire", substring = true).performScrollTo().assertIsDisplayed()
        }
    }
}
