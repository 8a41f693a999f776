/*
 * Caches the latest window layout and sends it to registered callbacks. accept maps each incoming
 * WindowLayoutInfo through WindowLayoutMapper, stores the result and notifies every listener.
 * addListener replays the cached layout to a new listener before registering it. One ReentrantLock
 * guards both the cache and the set, so a registration racing an update neither misses it nor gets
 * it twice.
 */
package unnamed;

import android.content.Context;

import androidx.window.extensions.layout.WindowLayoutInfo;
import androidx.window.reflection.Consumer2;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.locks.ReentrantLock;

public final class WindowLayoutTracker
implements LayoutListener,
Consumer2 {
    public final Context context;

    public final ReentrantLock lock;

    public WindowLayout lastLayoutInfo;

    /**
     * LinkedHashSet notifies in registration order and ignores a listener that is added twice.
     */
    public final LinkedHashSet listeners;

    public WindowLayoutTracker(Context context) {
        this.context = context;
        this.lock = new ReentrantLock();
        this.listeners = new LinkedHashSet();
    }

    public final void addListener(LayoutCallback listener) {
        this.lock.lock();
        try {
            // Stays null until the first accept, so listeners added earlier get nothing at
            // registration.
            if (this.lastLayoutInfo != null) {
                listener.accept(this.lastLayoutInfo);
            }
            this.listeners.add(listener);
        }
        finally {
            this.lock.unlock();
        }
    }

    @Override
    public final void accept(Object object) {
        WindowLayoutInfo info = (WindowLayoutInfo) object;
        this.lock.lock();
        try {
            // Listeners are called while the lock is held, after the new layout is stored.
            WindowLayout layout = this.lastLayoutInfo = WindowLayoutMapper.computeDisplayFeatures(this.context, info);
            Iterator iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                ((LayoutListener) iterator.next()).accept(layout);
            }
        }
        finally {
            this.lock.unlock();
        }
    }
}
