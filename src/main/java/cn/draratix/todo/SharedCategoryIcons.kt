/*
 * Translates a short string icon key into Android resource ids, giving a drawable for the picture
 * and a string for its caption. The list holds every recognised key in a fixed order, and the two
 * lookup functions hold one branch per key, so a key drives both what is drawn and what is shown
 * as its name. Nothing here is mutable and no call order is required: either lookup can be called
 * alone, at any time, with any string, including keys that came from stored data.
 */
package cn.draratix.todo

/**
 * Kotlin creates this single instance lazily on first access; its only state is the read-only key
 * list, so concurrent callers see the same values.
 */
object SharedCategoryIcons {
    /**
     * Holds 63 keys, each matched by exactly one branch in drawable and one in label, so the list,
     * the icons and the captions stay in step. Code that offers a choice of icons can iterate this
     * list in its declared order; "other" sits at index 52, not at either end. To add a key, put
     * it here and give it a branch in both functions. A key listed here but missing from a
     * function will not fail; it silently shows the "other" resources. Duplicates would simply
     * appear twice wherever the list is iterated.
     */
    val ids: List<String> = listOf(
        "tag", "cinema", "personal", "work", "house", "chores", "building", "computer", "web",
        "travel", "health", "learning", "finance", "music", "shopping", "cooking", "groceries",
        "gardening", "pets", "sport", "cycling", "car", "repairs", "laundry", "mail", "phone",
        "photography", "art", "gaming", "gifts", "family", "coffee", "paperwork", "tree", "rock",
        "sewing", "collectives", "nonfood", "apero", "canned", "dry", "vegetables", "fruit",
        "household", "dessert", "bottles", "spices", "protein", "sauces", "alternatives",
        "wrappers", "breakfast", "other", "book", "tools", "calendar", "folder", "keys", "clock",
        "lightbulb", "train", "headphones", "backpack",
    )

    /**
     * Picks the drawable with a `when` on the exact string, comparing case-sensitively and with no
     * trimming. For example, "car" returns camille_icon_car, while "Car", " car" or an empty
     * string matches no branch and falls through to else. Because of that else branch the function
     * never throws and always returns a valid drawable id, so a key saved by another build or
     * typed by hand still renders an icon. The returned Int is a resource id, not a loaded image;
     * the caller must resolve it through the Android resource system.
     */
    fun drawable(id: String): Int = when (id) {
        "tag" -> R.drawable.camille_icon_tag
        "cinema" -> R.drawable.camille_icon_cinema
        "personal" -> R.drawable.camille_icon_personal
        "work" -> R.drawable.camille_icon_work
        "house" -> R.drawable.camille_icon_house
        "chores" -> R.drawable.camille_icon_chores
        "building" -> R.drawable.camille_icon_building
        "computer" -> R.drawable.camille_icon_computer
        "web" -> R.drawable.camille_icon_web
        "travel" -> R.drawable.camille_icon_travel
        "health" -> R.drawable.camille_icon_health
        "learning" -> R.drawable.camille_icon_learning
        "finance" -> R.drawable.camille_icon_finance
        "music" -> R.drawable.camille_icon_music
        "shopping" -> R.drawable.camille_icon_shopping
        "cooking" -> R.drawable.camille_icon_cooking
        "groceries" -> R.drawable.camille_icon_groceries
        "gardening" -> R.drawable.camille_icon_gardening
        "pets" -> R.drawable.camille_icon_pets
        "sport" -> R.drawable.camille_icon_sport
        "cycling" -> R.drawable.camille_icon_cycling
        "car" -> R.drawable.camille_icon_car
        "repairs" -> R.drawable.camille_icon_repairs
        "laundry" -> R.drawable.camille_icon_laundry
        "mail" -> R.drawable.camille_icon_mail
        "phone" -> R.drawable.camille_icon_phone
        "photography" -> R.drawable.camille_icon_photography
        "art" -> R.drawable.camille_icon_art
        "gaming" -> R.drawable.camille_icon_gaming
        "gifts" -> R.drawable.camille_icon_gifts
        "family" -> R.drawable.camille_icon_family
        "coffee" -> R.drawable.camille_icon_coffee
        "paperwork" -> R.drawable.camille_icon_paperwork
        "tree" -> R.drawable.camille_icon_tree
        "rock" -> R.drawable.camille_icon_rock
        "sewing" -> R.drawable.camille_icon_sewing
        "collectives" -> R.drawable.camille_icon_collectives
        "nonfood" -> R.drawable.camille_icon_nonfood
        "apero" -> R.drawable.camille_icon_apero
        "canned" -> R.drawable.camille_icon_canned
        "dry" -> R.drawable.camille_icon_dry
        "vegetables" -> R.drawable.camille_icon_vegetables
        "fruit" -> R.drawable.camille_icon_fruit
        "household" -> R.drawable.camille_icon_household
        "dessert" -> R.drawable.camille_icon_dessert
        "bottles" -> R.drawable.camille_icon_bottles
        "spices" -> R.drawable.camille_icon_spices
        "protein" -> R.drawable.camille_icon_protein
        "sauces" -> R.drawable.camille_icon_sauces
        "alternatives" -> R.drawable.camille_icon_alternatives
        "wrappers" -> R.drawable.camille_icon_wrappers
        "breakfast" -> R.drawable.camille_icon_breakfast
        "other" -> R.drawable.camille_icon_other
        "book" -> R.drawable.camille_icon_book
        "tools" -> R.drawable.camille_icon_tools
        "calendar" -> R.drawable.camille_icon_calendar
        "folder" -> R.drawable.camille_icon_folder
        "keys" -> R.drawable.camille_icon_keys
        "clock" -> R.drawable.camille_icon_clock
        "lightbulb" -> R.drawable.camille_icon_lightbulb
        "train" -> R.drawable.camille_icon_train
        "headphones" -> R.drawable.camille_icon_headphones
        "backpack" -> R.drawable.camille_icon_backpack
        else -> R.drawable.camille_icon_other
    }

    /**
     * Mirrors drawable branch for branch, returning a string resource id instead, with the same
     * exact, case-sensitive matching. Its else also lands on the "other" entry, so an unknown key
     * gets the "other" icon and the "other" caption together. The mismatch can't produce one
     * category's picture with another's name. A caller cannot tell an unrecognised key from a real
     * "other" key by the result alone; it has to check the key against ids. The Int must be passed
     * to a string lookup such as getString to get text.
     */
    fun label(id: String): Int = when (id) {
        "tag" -> R.string.camille_icon_tag
        "cinema" -> R.string.camille_icon_cinema
        "personal" -> R.string.camille_icon_personal
        "work" -> R.string.camille_icon_work
        "house" -> R.string.camille_icon_house
        "chores" -> R.string.camille_icon_chores
        "building" -> R.string.camille_icon_building
        "computer" -> R.string.camille_icon_computer
        "web" -> R.string.camille_icon_web
        "travel" -> R.string.camille_icon_travel
        "health" -> R.string.camille_icon_health
        "learning" -> R.string.camille_icon_learning
        "finance" -> R.string.camille_icon_finance
        "music" -> R.string.camille_icon_music
        "shopping" -> R.string.camille_icon_shopping
        "cooking" -> R.string.camille_icon_cooking
        "groceries" -> R.string.camille_icon_groceries
        "gardening" -> R.string.camille_icon_gardening
        "pets" -> R.string.camille_icon_pets
        "sport" -> R.string.camille_icon_sport
        "cycling" -> R.string.camille_icon_cycling
        "car" -> R.string.camille_icon_car
        "repairs" -> R.string.camille_icon_repairs
        "laundry" -> R.string.camille_icon_laundry
        "mail" -> R.string.camille_icon_mail
        "phone" -> R.string.camille_icon_phone
        "photography" -> R.string.camille_icon_photography
        "art" -> R.string.camille_icon_art
        "gaming" -> R.string.camille_icon_gaming
        "gifts" -> R.string.camille_icon_gifts
        "family" -> R.string.camille_icon_family
        "coffee" -> R.string.camille_icon_coffee
        "paperwork" -> R.string.camille_icon_paperwork
        "tree" -> R.string.camille_icon_tree
        "rock" -> R.string.camille_icon_rock
        "sewing" -> R.string.camille_icon_sewing
        "collectives" -> R.string.camille_icon_collectives
        "nonfood" -> R.string.camille_icon_nonfood
        "apero" -> R.string.camille_icon_apero
        "canned" -> R.string.camille_icon_canned
        "dry" -> R.string.camille_icon_dry
        "vegetables" -> R.string.camille_icon_vegetables
        "fruit" -> R.string.camille_icon_fruit
        "household" -> R.string.camille_icon_household
        "dessert" -> R.string.camille_icon_dessert
        "bottles" -> R.string.camille_icon_bottles
        "spices" -> R.string.camille_icon_spices
        "protein" -> R.string.camille_icon_protein
        "sauces" -> R.string.camille_icon_sauces
        "alternatives" -> R.string.camille_icon_alternatives
        "wrappers" -> R.string.camille_icon_wrappers
        "breakfast" -> R.string.camille_icon_breakfast
        "other" -> R.string.camille_icon_other
        "book" -> R.string.camille_icon_book
        "tools" -> R.string.camille_icon_tools
        "calendar" -> R.string.camille_icon_calendar
        "folder" -> R.string.camille_icon_folder
        "keys" -> R.string.camille_icon_keys
        "clock" -> R.string.camille_icon_clock
        "lightbulb" -> R.string.camille_icon_lightbulb
        "train" -> R.string.camille_icon_train
        "headphones" -> R.string.camille_icon_headphones
        "backpack" -> R.string.camille_icon_backpack
        else -> R.string.camille_icon_other
    }
}
