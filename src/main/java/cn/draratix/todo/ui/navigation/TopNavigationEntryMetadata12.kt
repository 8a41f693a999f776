/*
 * Always yields the single metadata map it was built with.
 */
package cn.draratix.todo.ui.navigation

private class TopNavigationEntryMetadata12(
    private val metadata: Map<String, Any>,
) : (Any) -> Map<String, Any> {
    override fun invoke(key: Any): Map<String, Any> = metadata
}
