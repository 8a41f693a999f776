/*
 * Shares one stored metadata map across every key it is asked about.
 */
package cn.draratix.todo.ui.navigation

private class TopNavigationEntryMetadata16(
    private val metadata: Map<String, Any>,
) : (Any) -> Map<String, Any> {
    override fun invoke(key: Any): Map<String, Any> = metadata
}
