/*
 * Excludes a target's whole area from system gestures by passing one rectangle from the origin to
 * the given width and height. The mode is only forwarded to the base.
 */
package unnamed;

import android.graphics.Rect;

public class GestureExclusionHandler extends ExclusionHandlerBase {

    public GestureExclusionHandler(byte mode) {
        super(mode);
    }

    @Override
    public final void applyExclusionRects(ExclusionTarget target, int width, int height) {
        target.setSystemGestureExclusionRects(ArrayUtils.asList(new Rect[]{
                new Rect(0, 0, width, height)
        }));
    }
}
