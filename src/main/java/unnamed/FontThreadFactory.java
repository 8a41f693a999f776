/*
 * Supplies threads for fonts work, each an xz2 that wraps the runnable and is named
 * "fonts-androidx".
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class FontThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return new xz2(runnable, "fonts-androidx");
    }
}
