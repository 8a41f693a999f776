/*
 * Wraps a scope block as a Runnable; each run builds a fresh RcScopeImpl on the owner's writer and
 * runs the block inside it.
 */
package androidx.compose.remote.creation.dsl

internal class RcImpulseProcessTask(
    private val block: RcScope.() -> Unit,
    private val owner: RcImpulseScopeImpl,
) : Runnable {

    override fun run() {
        RcScopeImpl(owner.writer).run { block() }
    }
}
