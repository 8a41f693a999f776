/*
 * Always throws IllegalStateException naming the key, so it never returns normally.
 */
package cn.draratix.todo.ui.navigation

object TopNavigationUnknownScreen : (Any?) -> Nothing {
    override fun invoke(key: Any?): Nothing {
        error("Unknown screen $key")
    }
}
