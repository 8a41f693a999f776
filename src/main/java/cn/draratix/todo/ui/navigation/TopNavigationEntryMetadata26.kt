/*
 * Returns the captured metadata map unchanged for each key asked.
 */
package cn.draratix.todo.ui.navigation

private class TopNavigationEntryMetadata26(
    private val metadata: Map<String, Any>,
) : (Any) -> Map<String, Any> {
    override fun invoke(key: Any): Map<String, Any> = metadata
}
