/*
 * Implements a two-argument suspend lambda whose kind byte picks one of two paths: kind 0 runs an
 * o71 block on an l23 through l23.h, and kind 1 runs a k71 block on an m23 through m23.p. i is the
 * invoke entry: q makes a fresh instance bound to the completion, and s on that instance does the
 * work. s wraps the block, the target and the flags in a zc0 and hands it to the target. When the
 * target suspends, the suspended marker is returned unchanged so the caller suspends too.
 */
package unnamed

// Suspend lambda shared by two call sites: kind 0 runs on an l23, kind 1 on an m23.
class SuspendLambdaWrapper(
    val kind: Byte,
    completion: u90?,
    val function: w71,
    val argument: Any?,
    val cancellable: Boolean,
    val inclusive: Boolean
) : ds3(2, completion), o71 {
    /**
     * Set just before the target is called, so a later resume takes the branch that only passes
     * the result through.
     */
    var started: Boolean = false

    /**
     * p2 is the completion. q ignores the scope passed as its value argument, and both branches do
     * the same thing.
     */
    override fun i(p1: Any?, p2: Any?): Any? {
        val unit = mh4.a
        val scope = p1 as lb0
        val completion = p2 as u90
        when (kind) {
            0.toByte() -> return (q(completion, scope) as SuspendLambdaWrapper).s(unit)
            else -> return (q(completion, scope) as SuspendLambdaWrapper).s(unit)
        }
    }

    /**
     * All fields are copied into a new instance bound to the completion. A function or argument
     * that does not match the kind throws ClassCastException here.
     */
    override fun q(completion: u90?, value: Any?): u90 {
        when (kind) {
            0.toByte() -> return SuspendLambdaWrapper(
                kind = 0,
                completion = completion,
                function = function as o71,
                argument = argument as l23,
                cancellable = cancellable,
                inclusive = inclusive
            )

            else -> return SuspendLambdaWrapper(
                kind = 1,
                completion = completion,
                function = function as k71,
                argument = argument as m23,
                cancellable = cancellable,
                inclusive = inclusive
            )
        }
    }

    /**
     * ab0.R(result) is called on the incoming result before any other work on both paths.
     */
    override fun s(result: Any?): Any? {
        var result = result
        val suspended = nb0.COROUTINE_SUSPENDED
        when (kind) {
            0.toByte() -> {
                val wasStarted = started
                if (wasStarted) {
                    if (wasStarted) {
                        ab0.R(result)
                    } else {
                        el.n("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    ab0.R(result)
                    val target = argument as l23
                    val block = function as o71
                    val flag = cancellable
                    val body = zc0(0.toByte(), null, block, target, inclusive, flag)
                    started = true
                    // this is the continuation, so a suspended call later resumes this instance
                    // with started already true.
                    result = target.h(flag, body, this)
                    if (result === suspended) return suspended
                }
                return result
            }

            else -> {
                val wasStarted = started
                if (wasStarted) {
                    if (wasStarted) {
                        ab0.R(result)
                    } else {
                        el.n("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    ab0.R(result)
                    val target = argument as m23
                    val block = function as k71
                    val flag = cancellable
                    val body = zc0(1.toByte(), null, block, target, inclusive, flag)
                    started = true
                    // Same steps as kind 0, but on m23.p with a k71 block.
                    result = target.p(flag, body, this)
                    if (result === suspended) return suspended
                }
                return result
            }
        }
    }
}
