/*
 * Returns the constructor's metadata map for any key, never a per-key value.
 */
package cn.draratix.todo.ui.navigation

private class TopNavigationEntryMetadata10(
    private val metadata: Map<String, Any>,
) : (Any) -> Map<String, Any> {
    override fun invoke(key: Any): Map<String, Any> = metadata
}
