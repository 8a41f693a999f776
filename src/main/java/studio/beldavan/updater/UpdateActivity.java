/*
 * Downloads the release that Updater offered (extras url, sha256 and size) into the app's cache
 * with a progress bar, in the locale tags of the activity that offered it (extra locale). The
 * file must then have the size and sha256 that the catalogue gave and Release checked, or it is
 * deleted and a retry is offered. A verified APK goes to the system installer through the
 * updater's FileProvider; until the user lets this app install others, the system page that
 * grants it opens instead, and the install button tries again.
 */
package studio.beldavan.updater;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.LocaleList;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import cn.draratix.todo.R;

public final class UpdateActivity extends Activity {
    /**
     * Resolves the updater's strings in the offering activity's locale.
     */
    private Context text;
    private TextView status;
    private ProgressBar bar;
    private Button action;
    private File file;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        Configuration configuration = new Configuration(getResources().getConfiguration());
        String locale = getIntent().getStringExtra("locale");
        if (locale != null && !locale.isEmpty()) configuration.setLocales(LocaleList.forLanguageTags(locale));
        text = createConfigurationContext(configuration);
        setTitle(text.getString(R.string.camille_update_title));
        status = new TextView(this);
        bar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        action = new Button(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(24 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(status);
        layout.addView(bar);
        layout.addView(action);
        setContentView(layout);
        file = new File(new File(getCacheDir(), "updates"), "update.apk");
        download();
    }

    private void download() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String sha256 = intent.getStringExtra("sha256");
        long size = intent.getLongExtra("size", 0);
        status.setText(text.getString(R.string.camille_update_downloading));
        bar.setProgress(0);
        bar.setVisibility(View.VISIBLE);
        action.setVisibility(View.GONE);
        // Runs on the updater's single IO thread, after any check that is still running.
        Updater.IO.execute(() -> {
            boolean verified = false;
            try {
                Release.requireTrustedUrl(url);
                Transfer.download(url, file, done -> Updater.MAIN.post(() -> bar.setProgress((int) (done * 100 / size))));
                Updater.MAIN.post(() -> status.setText(text.getString(R.string.camille_update_verifying)));
                verified = file.length() == size && sha256.equalsIgnoreCase(sha256(file));
            } catch (Exception e) {
                Log.w("CamilleUpdater", "Update download failed", e);
            }
            if (!verified) file.delete();
            boolean ok = verified;
            Updater.MAIN.post(() -> {
                if (isDestroyed()) return;
                bar.setVisibility(View.GONE);
                if (ok) install();
                else show(R.string.camille_update_failed, R.string.camille_update_retry, v -> download());
            });
        });
    }

    private void install() {
        boolean allowed = getPackageManager().canRequestPackageInstalls();
        show(allowed ? R.string.camille_update_ready : R.string.camille_update_permission,
                R.string.camille_update_install, v -> install());
        Intent intent = allowed
                ? new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".updater", file),
                                "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                : new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            status.setText(text.getString(R.string.camille_update_install_failed));
        }
    }

    private void show(int message, int label, View.OnClickListener click) {
        status.setText(text.getString(message));
        action.setText(text.getString(label));
        action.setOnClickListener(click);
        action.setVisibility(View.VISIBLE);
    }

    private static String sha256(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[64 * 1024];
            for (int read; (read = in.read(buffer)) != -1; ) digest.update(buffer, 0, read);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
