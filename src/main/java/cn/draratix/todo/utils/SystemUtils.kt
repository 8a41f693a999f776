/*
 * Small helpers around the platform: the current time as a file-name stamp, edge-to-edge windows,
 * the effective dark mode, toasts and the installed version name.
 */
package cn.draratix.todo.utils

import android.content.Context
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import cn.draratix.todo.logic.model.DarkMode
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

object SystemUtils {
    /** The current local time as it goes into file names, e.g. 20260131-184502. */
    val time: String
        get() = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss"))
}

/**
 * Lets the activity draw behind the system bars; the bars stay transparent and the content pads
 * itself by the insets.
 */
fun configureEdgeToEdge(activity: ComponentActivity) {
    activity.enableEdgeToEdge()
}

/**
 * Whether the screen shows dark, with FollowSystem answered by the system's night mode.
 */
@Composable
fun isDark(darkMode: DarkMode): Boolean = when (darkMode) {
    DarkMode.Light -> false
    DarkMode.Dark -> true
    DarkMode.FollowSystem -> isSystemInDarkTheme()
}

fun Context.showToast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

fun appVersion(context: Context): String =
    context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
