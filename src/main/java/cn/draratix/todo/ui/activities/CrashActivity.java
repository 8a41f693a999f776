/*
 * Crash screen. It reads the crash log passed in the launching intent and renders it with Compose.
 */
package cn.draratix.todo.ui.activities;

import android.os.Bundle;

import unnamed.ActivityUtils;
import unnamed.BaseActivity;
import unnamed.ComposableLambdaHolder;
import unnamed.ComposeContent;
import unnamed.CrashContent;

public final class CrashActivity extends BaseActivity {
    public static final int ZERO_VALUE;

    static {
        ZERO_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so the window style is in place before the activity is set
        // up.
        ActivityUtils.applyWindowStyle(this);
        super.onCreate(savedInstanceState);
        // Null when the intent carries no "crash_logs" extra. The value is passed on unchanged.
        String log = this.getIntent().getStringExtra("crash_logs");
        CrashContent composableLambdaInstance = new CrashContent(this, log);
        ComposeContent.setContent(this, new ComposableLambdaHolder(
                -1170120726, true, composableLambdaInstance));
    }
}
