/*
 * Stores a value and message together with a qk4 mode, and at construction builds an oz exception
 * whose text joins the message and value. The exception's stack trace is cut so that the two
 * innermost frames are dropped. resolve then acts by the mode's ordinal: it throws that prepared
 * exception, logs the same text at debug level, or returns null.
 */
package unnamed;

import android.util.Log;

import java.util.Arrays;
import java.util.Collection;

public final class DeferredResult extends ae3 {

    public final Object value;
    public final String tag;
    public final qk4 mode;
    public final oz error;

    public DeferredResult(Object value, String message, WindowBoundsMode windowLayoutInfo, qk4 logger) {
        this.value = value;
        tag = message;
        mode = logger;
        // The exception is created here so that its stack trace records the caller of the
        // constructor rather than whoever later calls resolve.
        oz exception = new oz(new StringBuilder(message).append(" value: ").append(value).toString());
        StackTraceElement[] stackTrace = exception.getStackTrace();
        stackTrace.getClass();
        // Keeps length minus 2 frames, taken from the end of the trace. For example, 10 frames
        // keep indices 2 to 9, and a trace of 0 to 2 frames clamps to a count of 0.
        int n = stackTrace.length - 2;
        if (n < 0) {
            n = 0;
        }
        Collection collection;
        if (n < 0) {
            fx2.f(t81.m(n, "Requested element count ", " is less than zero."));
            throw null;
        }
        if (n == 0) {
            collection = wv0.h;
        } else {
            int n2 = stackTrace.length;
            // When n is at least the array length, the whole trace is kept. When n is 1, only the
            // final frame is kept.
            if (n >= n2) {
                collection = xl.e0(stackTrace);
            } else if (n == 1) {
                collection = ke2.q0((StackTraceElement)stackTrace[n2 - 1]);
            } else {
                // For any other count, copies the tail range from length minus n up to length.
                // With 10 frames that is indices 2 to 9.
                collection = Arrays.asList(xl.S((Object[])stackTrace, (int)(n2 - n), (int)n2));
                collection.getClass();
            }
        }
        exception.setStackTrace((StackTraceElement[])((Collection)collection).toArray(new StackTraceElement[0]));
        error = exception;
    }

    @Override
    public final Object resolve() {
        try {
            // Ordinal 0 throws the stored exception. Ordinal 1 logs under tag "ri3". Ordinal 2
            // does nothing. Any other ordinal calls el.l first. Every path except ordinal 0
            // returns null.
            int n = mode.ordinal();
            if (n != 0) {
                if (n == 1) {
                    Log.d("ri3", new StringBuilder(tag).append(" value: ").append(value).toString());
                } else if (n != 2) {
                    el.l();
                }
                return null;
            }
            // The throw is caught below and passed through rethrow, so the oz instance reaches the
            // caller unchanged without being declared.
            throw error;
        }catch (Throwable e) { throw rethrow(e); }
    }

    // Rethrows the throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T)thrown;
    }
}
