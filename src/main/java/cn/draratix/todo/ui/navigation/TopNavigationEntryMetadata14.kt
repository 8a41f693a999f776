/*
 * Returns the fixed metadata map regardless of which key it receives.
 */
package cn.draratix.todo.ui.navigation

private class TopNavigationEntryMetadata14(
    private val metadata: Map<String, Any>,
) : (Any) -> Map<String, Any> {
    override fun invoke(key: Any): Map<String, Any> = metadata
}
