/*
 * Ignores its key argument and always returns the captured metadata map.
 */
package cn.draratix.todo.ui.navigation

private class TopNavigationEntryMetadata6(
    private val metadata: Map<String, Any>,
) : (Any) -> Map<String, Any> {
    override fun invoke(key: Any): Map<String, Any> = metadata
}
