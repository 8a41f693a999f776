/*
 * Runnable that starts a vertical slide animation on the k view of an ActionBarOverlayLayout. kind
 * 0 moves k back to translationY 0, and any other kind moves it up by its full height. Both paths
 * first call h() on the layout, then store the new animator in D with E as its listener.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class ActionBarAnimator implements Runnable {
    public final byte kind;
    public final ActionBarOverlayLayout layout;

    public ActionBarAnimator(ActionBarOverlayLayout layout, byte kind) {
        this.kind = kind;
        this.layout = layout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte kind = this.kind;
        ActionBarOverlayLayout actionBarOverlayLayout = this.layout;
        switch (kind) {
            case 0:
                actionBarOverlayLayout.h();
                actionBarOverlayLayout.D = actionBarOverlayLayout.k.animate().translationY(0.0F).setListener(actionBarOverlayLayout.E);
                return;
            default:
                actionBarOverlayLayout.h();
                actionBarOverlayLayout.D = actionBarOverlayLayout.k.animate().translationY(-actionBarOverlayLayout.k.getHeight()).setListener(actionBarOverlayLayout.E);
                return;
        }
    }
}
