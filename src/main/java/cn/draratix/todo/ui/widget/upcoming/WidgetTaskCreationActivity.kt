/*
 * Shows the task editor as its own screen, opened from the upcoming-tasks widget. onCreate works
 * out today's start-of-day timestamp and then builds Compose content. That content reads
 * appearance, secure-mode and colour-preview settings from a Koin-provided MainViewModel and
 * collects each one with lifecycle awareness. Leaving the editor or saving a task finishes the
 * activity.
 */
package cn.draratix.todo.ui.widget.upcoming

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import cn.draratix.todo.ui.activities.MainViewModel
import cn.draratix.todo.ui.pages.editor.TaskEditorPage
import cn.draratix.todo.ui.theme.VerveDoTheme
import cn.draratix.todo.utils.configureEdgeToEdge
import cn.draratix.todo.utils.isDark
import com.kyant.m3color.dynamiccolor.ColorSpec
import java.time.LocalDate
import java.time.ZoneId

/**
 * Activity for widget task creation.
 */
class WidgetTaskCreationActivity : AppCompatActivity() {
    companion object {
        /**
         * Intent extra key holding the editor's initial category; if the extra is absent, an empty
         * string is passed.
         */
        const val EXTRA_CATEGORY = "widget_creation_category"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureEdgeToEdge(this)
        // Midnight of the current day in the device's time zone, as epoch milliseconds, used as
        // the default due date.
        val today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

        setContent {
            val mainViewModel: MainViewModel = koinViewModel()
            val appearance by mainViewModel.appearanceUiState.collectAsStateWithLifecycle()
            val secureModeEnabled by mainViewModel.secureModeFlow.collectAsStateWithLifecycle(false)
            val previewEnabled by mainViewModel.previewColorSystemFlow.collectAsStateWithLifecycle(false)

            // Keyed on the flag, so it runs again whenever secure mode changes. Until the flow
            // emits, the initial false keeps FLAG_SECURE cleared.
            LaunchedEffect(secureModeEnabled) {
                if (secureModeEnabled) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
            }

            // A fixed theme colour is passed only when dynamic colour is off. The preview setting
            // picks the 2025 colour spec over the 2021 one.
            VerveDoTheme(
                seedColor = if (!appearance.dynamicColor) Color(appearance.themeColor) else null,
                darkTheme = isDark(appearance.darkMode),
                pureBlack = appearance.pureBlackMode,
                paletteStyle = appearance.paletteStyle,
                contrastLevel = appearance.contrastLevel,
                dynamicColor = appearance.dynamicColor,
                specVersion = if (previewEnabled) ColorSpec.SpecVersion.SPEC_2025 else ColorSpec.SpecVersion.SPEC_2021
            ) {
                // Back and save both end the activity.
                TaskEditorPage(
                    onNavigateUp = { finish() },
                    onSaved = { finish() },
                    quickAdd = true,
                    initialCategory = intent.getStringExtra(EXTRA_CATEGORY).orEmpty(),
                    initialDueDateMillis = today,
                )
            }
        }
    }
}
