/*
 * Serves as the app's main screen: it installs the splash screen, asks once for notification
 * permission, refreshes task widgets and hosts the whole Compose UI. Settings flows from
 * MainViewModel drive the theme, the window flags and haptics, while one TopLevelBackStack from
 * Koin drives both the navigation suite selection and the TopNavigation content. Widget intents
 * carry extras that are handled on first creation and in onNewIntent, opening a task collection or
 * a task detail screen. The extras are removed once read, so the same intent never opens them
 * twice. Widgets are refreshed again through the application whenever the activity stops.
 */
package cn.draratix.todo.ui.activities

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScaffold
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScaffoldValue
import androidx.compose.material3.adaptive.navigationsuite.rememberNavigationSuiteScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation3.runtime.NavKey
import cn.draratix.todo.VerveDoApp
import cn.draratix.todo.logic.TaskRepository
import cn.draratix.todo.logic.model.TaskViewConfig
import cn.draratix.todo.logic.reminders.TaskReminders
import cn.draratix.todo.ui.VerveDoDefaults
import cn.draratix.todo.ui.components.AppSyncAttention
import cn.draratix.todo.ui.components.Confetti
import cn.draratix.todo.ui.navigation.TopLevelBackStack
import cn.draratix.todo.ui.navigation.TopNavigation
import cn.draratix.todo.ui.navigation.VerveDoDestinations
import cn.draratix.todo.ui.navigation.VerveDoScreen
import cn.draratix.todo.ui.navigation.openWidgetCollection
import cn.draratix.todo.ui.theme.VerveDoTheme
import cn.draratix.todo.utils.VibrationUtils
import cn.draratix.todo.utils.configureEdgeToEdge
import cn.draratix.todo.utils.isDark
import cn.draratix.todo.utils.updateTaskWidgets
import com.kyant.m3color.dynamiccolor.ColorSpec
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityRetainedScope
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.scope.Scope

class MainActivity : AppCompatActivity(), AndroidScopeComponent {

    /**
     * Koin scope retained across configuration changes; lazy, so it is only created the first time
     * scope is read.
     */
    private val scopeLazy: Lazy<Scope> = activityRetainedScope()
    override val scope: Scope
        get() = scopeLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        // The androidx splash screen must be installed before super.onCreate for the splash theme
        // to be replaced correctly.
        installSplashScreen()

        configureEdgeToEdge(this@MainActivity)
        super.onCreate(savedInstanceState)

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions need no
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val preferences = TaskReminders.preferences(this)
            if (!preferences.getBoolean("permissionAsked", false)) {
                // The flag is written before the request, so the prompt appears at most once,
                // whatever the user answers or if the dialog is dismissed.
                preferences.edit().putBoolean("permissionAsked", true).apply()
                requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 71)
            }
        }

        // Runs in lifecycleScope, so the widget update is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch {
            updateTaskWidgets(this@MainActivity)
        }

        // The same back stack instance is later fetched again in openWidgetTask, so widget
        // navigation and the UI share one stack.
        val backStack = get<TopLevelBackStack<NavKey>>()
        // Skipped on recreation so that a rotation does not push the widget's screen a second
        // time.
        if (savedInstanceState == null) openWidgetTask(intent)

        setContent {
            val mainViewModel = koinViewModel<MainViewModel>()
            val appearanceUiState by mainViewModel.appearanceUiState.collectAsStateWithLifecycle()
            // These initial values apply until the flows emit: secure mode off, haptics on, and
            // the older color spec.
            val secureMode by mainViewModel.secureModeFlow.collectAsStateWithLifecycle(false)
            val hapticFeedback by mainViewModel.hapticFeedbackFlow.collectAsStateWithLifecycle(true)
            val previewColorSystem by mainViewModel.previewColorSystemFlow.collectAsStateWithLifecycle(false)
            val isConfettiVisible by mainViewModel.isConfettiVisible

            val navigationScaffoldState = rememberNavigationSuiteScaffoldState()

            // Keyed on the flag, so the spec is only recomputed when the preview setting flips.
            val styleSpecification = remember(previewColorSystem) {
                if (previewColorSystem) {
                    ColorSpec.SpecVersion.SPEC_2025
                } else {
                    ColorSpec.SpecVersion.SPEC_2021
                }
            }

            val isDarkMode = isDark(appearanceUiState.darkMode)

            LaunchedEffect(appearanceUiState.darkMode) {
                // Light status and navigation bar appearance means dark icons, which is used only
                // when the theme is light so the icons stay readable.
                WindowCompat.getInsetsController(window, window.decorView).apply {
                    isAppearanceLightStatusBars = !isDarkMode
                    isAppearanceLightNavigationBars = !isDarkMode
                }
            }
            LaunchedEffect(secureMode) {
                if (secureMode) {
                    // FLAG_SECURE blocks screenshots and screen recording and hides the content in
                    // the recents view; clearing it restores normal behaviour.
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE
                    )
                } else {
                    window.clearFlags(
                        WindowManager.LayoutParams.FLAG_SECURE
                    )
                }
            }
            LaunchedEffect(hapticFeedback) {
                // Sets a global switch that later performHapticFeedback calls obey.
                VibrationUtils.setEnabled(hapticFeedback)
            }
            // Keyed on the top entry: top-level routes show the navigation suite and any pushed
            // screen hides it. Checking currentValue first avoids restarting a show or hide that
            // already holds.
            LaunchedEffect(backStack.backStack.lastOrNull()) {
                val isTopLevelRoute =
                    backStack.backStack.lastOrNull() in VerveDoDestinations.entries.map { it.route }
                if (isTopLevelRoute) {
                    if (navigationScaffoldState.currentValue != NavigationSuiteScaffoldValue.Visible) {
                        navigationScaffoldState.show()
                    }
                } else {
                    if (navigationScaffoldState.currentValue != NavigationSuiteScaffoldValue.Hidden) {
                        navigationScaffoldState.hide()
                    }
                }
            }

            // A seed color is passed only when dynamic color is off; with dynamic color on, the
            // seed is null.
            VerveDoTheme(
                seedColor = if (!appearanceUiState.dynamicColor) Color(appearanceUiState.themeColor) else null,
                darkTheme = isDarkMode,
                pureBlack = appearanceUiState.pureBlackMode,
                paletteStyle = appearanceUiState.paletteStyle,
                contrastLevel = appearanceUiState.contrastLevel,
                dynamicColor = appearanceUiState.dynamicColor,
                specVersion = styleSpecification,
            ) {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = VerveDoDefaults.Colors.background,
                ) {
                    val view = LocalView.current
                    NavigationSuiteScaffold(
                        navigationSuiteItems = {
                            VerveDoDestinations.entries.forEach { destination ->
                                val selected = destination.route == backStack.topLevelKey
                                item(
                                    selected = selected,
                                    onClick = {
                                        VibrationUtils.performHapticFeedback(view)
                                        backStack.addTopLevel(destination.route)
                                    },
                                    icon = {
                                        Crossfade(selected) { isSelected ->
                                            if (isSelected) {
                                                Icon(
                                                    painterResource(destination.selectedIcon),
                                                    contentDescription = null,
                                                )
                                            } else {
                                                Icon(
                                                    painterResource(destination.icon),
                                                    contentDescription = null,
                                                )
                                            }
                                        }
                                    },
                                    label = { Text(stringResource(destination.label)) },
                                )
                            }
                        },
                        modifier = Modifier.fillMaxSize(),
                        containerColor = VerveDoDefaults.Colors.background,
                        state = navigationScaffoldState,
                    ) {
                        Column(modifier = Modifier.fillMaxSize()) {
                            // weight(1f) gives TopNavigation all the remaining height, leaving
                            // AppSyncAttention at its natural size at the bottom.
                            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                                TopNavigation(
                                    modifier = Modifier.fillMaxSize(),
                                    backStack = backStack,
                                )
                            }
                            AppSyncAttention()
                        }
                    }
                    // Placed after the scaffold in the same Surface, so it draws over the whole
                    // UI; the callback writes visibility changes back to the view model.
                    Confetti(
                        modifier = Modifier.fillMaxSize(),
                        isActive = isConfettiVisible
                    ) { mainViewModel.setConfettiVisibility(it) }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes getIntent return the latest one for later reads.
        setIntent(intent)
        openWidgetTask(intent)
    }

    private fun openWidgetTask(intent: Intent) {
        // The configuration extra and the task extra are handled independently, so one intent can
        // open a collection and then push a task detail on top of it.
        intent.getStringExtra(EXTRA_WIDGET_CONFIGURATION)?.let { encoded ->
            intent.removeExtra(EXTRA_WIDGET_CONFIGURATION)
            get<TopLevelBackStack<NavKey>>().openWidgetCollection(TaskViewConfig.decode(encoded))
        }
        // -1 marks an absent extra; every negative id is ignored.
        val taskId = intent.getIntExtra(EXTRA_WIDGET_TASK_ID, -1)
        if (taskId < 0) return
        intent.removeExtra(EXTRA_WIDGET_TASK_ID)
        lifecycleScope.launch {
            // first() takes a single snapshot of the task list; if no task has this id, for
            // example because it was deleted, nothing is opened.
            val task = get<TaskRepository>().allTasks.first()
                .firstOrNull { it.id == taskId }
                ?: return@launch
            val backStack = get<TopLevelBackStack<NavKey>>()
            // Avoids stacking a second detail screen when that task's detail is already on top.
            val current = backStack.backStack.lastOrNull() as? VerveDoScreen.TaskDetail
            if (current?.taskId != taskId) backStack.add(VerveDoScreen.TaskDetail(task.id))
        }
    }

    override fun onStop() {
        super.onStop()
        // Refreshing on stop makes widgets show edits made while the activity was visible; the
        // cast requires the application to be VerveDoApp.
        lifecycleScope.launch { (application as VerveDoApp).refreshTaskWidgets() }
    }

    companion object {
        /**
         * Intent extra keys that widget intents must use to reach openWidgetTask.
         */
        const val EXTRA_WIDGET_CONFIGURATION = "task_view_configuration"
        const val EXTRA_WIDGET_TASK_ID = "widget_task_id"
    }
}
