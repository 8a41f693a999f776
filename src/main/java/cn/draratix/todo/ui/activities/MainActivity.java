/*
 * Main screen. It installs the splash screen and, on Android 13 and later, asks for the
 * notification permission once. It then sets the Compose content around the Koin-provided
 * Navigator. Launch intents can carry a task view configuration or a widget task id. getViewModel
 * turns these into navigation, both on a fresh start and for each new intent.
 */
package cn.draratix.todo.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import java.util.LinkedHashMap;

import unnamed.ActivityLambda;
import unnamed.ActivityUtils;
import unnamed.AgendaDestination;
import unnamed.BaseActivity;
import unnamed.ComposableLambdaHolder;
import unnamed.ComposeContent;
import unnamed.CoroutineLaunchers;
import unnamed.Destination;
import unnamed.KClasses;
import unnamed.KoinScope;
import unnamed.KoinScopes;
import unnamed.LazyClient;
import unnamed.LifecycleScopes;
import unnamed.MainContent;
import unnamed.Navigator;
import unnamed.ReminderScheduler;
import unnamed.SplashScreenHelper;
import unnamed.SplashScreenHelper31;
import unnamed.StatusBarStyleCoroutine;
import unnamed.TaskViewConfiguration;
import unnamed.TaskViewConfigurationCompanion;
import unnamed.TasksDestination;
import unnamed.UiCallbacks;
import unnamed.ViewRoute;
import unnamed.ViewType;
import unnamed.WidgetTaskOpener;

public final class MainActivity extends BaseActivity implements UiCallbacks {
    public static final int ZERO_VALUE;
    /**
     * Filled on first access by the function given to LazyClient.
     */
    public final LazyClient viewModelLazy;

    static {
        ZERO_VALUE = 0;
    }

    public MainActivity() {
        ActivityLambda iofunctionref = new ActivityLambda(this, (byte) 15);
        this.viewModelLazy = new LazyClient(iofunctionref);
    }

    /**
     * Each extra is removed once handled. If the same intent is handled again, it does not repeat
     * the navigation or reopen the task.
     */
    public final void getViewModel(Intent intent) {
        String viewConfigurationString = intent.getStringExtra("task_view_configuration");
        if (viewConfigurationString != null) {
            intent.removeExtra("task_view_configuration");
            KoinScope koin = KoinScopes.rootScope(this);
            Navigator navigator = (Navigator) koin.get(KClasses.of(Navigator.class), null);
            TaskViewConfiguration configuration = TaskViewConfigurationCompanion.parse(TaskViewConfiguration.Companion, viewConfigurationString);
            Destination viewConfig;
            // An Agenda view goes to AgendaDestination; any other view type goes to
            // TasksDestination.
            viewConfig = configuration.viewType == ViewType.Agenda ? AgendaDestination.INSTANCE : TasksDestination.INSTANCE;
            LinkedHashMap backStack = navigator.backStack;
            // Removing the key and then putting it back moves it to the end of the LinkedHashMap
            // with a fresh entry state. A plain put on an existing key would keep its old
            // position.
            backStack.remove(viewConfig);
            backStack.put(viewConfig, ActivityUtils.newEntryState(viewConfig));
            // Selects the destination and saves state before pushing the view route built from the
            // parsed configuration.
            navigator.currentDestination.setValue(viewConfig);
            navigator.saveState();
            navigator.navigate(new ViewRoute(configuration.toArgument(), null));
        }

        int id = intent.getIntExtra("widget_task_id", -1);
        // A missing extra yields -1, and any negative id is treated as absent. An id of 0 still
        // opens a task.
        if (id < 0) {
            return;
        }
        intent.removeExtra("widget_task_id");
        CoroutineLaunchers.launch(LifecycleScopes.of(this), null, null, new WidgetTaskOpener((byte) 2, id, null, this), 3);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        int sdkVersion = Build.VERSION.SDK_INT;
        (sdkVersion >= 31 ? new SplashScreenHelper31(this) : new SplashScreenHelper(this, (byte) 23)).install();

        ActivityUtils.applyWindowStyle(this);
        super.onCreate(savedInstanceState);

        if (sdkVersion >= 33) {
            ReminderScheduler scheduler = ReminderScheduler.INSTANCE;
            SharedPreferences sharedPreferences = getSharedPreferences("task_reminders", 0);
            // The notification permission is requested only once
            if (!sharedPreferences.getBoolean("permissionAsked", false)) {
                // The flag is stored before the request. Whether the user grants, denies or
                // dismisses it, the prompt is not shown again.
                sharedPreferences.edit().putBoolean("permissionAsked", true).apply();
                requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 71);
            }
        }

        CoroutineLaunchers.launch(LifecycleScopes.of(this), null, null, new StatusBarStyleCoroutine(this, null, (byte) 0), 3);
        KoinScope koin = KoinScopes.rootScope(this);
        Navigator navigator = (Navigator) koin.get(KClasses.of(Navigator.class), null);
        // A non-null bundle means the activity is being recreated. Skipping this avoids replaying
        // the launch intent's navigation.
        if (savedInstanceState == null) {
            Intent intent = this.getIntent();
            this.getViewModel(intent);
        }
        MainContent composableLambdaInstance = new MainContent(this, navigator, (byte) 5);
        ComposeContent.setContent(this, new ComposableLambdaHolder(
                -1781820206, true, composableLambdaInstance));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this one.
        this.setIntent(intent);
        this.getViewModel(intent);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Runs in the activity's lifecycle scope with a different variant than the one launched
        // from onCreate.
        CoroutineLaunchers.launch(LifecycleScopes.of(this), null, null, new StatusBarStyleCoroutine(this, null, (byte) 2), 3);
    }
}
