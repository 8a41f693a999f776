/*
 * Runs one of three tasks for the main activity, chosen by kind. Kind 1 sets the status-bar and
 * navigation-bar icon appearance for the theme, using a controller picked by SDK level. Kind 0
 * passes the activity to ActivityTasks, and any other kind starts the application's
 * initialization.
 */
package unnamed

import android.os.Build
import cn.draratix.todo.VerveDoApp
import cn.draratix.todo.ui.activities.MainActivity
import kotlinx.coroutines.CoroutineScope

class StatusBarStyleCoroutine private constructor(
    private val kind: Byte,
    val activity: MainActivity,
    private val darkTheme: Boolean,
) {
    constructor(activity: MainActivity, darkTheme: Boolean) : this(1, activity, darkTheme)

    /**
     * darkTheme is left false here, which does not matter because only kind 1 reads it.
     */
    constructor(activity: MainActivity, kind: Byte) : this(kind, activity, false)

    suspend operator fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            0 -> ActivityTasks.execute(activity)
            1 -> {
                val window = activity.window
                activity.window.decorView
                val sdk = Build.VERSION.SDK_INT
                // SDK 35 and up, 30 to 34, and older levels each get their own controller; for
                // example, SDK 33 uses BarAppearanceControllerApi30.
                val controller: BarAppearanceController = if (sdk >= 35) {
                    BarAppearanceControllerApi35(window)
                } else if (sdk >= 30) {
                    BarAppearanceControllerApi30(window)
                } else {
                    BarAppearanceControllerBase(window)
                }
                // Light bar icons are used only with a light theme.
                val lightBars = !darkTheme
                controller.setLightStatusBars(lightBars)
                controller.setLightNavigationBars(lightBars)
            }
            else -> (activity.application as VerveDoApp).startInitialization()
        }
    }
}
