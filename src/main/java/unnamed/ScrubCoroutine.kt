/*
 * Kind 0 hands a ScopedBlock to ScopeRunner; any other kind snaps the state to the target
 * directly. It cancels the animation, resets the frame time and fraction, then points the
 * transition and the state at the target.
 */
package unnamed

class ScrubCoroutine(
    private val state: SeekableState,
    private val target: Any?,
    private val transition: TransitionController,
    private val kind: Byte
) {
    suspend operator fun invoke(): Any? {
        if (kind.toInt() != 0) {
            return invokeSuspend()
        }
        val thumb =
            ScopedBlock(state, target, transition, null)

        ScopeRunner.runScoped(thumb)
        return Unit
    }

    suspend fun invokeSuspend(): Any {
        state.cancelAnimation()
        val progressFlow: TargetState = state.targetState
        state.lastFrameTime = Long.MIN_VALUE
        state.setFraction(0f)
        // marks whether the target is the current state, the previous target or a new one
        val previous: Float = if (target == state.currentState.value) {
            -4f
        } else if (target == progressFlow.value) {
            -5f
        } else {
            -3f
        }
        transition.setTarget(target)
        transition.setPlayTime(0L)
        progressFlow.value = target
        state.setFraction(0f)
        state.updateTarget(target)
        transition.markProgress(previous)
        // Only the -3 case starts animateToTarget; the other two cases go straight to finish.
        if (previous == -3f) {
            state.animateToTarget()
        }
        transition.finish()
        return Unit
    }
}
