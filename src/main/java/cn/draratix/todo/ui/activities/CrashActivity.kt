/*
 * Crash screen. It reads the crash log passed in the launching intent and renders it with Compose,
 * in the app's default colours (the settings may be what failed).
 */
package cn.draratix.todo.ui.activities

import android.os.Bundle
import android.os.Process
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.ui.graphics.Color
import cn.draratix.todo.logic.model.AppearanceSettings
import cn.draratix.todo.ui.pages.crash.CrashPage
import cn.draratix.todo.ui.theme.VerveDoTheme
import com.kyant.m3color.dynamiccolor.ColorSpec

class CrashActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate so the window style is in place before the activity is set
        // up.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        val log = intent.getStringExtra("crash_logs").orEmpty()
        val appearance = AppearanceSettings()
        setContent {
            VerveDoTheme(
                Color(appearance.themeColor),
                isSystemInDarkTheme(),
                appearance.pureBlackMode,
                appearance.paletteStyle,
                appearance.contrastLevel,
                ColorSpec.SpecVersion.SPEC_2021,
            ) {
                CrashPage(log, exitApp = {
                    finishAndRemoveTask()
                    Process.killProcess(Process.myPid())
                })
            }
        }
    }
}
