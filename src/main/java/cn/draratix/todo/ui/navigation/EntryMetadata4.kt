/*
 * Ignores its argument and always returns the metadata map it was constructed with.
 */
package cn.draratix.todo.ui.navigation

class EntryMetadata4(private val metadata: Map<*, *>) : Function1<Any?, Map<*, *>> {
    override fun invoke(p1: Any?) = metadata
}
