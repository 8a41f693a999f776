/*
 * Walks every host in ComposeViewHost.registry while holding the registry's monitor and posts a
 * HostAction to each host. The no-argument constructor sets kind 0, which is the only kind whose
 * run does this work. Below API 30 it first refreshes each host's layout-bounds flag and posts
 * only to hosts whose flag changed.
 */
package unnamed;

import android.os.Build;

public final class SwitchRunnable implements Runnable {
    public final byte kind;

    public SwitchRunnable() {
        this.kind = 0;
    }

    public SwitchRunnable(RunnableOwner owner, int code) {
        this.kind = 1;
    }

    private final void noop() {}

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ViewRegistry registry = ComposeViewHost.registry;
                // Reading views and count under the same monitor gives one consistent snapshot to
                // any code that also synchronizes on the registry.
                synchronized (registry) {
                    int sdk = Build.VERSION.SDK_INT;
                    Object[] views = registry.views;
                    int count = registry.count;
                    int index = 0;
                    if (sdk < 30) {
                        // Below API 30 the flag is re-read and hosts whose value changed are refreshed
                        while (index < count) {
                            ComposeViewHost host = (ComposeViewHost) views[index];
                            boolean showLayoutBounds = host.getShowLayoutBounds();
                            Class hostClass = ComposeViewHost.reflectedClass;
                            host.setShowLayoutBounds(DebugSettings.showLayoutBounds());
                            if (showLayoutBounds != host.getShowLayoutBounds()) {
                                // Only hosts whose flag flipped, for example from false to true,
                                // get action 2; posting queues it to run later instead of running
                                // it inside the lock.
                                host.post(new HostAction(host, (byte) 2));
                            }
                            index++;
                        }
                    } else {
                        // From API 30 no flag is compared, so every registered host gets action 3.
                        for (; index < count; index++) {
                            ComposeViewHost host = (ComposeViewHost) views[index];
                            host.post(new HostAction(host, (byte) 3));
                        }
                    }
                }
                return;
            }
            default: {
                return;
            }
        }
    }
}
