/*
 * On a successful load, stores the glyph repository and builds a TextProcessor from it and the
 * owner's span factory and glyph checker. It then runs each excluded code-point sequence through
 * that processor. After that it marks the owner loaded, moves the owner's pending callbacks out
 * under the write lock, and posts one runner to the main handler to notify them. A failure is
 * forwarded to the owner's onLoadFailed.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;

public final class DataCallback extends CursorUtil {
    public final LoaderState state;

    public DataCallback(final LoaderState state) {
        this.state = state;
    }

    @Override
    public final void onFailed(final Throwable t) {
        this.state.owner.onLoadFailed(t);
    }

    @Override
    public final void onLoaded(final GlyphRepository repository) {
        final LoaderState state = this.state;
        state.repository = repository;
        final GlyphRepository current = state.repository;
        final CompatLoader loader = state.owner;
        final SpanFactory spanFactory = loader.spanFactory;
        final GlyphChecker glyphChecker = loader.glyphChecker;
        Set exclusions;
        // The exclusion set depends on the platform level: API 34 and above use their own set, and
        // older versions use the default one.
        if (Build.VERSION.SDK_INT >= 34) {
            exclusions = Exclusions.forApi34();
        }
        else {
            exclusions = SetUtils.defaultExclusions();
        }
        final TextProcessor processor = new TextProcessor();
        processor.spanFactory = spanFactory;
        processor.repository = current;
        processor.glyphChecker = glyphChecker;
        if (!exclusions.isEmpty()) {
            // Each excluded sequence is processed as a whole string, together with an
            // ExclusionLambda built from that string. An empty set skips the loop.
            for (final int[] codePoints : (Set<int[]>) exclusions) {
                final int length = codePoints.length;
                // Code points become a string, so {0x41, 0x42} gives "AB".
                final String string = new String(codePoints, 0, length);
                processor.process(string, 0, string.length(), 1, true, new ExclusionLambda(string, (byte)5));
            }
        }
        state.processor = processor;
        final CompatLoader owner = state.owner;
        final ArrayList list = new ArrayList();
        final ReadWriteLock lock = (ReadWriteLock)owner.lock;
        // Take the pending callbacks under the lock, then notify them on the handler
        lock.writeLock().lock();
        try {
            // Marking the owner loaded and copying then clearing its callbacks happen together
            // while the write lock is held.
            owner.loadState = 1;
            list.addAll(owner.callbacks);
            owner.callbacks.clear();
        }
        finally {
            lock.writeLock().unlock();
        }
        final Handler handler = owner.mainHandler;
        final byte loadState = owner.loadState;
        // The copied list goes to a single InitCallbackRunner along with the load state, while the
        // owner's own list is already empty.
        handler.post(new InitCallbackRunner(list, loadState, null));
    }
}
