/*
 * Hands back the same stored metadata map whatever key is passed.
 */
package cn.draratix.todo.ui.navigation

private class TopNavigationEntryMetadata4(
    private val metadata: Map<String, Any>,
) : (Any) -> Map<String, Any> {
    override fun invoke(key: Any): Map<String, Any> = metadata
}
