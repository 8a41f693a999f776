/*
 * Tag colours and tag suggestions: a tag keeps its stored colour, and a tag without one takes the
 * first palette colour that no other tag uses yet.
 */
package cn.draratix.todo.logic

private val TagPalette = listOf(
    0xFF3877B8, 0xFFD0473A, 0xFF3E9B5B, 0xFFE39B2B, 0xFF8A56C2, 0xFF2A9D9F,
    0xFFC2508A, 0xFF6D7F2E, 0xFF9C6B3F, 0xFF4F5BD5, 0xFFE0703A, 0xFF5C7A8A,
).map { it.toInt() }

/** The first palette colour not in [used]; once all are taken the palette repeats. */
fun nextTagColor(used: Set<Int>): Int =
    TagPalette.firstOrNull { it !in used } ?: TagPalette[used.size % TagPalette.size]

/** A colour for every tag in [tags]: its entry in [colors] if any, else the next free colour. */
fun assignTagColors(tags: List<String>, colors: Map<String, Int?>): Map<String, Int> {
    val used = colors.values.filterNotNull().toMutableSet()
    return tags.distinct().associateWith { tag ->
        colors[tag] ?: nextTagColor(used).also { used += it }
    }
}

/** Tags containing [query] (ignoring case), those starting with it first; none for a blank query. */
fun matchingTags(query: String, tags: List<String>): List<String> {
    val text = query.trim()
    if (text.isEmpty()) return emptyList()
    return tags.filter { it.contains(text, ignoreCase = true) && !it.equals(text, ignoreCase = true) }
        .sortedByDescending { it.startsWith(text, ignoreCase = true) }
}
