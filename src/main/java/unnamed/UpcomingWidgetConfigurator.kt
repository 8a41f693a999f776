package unnamed

import android.content.Intent
import android.util.Log
import android.widget.Toast
import cn.draratix.todo.ui.widget.upcoming.UpcomingWidgetConfigurationActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import studio.beldavan.vervetwodo.R

class UpcomingWidgetConfigurator(
    val activity: UpcomingWidgetConfigurationActivity,
    val appWidgetId: Int,
    val intent: Intent,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // The resolved handle's id, not the raw appWidgetId, keys the stored state read below,
            // and the handle itself is passed on to the screen.
            val widgetHandle = WidgetIdResolver(activity).resolve(appWidgetId)
            val preferences = WidgetStateStore.instance.readState(
                activity,
                PreferencesStateDefinition.instance,
                WidgetStateKeys.forWidget(widgetHandle.appWidgetId),
            ) as StoredPreferences
            UpcomingWidgetSettings.preferenceKey
            val config = UpcomingWidgetSettings.fromPreferences(preferences)
            val categories = config.categories
            val settingsRepository = ScopeLookup.scopeOf(activity)
                .get(KotlinTypes.of(SettingsRepository::class.java), null) as SettingsRepository
            val todos = (ScopeLookup.scopeOf(activity)
                .get(KotlinTypes.of(TodoRepository::class.java), null) as TodoRepository).todoStream()
            // Suspends until the settings flow emits once, so the screen starts with current
            // settings rather than with none.
            val settings = FlowExtensions.awaitFirst(settingsRepository.settingsFlow) as AppSettings
            // Shows the configuration screen for this widget.
            ComposeContent.setContent(
                activity,
                TrackedComposable(
                    1688839033,
                    true,
                    WidgetConfigContent(
                        settingsRepository,
                        settings,
                        todos,
                        categories,
                        config,
                        activity,
                        widgetHandle,
                        intent,
                        4,
                    ),
                ),
            )
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation travels up instead of being logged and shown as a
            // configuration error.
            throw e
        } catch (e: Exception) {
            Log.e("UpcomingWidget", "Unable to configure widget", e)
            Toast.makeText(activity, R.string.widget_settings_error, Toast.LENGTH_LONG).show()
            activity.finish()
        }
    }
}
