/*
 * Every key receives the identical metadata map held by this instance.
 */
package cn.draratix.todo.ui.navigation

private class TopNavigationEntryMetadata18(
    private val metadata: Map<String, Any>,
) : (Any) -> Map<String, Any> {
    override fun invoke(key: Any): Map<String, Any> = metadata
}
