package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] whose collection depends on [kind]: it either combines [upstream] with a second flow
 * or forwards the values of [upstream] through a [ForwardingCollector].
 */
class OperatorFlow(
    val upstream: Flow<Any?>,
    val first: Any?,
    val second: Any?,
    val kind: Byte,
) : Flow<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Kind 0 treats first as the second flow and second as the pair transform. Kinds 1 and 2
        // forward with codes 4 and 5, and every other kind uses 7.
        when (kind.toInt()) {
            0 -> {
                val transform = second as suspend (Any?, Any?) -> Any?
                val flows = arrayOf(upstream, first as Flow<Any?>)
                combineFlows(collector, flows, nullArrayFactory) { values ->
                    emit(transform(values[0], values[1]))
                }
            }
            1 -> upstream.collect(ForwardingCollector(collector, first, second, 4))
            2 -> upstream.collect(ForwardingCollector(collector, first, second, 5))
            else -> upstream.collect(ForwardingCollector(collector, first, second, 7))
        }
    }
}
