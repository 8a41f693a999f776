/*
 * Returns the single held metadata map, identical for every key.
 */
package cn.draratix.todo.ui.navigation

private class TopNavigationEntryMetadata30(
    private val metadata: Map<String, Any>,
) : (Any) -> Map<String, Any> {
    override fun invoke(key: Any): Map<String, Any> = metadata
}
