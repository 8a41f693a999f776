/*
 * Returns its stored metadata map; the key parameter plays no part.
 */
package cn.draratix.todo.ui.navigation

private class TopNavigationEntryMetadata20(
    private val metadata: Map<String, Any>,
) : (Any) -> Map<String, Any> {
    override fun invoke(key: Any): Map<String, Any> = metadata
}
