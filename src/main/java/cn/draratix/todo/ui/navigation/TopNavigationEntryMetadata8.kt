/*
 * Gives every key the same metadata map supplied at construction time.
 */
package cn.draratix.todo.ui.navigation

private class TopNavigationEntryMetadata8(
    private val metadata: Map<String, Any>,
) : (Any) -> Map<String, Any> {
    override fun invoke(key: Any): Map<String, Any> = metadata
}
