/*
 * Touch listener that schedules and cancels the host's runnable on the host's handler in response
 * to presses and releases. It returns false on every path, so it never consumes the event and the
 * view still handles it.
 */
package unnamed;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupTouchListener implements View.OnTouchListener {
    public final PopupHost owner;

    public PopupTouchListener(PopupHost popupHost) {
        this.owner = popupHost;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        PopupHost popupHost = this.owner;
        HideRunnable runnable = popupHost.hideRunnable;
        Handler handler = popupHost.handler;
        PopupWindow popupWindow = popupHost.popupWindow;
        int action = motionEvent.getAction();
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        // Coordinates are truncated to int and must fall within [0, width) and [0, height). With a
        // popup 200 pixels wide, x=199 counts as inside and x=200 as outside.
        if (action != 0 || popupWindow == null || !popupWindow.isShowing() || x < 0 || x >= popupWindow.getWidth() || y < 0 || y >= popupWindow.getHeight()) {
            if (action == 1) {
                handler.removeCallbacks(runnable);
                return false;
            }
            return false;
        }
        // A press inside the shown popup schedules the runnable; releasing cancels it
        handler.postDelayed(runnable, 250L);
        return false;
    }
}
