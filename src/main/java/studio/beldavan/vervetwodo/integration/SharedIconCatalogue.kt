/*
 * Holds one fixed, ordered list of glyph identifier strings in a singleton, so every caller reads
 * the same catalogue.
 */
package studio.beldavan.vervetwodo.integration

/** Presentation glyph identifiers. */
object SharedIconCatalogue {
    /**
     * Holds 63 distinct entries in a fixed order and is built once, when the object is first
     * accessed; the List type exposes no mutators.
     */
    val ids: List<String> = listOf(
        "tag", "cinema", "personal", "work", "house", "chores", "building", "computer",
        "web", "travel", "health", "learning", "finance", "music", "shopping", "cooking",
        "groceries", "gardening", "pets", "sport", "cycling", "car", "repairs", "laundry",
        "mail", "phone", "photography", "art", "gaming", "gifts", "family", "coffee",
        "paperwork", "tree", "rock", "sewing", "collectives", "nonfood", "apero", "canned",
        "dry", "vegetables", "fruit", "household", "dessert", "bottles", "spices", "protein",
        "sauces", "alternatives", "wrappers", "breakfast", "other", "book", "tools", "calendar",
        "folder", "keys", "clock", "lightbulb", "train", "headphones", "backpack",
    )
}
