/*
 * Window controller that turns light navigation bar and light status bar requests into appearance
 * flag values.
 */
package unnamed;

import android.view.Window;

public final class WindowDecorationCompat extends SystemBarsController {
    @Override
    public final void setLightNavigationBars(boolean z) {
        // Navigation bars go through setSystemAppearance and status bars through setBarAppearance,
        // each with its flag value when true and 0 when false.
        InsetsAppearance.setSystemAppearance(this.controller, z ? 16 : 0);
    }

    @Override
    public final void setLightStatusBars(boolean z) {
        InsetsAppearance.setBarAppearance(this.controller, z ? 8 : 0);
    }

    public WindowDecorationCompat(Window window) {
        super(window);
    }
}
