/*
 * The work UpcomingWidgetConfigurationActivity starts for a valid Upcoming widget: it reads the
 * widget's stored configuration and shows the configuration screen. Done saves the edited
 * configuration into the widget's state, redraws the widget and returns RESULT_OK to the host.
 * Any failure is logged, reported in a toast and closes the screen with the canceled result.
 */
package cn.draratix.todo.ui.widget.upcoming

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import cn.draratix.todo.R
import cn.draratix.todo.logic.SettingsRepository
import cn.draratix.todo.logic.TaskRepository
import cn.draratix.todo.logic.database.TaskEntity
import cn.draratix.todo.logic.database.taskTags
import cn.draratix.todo.logic.model.AppearanceSettings
import cn.draratix.todo.logic.model.TaskViewConfig
import cn.draratix.todo.ui.pages.collections.TaskViewOptions
import cn.draratix.todo.ui.theme.VerveDoTheme
import cn.draratix.todo.utils.isDark
import com.kyant.m3color.dynamiccolor.ColorSpec
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

/**
 * Implements suspend (CoroutineScope) -> Unit, so an instance can serve directly as the body of a
 * coroutine builder such as launch.
 */
class ShowWidgetConfig(
    private val activity: UpcomingWidgetConfigurationActivity,
    private val appWidgetId: Int,
    private val resultValue: Intent,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Maps the platform widget id to the Glance id that every later state read, write and
            // redraw uses. A lookup that throws goes to the generic catch below, like every other
            // step here.
            val glanceId = GlanceAppWidgetManager(activity).getGlanceIdBy(appWidgetId)
            val preferences = getAppWidgetState(activity, PreferencesGlanceStateDefinition, glanceId)
            // A widget with nothing stored yet decodes to the default agenda view, so a newly
            // placed widget opens the screen on that view.
            val configuration = UpcomingWidgetPreferences.configuration(preferences)
            // Only the Flow is taken, not a snapshot. WidgetConfigContent collects it, so the tag
            // choices follow task changes while the screen is open.
            val tasks = activity.get<TaskRepository>().allTasks
            // Suspends until the settings emit once, so the screen starts in the app's theme.
            val appearance = activity.get<SettingsRepository>().appearanceFlow.first()
            activity.setContent {
                WidgetConfigContent(activity, glanceId, resultValue, configuration, tasks, appearance)
            }
        } catch (e: CancellationException) {
            // CancellationException is an Exception, so without this rethrow the catch below would
            // turn a cancelled coroutine into an error toast and a finish.
            throw e
        } catch (e: Exception) {
            Log.e("UpcomingWidget", "Unable to configure widget", e)
            Toast.makeText(activity, R.string.widget_settings_error, Toast.LENGTH_LONG).show()
            activity.finish()
        }
    }
}

/**
 * Edits live only in local state seeded from initial. The widget's stored state changes only when
 * Done is tapped, so leaving the screen any other way discards them.
 */
@Composable
private fun WidgetConfigContent(
    activity: Activity,
    glanceId: GlanceId,
    resultValue: Intent,
    initial: TaskViewConfig,
    tasks: Flow<List<TaskEntity>>,
    appearance: AppearanceSettings,
) {
    // The first frames see an empty list, so there are no tag choices until the task Flow emits.
    val allTasks by tasks.collectAsState(emptyList())
    // Since the remember has no key, initial seeds the state once and recompositions keep the
    // user's edits.
    var config by remember { mutableStateOf(initial) }
    // The save below runs in this composition's scope, so it is cancelled if the composition
    // leaves before it completes.
    val scope = rememberCoroutineScope()
    // The theme comes from the single appearance snapshot read before setContent, so settings
    // changed while the screen is open do not restyle it. previewColorSystem picks the 2025 colour
    // spec, otherwise 2021.
    VerveDoTheme(
        seedColor = Color(appearance.themeColor),
        darkTheme = isDark(appearance.darkMode),
        pureBlack = appearance.pureBlackMode,
        paletteStyle = appearance.paletteStyle,
        contrastLevel = appearance.contrastLevel,
        specVersion = if (appearance.previewColorSystem) ColorSpec.SpecVersion.SPEC_2025 else ColorSpec.SpecVersion.SPEC_2021,
        dynamicColor = appearance.dynamicColor,
    ) {
        Surface(Modifier.fillMaxSize()) {
            // safeDrawingPadding comes first so the scrolling area stays clear of the system bars.
            // The 24 dp padding sits inside the scroll and moves with the content.
            Column(
                Modifier.safeDrawingPadding().verticalScroll(rememberScrollState()).padding(24.dp)
            ) {
                Text(
                    stringResource(R.string.widget_settings),
                    Modifier.padding(bottom = 12.dp),
                    style = MaterialTheme.typography.titleLarge
                )
                Text(
                    stringResource(R.string.view_widget_description),
                    Modifier.padding(bottom = 20.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
                // Tag choices are every task's tags with duplicates removed, in first-seen order.
                // For example, tasks tagged [work, home] and [home] offer work, home. Each change
                // replaces config, which recomposes the options.
                TaskViewOptions(
                    config = config,
                    tags = allTasks.flatMap { it.taskTags }.distinct(),
                    onChange = { config = it },
                    allowMode = true
                )
                Button(
                    onClick = {
                        scope.launch {
                            // The configuration is written before the redraw so the widget reads
                            // the new settings when it recomposes.
                            updateAppWidgetState(activity, glanceId) {
                                UpcomingWidgetPreferences.setConfiguration(it, config)
                            }
                            // Redraws only the widget identified by glanceId.
                            UpcomingTaskWidget().update(activity, glanceId)
                            // The result must be set before finish to reach the host. resultValue
                            // is passed through unchanged from the constructor.
                            activity.setResult(Activity.RESULT_OK, resultValue)
                            activity.finish()
                        }
                    },
                    modifier = Modifier.fillMaxWidth().padding(top = 20.dp)
                ) { Text(stringResource(R.string.widget_done)) }
            }
        }
    }
}
