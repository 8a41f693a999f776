/*
 * Checks for a newer release of this app whenever the launcher activity comes to the foreground,
 * or when checkNow is called, and offers the release in a dialog. Each check fetches the catalogue
 * and runs Release.select on the single IO thread. It then posts the result to the main thread,
 * which stores it in available and calls offer(). offer() shows the dialog only if the tracked
 * foreground activity is still alive. The fields checking, available, foreground, dialog and
 * manualCheck are shared between the lifecycle callbacks and that posted block.
 */
package studio.beldavan.updater;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import cn.draratix.todo.R;

public final class Updater implements Application.ActivityLifecycleCallbacks {
    /**
     * A single thread runs the submitted checks one at a time, in order.
     */
    static final ExecutorService IO = Executors.newSingleThreadExecutor();
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Updater instance;

    private final Application app;
    /**
     * Set before a check is submitted and cleared only in the posted main-thread block, so it is
     * reset even when the check fails.
     */
    private boolean checking;
   private Updater(Application app) {
        this.app = app;
        // Removes these keys every time the updater is created; nothing in this class writes them.
        app.getSharedPreferences("camille-updater", Application.MODE_PRIVATE).edit()
                .remove("snooze").remove("nextCheck").remove("nextCheckV2").apply();
    }

    private Release available;
    private WeakReference<Activity> foreground = new WeakReference<>(null);
    private AlertDialog dialog;
    private boolean manualCheck;

    public static void initialize(Application app) {
        // Only one instance is ever created. An empty app id string disables the updater, and
        // instance stays null.
        if (instance != null || app.getString(R.string.camille_update_app_id).isEmpty()) return;
        instance = new Updater(app);
        app.registerActivityLifecycleCallbacks(instance);
    }

    static long code(PackageInfo info) {
        // getLongVersionCode exists from API 28; older devices fall back to the int versionCode.
        return Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Only the launcher activity is tracked, so resuming other activities of the app never
        // starts a check.
        if (launcher == null || !activity.getComponentName().equals(launcher.getComponent())) return;
        foreground = new WeakReference<>(activity);
        if (!checking && dialog == null) check();
    }

    public static void checkNow(Activity activity) {
        initialize(activity.getApplication());
        if (instance == null) return;
        instance.foreground = new WeakReference<>(activity);
        // Makes the result be reported by toast even when no update is found.
        instance.manualCheck = true;
        Toast.makeText(activity, R.string.camille_update_checking, Toast.LENGTH_SHORT).show();
        // If a check is already running, it picks up the new foreground and manualCheck when its
        // result is posted.
        if (!instance.checking) instance.check();
    }

    private void check() {
        checking = true;
        IO.execute(() -> {
            Release found = null;
            boolean succeeded = false;
            try {
                String app = this.app.getString(R.string.camille_update_app_id);
                JSONObject data = new JSONObject(Transfer.catalogue(app));
                PackageInfo info = this.app.getPackageManager().getPackageInfo(this.app.getPackageName(), 0);
                // A debuggable build asks for "debug" releases; any other build asks for
                // "release".
                String kind = (this.app.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
                        ? "debug" : "release";
                found = Release.select(data, app, this.app.getString(R.string.camille_update_edition),
                        kind, Arrays.asList(Build.SUPPORTED_ABIS), code(info));
                succeeded = true;
            } catch (Exception e) {
                android.util.Log.w("CamilleUpdater", "Update catalogue check failed; retrying on next foreground entry", e);
            }
            // Copied into final locals so the main-thread lambda can capture them.
            Release result = found;
            boolean ok = succeeded;
            MAIN.post(() -> {
                checking = false;
                available = result;
                Activity activity = foreground.get();
                // A toast appears only when nothing was offered. ok true means the app is current,
                // and ok false means the check failed.
                if (manualCheck && activity != null && !activity.isFinishing() && !activity.isDestroyed() && result == null) {
                    Toast.makeText(activity, ok ? R.string.camille_update_current : R.string.camille_update_check_failed, Toast.LENGTH_LONG).show();
                }
                manualCheck = false;
                offer();
            });
        });
    }

    private void offer() {
        Activity activity = foreground.get();
        // A non-null dialog blocks a second one from stacking on top of it.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || available == null ||
                dialog != null) return;
        final Release result = available;
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.camille_update_title)
                .setMessage(activity.getString(R.string.camille_update_available, result.version))
                .setPositiveButton(R.string.camille_update_download, (_dialog, _which) -> {
                    // Hands the chosen release and the activity's current locale tags to
                    // UpdateActivity as extras.
                    Intent intent = new Intent(activity, UpdateActivity.class)
                            .putExtra("version", result.version).putExtra("code", result.code)
                            .putExtra("url", result.url).putExtra("sha256", result.sha256)
                            .putExtra("size", result.size)
                            .putExtra("locale", activity.getResources().getConfiguration().getLocales().toLanguageTags());
                    activity.startActivity(intent);
                })
                .setNegativeButton(R.string.camille_update_later, (_dialog, _which) -> {})
                .create();
        // Clearing the field on dismiss, including after "Later", lets the next launcher resume
        // offer the release again.
        dialog.setOnDismissListener(_dialog -> dialog = null);
        dialog.show();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Pauses of activities other than the tracked one are ignored.
        if (foreground.get() != activity) return;
        foreground.clear();
        // The dialog is closed when its activity leaves the foreground. The next resume then runs
        // a new check and can show it again.
        if (dialog != null) { dialog.dismiss(); dialog = null; }
    }

    @Override public void onActivityCreated(Activity activity, Bundle state) {}
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
