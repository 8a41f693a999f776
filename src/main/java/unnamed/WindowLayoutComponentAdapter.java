/*
 * Passes a window layout component and a layout-info consumer straight to
 * WindowLayoutComponentBase, adding no behaviour of its own.
 */
package unnamed;

import androidx.window.extensions.layout.WindowLayoutComponent;

public final class WindowLayoutComponentAdapter extends WindowLayoutComponentBase {

    // Creates a new WindowLayoutComponentAdapter instance
    public WindowLayoutComponentAdapter(WindowLayoutComponent windowLayoutComponent, LayoutConsumerAdapter windowLayoutInfoConsumer) {
        super(windowLayoutComponent, windowLayoutInfoConsumer);
    }
}
