/*
 * Holds a view, an input service and a coroutine scope, and delegates its coroutine context to
 * that scope; collect runs a guarded session that shares jobRef.
 */
package unnamed

import android.view.View
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

public class ViewBoundCollector(
    public val view: View,
    public val inputService: InputService,
    public val scope: CoroutineScope,
) : CoroutineScope by scope {
    /**
     * Starts as null and is passed to each GuardedSession that collect builds.
     */
    public val jobRef: AtomicReference<Any?> = AtomicReference<Any?>(null)

    // Runs the session block for [request]; it never returns normally.
    public suspend fun collect(request: SessionRequest): Nothing {
        runGuarded(
            GuardedSession(
                BoundCallback(request, this, 5),
                jobRef,
                BoundTask(this, null, 3),
                null,
            ),
        )
    }
}
