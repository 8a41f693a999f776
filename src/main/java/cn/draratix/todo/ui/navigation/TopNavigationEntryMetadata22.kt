/*
 * Supplies the same constructor-provided metadata map for all keys.
 */
package cn.draratix.todo.ui.navigation

private class TopNavigationEntryMetadata22(
    private val metadata: Map<String, Any>,
) : (Any) -> Map<String, Any> {
    override fun invoke(key: Any): Map<String, Any> = metadata
}
