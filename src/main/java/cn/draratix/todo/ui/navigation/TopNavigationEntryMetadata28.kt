/*
 * Ignores the key and returns the metadata map captured at construction.
 */
package cn.draratix.todo.ui.navigation

private class TopNavigationEntryMetadata28(
    private val metadata: Map<String, Any>,
) : (Any) -> Map<String, Any> {
    override fun invoke(key: Any): Map<String, Any> = metadata
}
