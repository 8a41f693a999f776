/*
 * Answers every key with the one metadata map passed in.
 */
package cn.draratix.todo.ui.navigation

private class TopNavigationEntryMetadata24(
    private val metadata: Map<String, Any>,
) : (Any) -> Map<String, Any> {
    override fun invoke(key: Any): Map<String, Any> = metadata
}
