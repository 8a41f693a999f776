/*
 * Wraps the app's Preferences DataStore: the keys of every setting, the flows that read them (each
 * built from its class in this package, which holds the defaults), and the edits of the tag caches
 * (names, colours, icons, favourites, manual order, tags hidden from the agenda). Lists and maps
 * are kept as JSON strings.
 */
package cn.draratix.todo.logic.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import cn.draratix.todo.logic.SchedulingPreferences
import cn.draratix.todo.logic.model.AppearanceSettings
import cn.draratix.todo.logic.model.OverviewLayout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

/**
 * Wraps one Preferences DataStore: it declares the key of every setting, exposes read flows built
 * on dataStore.data, and writes through edit calls. Each flow gets this manager so its collector
 * reads keys from here, and nothing is read until the flow is collected. Lists and maps live as
 * JSON strings, and favourite and hidden tags as native string sets. Every write method runs one
 * edit, so each read-modify-write applies as a single transaction; updateTag renames a tag across
 * all caches at once.
 */
class DataStoreManager(private val dataStore: DataStore<Preferences>) {
    /**
     * CATEGORIES, TAG_COLORS, TAG_ICONS and manualTagOrder hold JSON text decoded with
     * kotlinx.serialization, while FAVORITE_TAGS and AGENDA_HIDDEN_TAGS are plain string sets.
     */
    val CATEGORIES = stringPreferencesKey("categories_v1")
    val TAG_COLORS = stringPreferencesKey("tag_colors_v1")
    val TAG_ICONS = stringPreferencesKey("tag_icons_v1")
    val FAVORITE_TAGS = stringSetPreferencesKey("favorite_tags")
    val manualTagOrder = stringPreferencesKey("manual_tag_order")
    val AGENDA_HIDDEN_TAGS = stringSetPreferencesKey("agenda_hidden_tags")
    val TAG_CLOUD_HINT_DISMISSED = booleanPreferencesKey("tag_cloud_hint_dismissed_v1")

    /**
     * These keys are read together by AppearanceSettingsCollector, which supplies the defaults and
     * clamps widget transparency to 0..100.
     */
    val DYNAMIC_COLOR = booleanPreferencesKey("dynamic_color")
    val PALETTE_STYLE = intPreferencesKey("palette_style")
    val DARK_MODE = intPreferencesKey("dark_mode")
    val PURE_BLACK_MODE = booleanPreferencesKey("pure_black")
    val CONTRAST_LEVEL = floatPreferencesKey("contrast_level")
    val PREVIEW_COLOR_SYSTEM = booleanPreferencesKey("preview_color_system")
    val THEME_COLOR = intPreferencesKey("theme_color")
    val WIDGET_TRANSPARENCY = intPreferencesKey("widget_transparency_percent")

    val SORTING_METHOD = intPreferencesKey("sorting_method")
    val TEXT_FIELD_AUTO_FOCUS = booleanPreferencesKey("textfield_auto_focus")
    val SECURE_MODE = booleanPreferencesKey("secure_mode")
    val HAPTIC_FEEDBACK = booleanPreferencesKey("haptic_feedback")
    val TIME_PICKER_DIAL = booleanPreferencesKey("time_picker_dial")
    val DATE_PICKER_CALENDAR = booleanPreferencesKey("date_picker_calendar")
    val FIRST_DAY_OF_WEEK = intPreferencesKey("first_day_of_week")
    val DEFAULT_DUE_TIME = intPreferencesKey("default_due_time")
    val rolloverDefaultKey = booleanPreferencesKey("rollover_default")
    val OVERVIEW_LAYOUT = stringPreferencesKey("overview_layout_v1")

    val appearanceFlow: Flow<AppearanceSettings> = AppearanceSettingsFlow(dataStore.data, this)
    /**
     * The wrapper's element type is nullable, so filterNotNull narrows it to SchedulingPreferences
     * and drops any null emission.
     */
    val schedulingPreferencesFlow: Flow<SchedulingPreferences> = SchedulingPreferencesFlow(dataStore.data, this).filterNotNull()
    val overviewLayoutFlow: Flow<OverviewLayout?> = OverviewLayoutFlow(dataStore.data, this)

    /**
     * filterNotNull drops null emissions from the wrapper, so subscribers only receive lists.
     */
    val categoriesFlow: Flow<List<String>> = CategoriesFlow(dataStore.data, this).filterNotNull()
    val tagColorsFlow: Flow<Map<String, Int?>> = TagColorsFlow(dataStore.data, this)
    val tagIconsFlow: Flow<Map<String, String>> = PreferencesMapFlow(dataStore.data, this)
    val manualTagOrderFlow: Flow<List<String>> = ManualTagOrderFlow(dataStore.data, this)
    val favoriteTagsFlow: Flow<List<String>> = FavoriteTagsFlow(dataStore.data, this)
    val agendaHiddenTagsFlow: Flow<Set<String>> = AgendaHiddenTagsFlow(dataStore.data, this)
    /**
     * An unset hint flag reads as false.
     */
    val tagCloudHintDismissedFlow: Flow<Boolean> = dataStore.data.map { it[TAG_CLOUD_HINT_DISMISSED] ?: false }

    val dynamicColorFlow: Flow<Boolean> = DynamicColorFlow(dataStore.data, this)
    val paletteStyleFlow: Flow<Int> = PaletteStyleFlow(dataStore.data, this)
    val darkModeFlow: Flow<Int> = DarkModeFlow(dataStore.data, this)
    val pureBlackModeFlow: Flow<Boolean> = PureBlackModeFlow(dataStore.data, this)
    val contrastLevelFlow: Flow<Float> = ContrastLevelFlow(dataStore.data, this)
    val previewColorSystemFlow: Flow<Boolean> = PreviewColorSystemFlow(dataStore.data, this)
    val sortingMethodFlow: Flow<Int> = DataStoreManagerSortingMethodFlow(dataStore.data, this)
    val textFieldAutoFocusFlow: Flow<Boolean> = DataStoreManagerAutoFocusFlow(dataStore.data, this)
    val secureModeFlow: Flow<Boolean> = SecureModeFlow(dataStore.data, this)
    val hapticFeedbackFlow: Flow<Boolean> = HapticFeedbackFlow(dataStore.data, this)
    val rolloverDefaultFlow: Flow<Boolean> = RolloverDefaultFlow(dataStore.data, this)
    // Minutes after midnight, 10:00 unless set.
    val defaultDueTimeFlow: Flow<Int> = IntPreferenceFlow(dataStore.data, this)

    /**
     * A null value returns default, so decode<List<String>>(null, emptyList()) gives an empty
     * list; malformed JSON throws from decodeFromString and aborts the enclosing edit. The type
     * must be reified for decodeFromString<T> to find its serializer.
     */
    private inline fun <reified T> decode(value: String?, default: T): T =
        value?.let { Json.decodeFromString<T>(it) } ?: default

    /**
     * Writes one key in its own edit, with no default or validation.
     */
    suspend fun <T> set(key: Preferences.Key<T>, value: T) {
        dataStore.edit { it[key] = value }
    }

    /** Favourite tags sorted case-insensitively. */
    fun favoriteTags(preferences: Preferences): List<String> =
        (preferences[FAVORITE_TAGS] ?: emptySet()).sortedWith(String.CASE_INSENSITIVE_ORDER)

    /**
     * The read and the write happen inside one edit, so two quick toggles cannot overwrite each
     * other. Adding a present tag or removing an absent one leaves the set unchanged, and an
     * emptied set is still stored rather than removed.
     */
    suspend fun setFavorite(tag: String, favorite: Boolean) {
        dataStore.edit { it[FAVORITE_TAGS] = (it[FAVORITE_TAGS] ?: emptySet()).let { set -> if (favorite) set + tag else set - tag } }
    }

    /**
     * Same read-modify-write as setFavorite, applied to the agenda's hidden set.
     */
    suspend fun setAgendaHidden(tag: String, hidden: Boolean) {
        dataStore.edit { it[AGENDA_HIDDEN_TAGS] = (it[AGENDA_HIDDEN_TAGS] ?: emptySet()).let { set -> if (hidden) set + tag else set - tag } }
    }

    /** An empty order removes the key, which brings back the automatic order. */
    suspend fun setTagOrder(order: List<String>) {
        // Inside the edit lambda this is the manager, and the three-argument setTagOrder writes
        // into the same mutable preferences that updateTag also passes in.
        dataStore.edit { setTagOrder(it, order, this) }
    }

    /**
     * Replaces the whole list, keeping the given order and any duplicates.
     */
    suspend fun setCategories(categories: List<String>) {
        dataStore.edit { it[CATEGORIES] = Json.encodeToString(categories) }
    }

    suspend fun setTagColor(tag: String, color: Int) {
        // Merges one entry into the stored map and overwrites any earlier colour for the tag:
        // {"work":1} plus home → 2 stores {"work":1,"home":2}.
        dataStore.edit { it[TAG_COLORS] = Json.encodeToString(decode<Map<String, Int>>(it[TAG_COLORS], emptyMap()) + (tag to color)) }
    }

    /**
     * Replaces the whole icon map rather than merging.
     */
    suspend fun setTagIcons(icons: Map<String, String>) {
        dataStore.edit { it[TAG_ICONS] = Json.encodeToString(icons) }
    }

    /**
     * Adds [replacement], or renames [old] to it, in every tag cache; a null [color] or [icon]
     * keeps the one the tag had.
     */
    suspend fun updateTag(old: String?, replacement: String, color: Int?, icon: String?) {
        // All caches change in one edit, so if any decode throws, none of them is written.
        dataStore.edit { preferences ->
            fun rename(name: String) = if (name == old) replacement else name
            // distinct keeps first occurrences, so a renamed tag keeps its place: ["a","b"] with a
            // → c maps to ["c","b"], appends c, and dedupes to ["c","b"]; a new tag d gives
            // ["a","b","d"].
            val categories = decode<List<String>>(preferences[CATEGORIES], emptyList())
            preferences[CATEGORIES] = Json.encodeToString((categories.map(::rename) + replacement).distinct())
            // With no new colour and none stored for old, the colour map is left untouched;
            // otherwise old's entry moves to replacement, so {"a":5} with a → c and a null colour
            // becomes {"c":5}.
            val colors = decode<Map<String, Int>>(preferences[TAG_COLORS], emptyMap())
            (color ?: colors[old])?.let { preferences[TAG_COLORS] = Json.encodeToString(colors - old.orEmpty() + (replacement to it)) }
            // Icons follow the same rule as colours.
            val icons = decode<Map<String, String>>(preferences[TAG_ICONS], emptyMap())
            (icon ?: icons[old])?.let { preferences[TAG_ICONS] = Json.encodeToString(icons - old.orEmpty() + (replacement to it)) }
            // Favourites, hidden tags and manual order hold only existing names, so they change
            // only on a real rename.
            if (old != null && old != replacement) {
                // Absent sets stay absent, and toSet merges the two entries when replacement was
                // already a favourite.
                preferences[FAVORITE_TAGS]?.let { preferences[FAVORITE_TAGS] = it.map(::rename).toSet() }
                preferences[AGENDA_HIDDEN_TAGS]?.let { preferences[AGENDA_HIDDEN_TAGS] = it.map(::rename).toSet() }
                // distinct removes a second copy when replacement was already ordered, and the
                // result goes through setTagOrder so an empty order is handled the same way as in
                // the public setter.
                setTagOrder(preferences, decode<List<String>>(preferences[manualTagOrder], emptyList()).map(::rename).distinct(), this@DataStoreManager)
            }
        }
    }
}
