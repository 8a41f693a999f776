/*
 * Renders a home-screen widget listing tasks grouped by date, with an optional undo banner.
 * provideGlance reads one value from each task, tag-colour, appearance and scheduling flow, then
 * keeps collecting them inside the composition so the widget follows later changes. Per-widget
 * configuration and the undo state come from the widget's own Preferences state. A coroutine keyed
 * on the undo deadline clears that state once the deadline passes and redraws.
 */
package cn.draratix.todo.ui.widget.upcoming

import android.content.Context
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceId
import androidx.glance.LocalContext
import androidx.glance.currentState
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import cn.draratix.todo.logic.SettingsRepository
import cn.draratix.todo.logic.TagRepository
import cn.draratix.todo.logic.TaskRepository
import cn.draratix.todo.logic.model.taskGroups
import cn.draratix.todo.ui.widget.LocalizedWidgetContent
import cn.draratix.todo.ui.widget.VerveDoWidgetTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.time.LocalDate

/** VerveDo's grouped Upcoming task list widget. */
class UpcomingTaskWidget : GlanceAppWidget(), KoinComponent {
    override val stateDefinition = PreferencesGlanceStateDefinition
    override val sizeMode = SizeMode.Exact

    /**
     * Each flow is awaited with first() before provideContent, so the first composition already
     * has real data and collectAsState only adds later emissions.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val widgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
        val taskFlow = get<TaskRepository>().getAllTasks()
        val colorFlow = get<TagRepository>().colors
        val initialTasks = taskFlow.first()
        val initialColors = colorFlow.first()
        val settingsFlow = get<SettingsRepository>().appearanceFlow
        val initialSettings = settingsFlow.first()
        val schedulingFlow = get<SettingsRepository>().schedulingPreferencesFlow
        val initialScheduling = schedulingFlow.first()
        provideContent {
            LocalizedWidgetContent {
                val scheduling by schedulingFlow.collectAsState(initialScheduling)
                val settings by settingsFlow.collectAsState(initialSettings)
                val allTasks by taskFlow.collectAsState(initialTasks)
                val tagColors by colorFlow.collectAsState(initialColors)
                val preferences = currentState<Preferences>()
                val config = UpcomingWidgetPreferences.configuration(preferences)
                val today = LocalDate.now()
                // The week start comes from the scheduling settings together with the primary
                // locale of the current resources configuration.
                val firstDayOfWeek = scheduling.weekStart(LocalContext.current.resources.configuration.locales[0])
                // A missing key reads as 0, which means no undo is pending, and the effect below
                // then does nothing.
                val undoUntil = preferences[UpcomingWidgetPreferences.undoUntilKey] ?: 0L

                // Clears the undo state once its deadline has passed and redraws the widget
                LaunchedEffect(undoUntil) {
                    if (undoUntil > 0) {
                        // For example, a deadline 3000 ms away waits 3000 ms, while a deadline
                        // already past is clamped to 0 and proceeds at once.
                        delay((undoUntil - System.currentTimeMillis()).coerceAtLeast(0))
                        // The state is cleared only if the stored deadline still equals the one
                        // this effect started with. A newer undo written during the wait therefore
                        // survives.
                        updateAppWidgetState(context, id) { prefs ->
                            if (prefs[UpcomingWidgetPreferences.undoUntilKey] == undoUntil) {
                                UpcomingWidgetPreferences.clearUndo(prefs)
                            }
                        }
                        // Recomposes the widget so the cleared state shows.
                        update(context, id)
                    }
                }

                val undoTask = UpcomingWidgetPreferences.undoTaskId(preferences)
                // The title is kept only while the matching task exists and is completed. If the
                // task was deleted or marked incomplete again, the title is null and no undo is
                // offered.
                val undoTitle = preferences[UpcomingWidgetPreferences.undoTitleKey]
                    ?.takeIf { allTasks.any { it.id == undoTask && it.isCompleted } }

                VerveDoWidgetTheme(settings) {
                    // Groups are rebuilt on every recomposition from today's date, so the widget's
                    // date buckets follow the current day.
                    GroupedWidgetContent(
                        allTasks.taskGroups(
                            config = config,
                            today = today,
                            firstDayOfWeek = firstDayOfWeek
                        ),
                        config,
                        today,
                        tagColors,
                        widgetId,
                        undoTitle
                    )
                }
            }
        }
    }
}
