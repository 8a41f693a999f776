/*
 * Maps icon ids to a displayable one, falling back to "tag", and splits a circle evenly.
 */
package studio.beldavan.vervetwodo.integration

object CategoryIcons {
    fun displayId(id: String?): String = id?.takeIf(ids::contains) ?: "tag"

    fun segmentSweep(categoryCount: Int): Float {
        if (categoryCount <= 0) return 360f
        return 360f / categoryCount
    }

    val ids: List<String> = SharedIconCatalogue.ids
}
