/*
 * Runs one suspendable step that starts, on its first run, either an event-loop pass or an event
 * wait on target, picked by variant, with the scope stored by q. i makes a copy through q and runs
 * s on it. started lets s tell a first run from a resume after suspension.
 */
package unnamed

class ContentLambda(
    val target: EventSource,
    val state: InputState,
    completion: u90?,
    val variant: Byte
) : ds3(2, completion), o71 {
    var started: Boolean = false
    var scope: Any? = null

    override fun i(obj: Any?, obj2: Any?): Any? {
        return (q(obj2 as u90, obj as lb0) as ContentLambda).s(Unit)
    }

    override fun q(u: u90?, obj: Any?): u90 {
        val copy = ContentLambda(target, state, u, variant)
        copy.scope = obj
        return copy
    }

    override fun s(obj: Any?): Any? {
        if (started) {
            // Resumed after suspending: the work has already been done.
            ab0.R(obj)
            return Unit
        }
        ab0.R(obj)
        val scope = this.scope as lb0
        started = true
        // Variant 0 goes through EventLoops.forEachEvent; any other value casts target to
        // EventSourceNode, which throws ClassCastException when target is not one.
        val result = if (variant.toInt() == 0) {
            EventLoops.forEachEvent(target, EventLoopBody(scope, state, null), this)
        } else {
            (target as EventSourceNode).awaitEvents(this, EventScopeBody(scope, state, null))
        }
        if (result === nb0.COROUTINE_SUSPENDED) {
            return nb0.COROUTINE_SUSPENDED
        }
        return Unit
    }
}
