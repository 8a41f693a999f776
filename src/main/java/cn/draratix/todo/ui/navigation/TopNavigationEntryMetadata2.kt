/*
 * Returns the one captured metadata map for every key, ignoring the key.
 */
package cn.draratix.todo.ui.navigation

private class TopNavigationEntryMetadata2(
    private val metadata: Map<String, Any>,
) : (Any) -> Map<String, Any> {
    override fun invoke(key: Any): Map<String, Any> = metadata
}
