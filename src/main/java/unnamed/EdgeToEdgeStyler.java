/*
 * Colours a window's status and navigation bars and sets their light appearance through a
 * WindowController chosen by API level.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

public class EdgeToEdgeStyler {
    public void applyStyle(ju3 statusBarStyle, ju3 navigationBarStyle, Window window, View view, boolean statusBarIsDark, boolean navigationBarIsDark) {
        WindowController windowDecorationCompat;
        Utils.setEdgeToEdgeEnabled(window, false);
        // The b field of each ju3 is used when that bar is dark, and its a field otherwise.
        window.setStatusBarColor(statusBarIsDark ? statusBarStyle.b : statusBarStyle.a);
        window.setNavigationBarColor(navigationBarIsDark ? navigationBarStyle.b : navigationBarStyle.a);
        // API 35 and up gets WindowDecorationCompat, 30 through 34 WindowDecorationApi30, and
        // anything older WindowDecorationLegacy.
        int i = Build.VERSION.SDK_INT;
        if (i >= 35) {
            windowDecorationCompat = new WindowDecorationCompat(window);
        } else if (i >= 30) {
            windowDecorationCompat = new WindowDecorationApi30(window);
        } else {
            windowDecorationCompat = new WindowDecorationLegacy(window);
        }
        // Light appearance is the inverse of the dark flag, so a dark navigation bar gets
        // setLightNavigationBars(false).
        windowDecorationCompat.setLightNavigationBars(!navigationBarIsDark);
        windowDecorationCompat.setLightStatusBars(!statusBarIsDark);
    }

    public void setup(Window window) {
    }
}
