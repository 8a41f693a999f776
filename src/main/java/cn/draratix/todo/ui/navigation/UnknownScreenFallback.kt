/*
 * Always throws IllegalStateException naming the unrecognised key; never returns normally.
 */
package cn.draratix.todo.ui.navigation

private object UnknownScreenFallback : (Any) -> Nothing {
    override fun invoke(key: Any): Nothing = error("Unknown screen $key")
}
