/*
 * Stores user settings in a Preferences DataStore and exposes each one as a Flow that falls back
 * to a SettingsDefaults value when its key is absent. Most setters run one dataStore.edit that
 * writes a single key. Tag colors and dismissed hints are instead read, changed and rewritten
 * inside one edit block. Favorite tags are kept as a set plus a separately stored JSON order list,
 * and getOrderedFavoriteTags merges the two each time the favoriteTags flow emits.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import java.util.ArrayList
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

public class SettingsRepository(val dataStore: DataStore<Preferences>) {

    /**
     * The string passed to each key factory is the name the value is saved under, so changing one
     * leaves previously saved values unreachable through this class.
     */
    val dynamicColorKey = booleanPreferencesKey("dynamic_color")
    val paletteStyleKey = intPreferencesKey("palette_style")
    val darkModeKey = intPreferencesKey("dark_mode")
    val pureBlackKey = booleanPreferencesKey("pure_black")
    val contrastLevelKey = floatPreferencesKey("contrast_level")
    val previewColorSystemKey = booleanPreferencesKey("preview_color_system")
    val themeColorKey = intPreferencesKey("theme_color")
    val transparencyKey = floatPreferencesKey("widget_transparency")

    val widgetTransparency = dataStore.data.map { it[transparencyKey] ?: SettingsDefaults.transparency }

    val sortingMethodKey = intPreferencesKey("sorting_method")
    val autoFocusKey = booleanPreferencesKey("textfield_auto_focus")
    val secureModeKey = booleanPreferencesKey("secure_mode")
    val hapticFeedbackKey = booleanPreferencesKey("haptic_feedback")
    val categoriesKey = stringSetPreferencesKey("categories")
    val tagColorsKey = stringSetPreferencesKey("tag_colors")
    val favoriteTagsKey = stringSetPreferencesKey("favorite_tags")
    val favoriteTagOrderKey = stringPreferencesKey("favorite_tag_order")
    val tagCloudHintDismissedKey = stringSetPreferencesKey("tag_cloud_hint_dismissed")
    val timePickerDialKey = booleanPreferencesKey("time_picker_dial")
    val datePickerCalendarKey = booleanPreferencesKey("date_picker_calendar")
    val firstDayOfWeekKey = intPreferencesKey("first_day_of_week")

    val firstDayOfWeek = dataStore.data.map { it[firstDayOfWeekKey] ?: SettingsDefaults.firstDayOfWeek }

    val defaultDueTimeMinutesKey = intPreferencesKey("default_due_time_minutes")
    val overviewLayoutKey = intPreferencesKey("overview_layout_v1")

    /**
     * Each flow runs its map on every DataStore update, even when a different key changed, and no
     * distinctUntilChanged is applied, so collectors can receive the same value repeatedly.
     */
    val dynamicColor = dataStore.data.map { it[dynamicColorKey] ?: SettingsDefaults.dynamicColor }
    val paletteStyle = dataStore.data.map { it[paletteStyleKey] ?: SettingsDefaults.paletteStyle }
    val darkMode = dataStore.data.map { it[darkModeKey] ?: SettingsDefaults.darkMode }
    val pureBlack = dataStore.data.map { it[pureBlackKey] ?: SettingsDefaults.pureBlack }
    val contrastLevel = dataStore.data.map { it[contrastLevelKey] ?: SettingsDefaults.contrastLevel }
    val previewColorSystem = dataStore.data.map { it[previewColorSystemKey] ?: SettingsDefaults.previewColorSystem }
    val themeColor = dataStore.data.map { it[themeColorKey] ?: SettingsDefaults.themeColor }
    val sortingMethod = dataStore.data.map { it[sortingMethodKey] ?: SettingsDefaults.sortingMethod }
    val textFieldAutoFocus = dataStore.data.map { it[autoFocusKey] ?: SettingsDefaults.autoFocus }
    val secureMode = dataStore.data.map { it[secureModeKey] ?: SettingsDefaults.secureMode }
    val hapticFeedback = dataStore.data.map { it[hapticFeedbackKey] ?: SettingsDefaults.hapticFeedback }
    val favoriteTags = dataStore.data.map { getOrderedFavoriteTags(it) }
    val timePickerDial = dataStore.data.map { it[timePickerDialKey] ?: SettingsDefaults.timePickerDial }
    val datePickerCalendar = dataStore.data.map { it[datePickerCalendarKey] ?: SettingsDefaults.datePickerCalendar }
    /**
     * This falls back to -1 instead of a SettingsDefaults value, and the setter never stores -1,
     * so -1 here always means nothing has been saved.
     */
    val defaultDueTimeMinutes = dataStore.data.map { it[defaultDueTimeMinutesKey] ?: -1 }
    val overviewLayout = dataStore.data.map { it[overviewLayoutKey] ?: SettingsDefaults.overviewLayout }

    suspend fun setDynamicColor(enabled: Boolean) {
        dataStore.edit { it[dynamicColorKey] = enabled }
    }

    suspend fun setPaletteStyle(value: Int) {
        dataStore.edit { it[paletteStyleKey] = value }
    }

    suspend fun setDarkMode(value: Int) {
        dataStore.edit { it[darkModeKey] = value }
    }

    suspend fun setPureBlack(enabled: Boolean) {
        dataStore.edit { it[pureBlackKey] = enabled }
    }

    suspend fun setPreviewColorSystem(enabled: Boolean) {
        dataStore.edit { it[previewColorSystemKey] = enabled }
    }

    suspend fun setThemeColor(value: Int) {
        dataStore.edit { it[themeColorKey] = value }
    }

    suspend fun setWidgetTransparency(value: Float) {
        dataStore.edit { it[transparencyKey] = value }
    }

    suspend fun setSortingMethod(value: Int) {
        dataStore.edit { it[sortingMethodKey] = value }
    }

    suspend fun setTextFieldAutoFocus(enabled: Boolean) {
        dataStore.edit { it[autoFocusKey] = enabled }
    }

    suspend fun setSecureMode(enabled: Boolean) {
        dataStore.edit { it[secureModeKey] = enabled }
    }

    suspend fun setHapticFeedback(enabled: Boolean) {
        dataStore.edit { it[hapticFeedbackKey] = enabled }
    }

    /**
     * Entries use the form "tag:token". Any entry starting with the tag and a colon is dropped
     * before the new pair is added, so with {"work:3","home:1"}, setTagColor("work", 5) leaves
     * {"home:1","work:5"}.
     */
    suspend fun setTagColor(tag: String, colorToken: Int) {
        dataStore.edit { prefs ->
            val current = prefs[tagColorsKey] ?: emptySet()
            val newPairs = current.filter { !it.startsWith("$tag:") }.toSet() + "$tag:$colorToken"
            prefs[tagColorsKey] = newPairs
        }
    }

    /**
     * Per-category entries share the tag-color set and use the form category, NUL, tag, NUL,
     * token. A null colorToken only removes the matching entry. Colon-form entries contain no NUL,
     * so their split part at index 1 is null and they never match.
     */
    suspend fun setTagColorForCategory(category: String, tag: String, colorToken: Int?) {
        dataStore.edit { prefs ->
            val current = prefs[tagColorsKey] ?: emptySet()
            val claimKey = "$category\u0000$tag"
            // Only the first two NUL-separated parts are compared, so an existing claim is
            // replaced whatever its old token was.
            val newSet = current.filterNot { it.split("\u0000", limit = 3).getOrNull(0) == category && it.split("\u0000", limit = 3).getOrNull(1) == tag }.toSet()
            val result = if (colorToken != null) newSet + "$claimKey\u0000$colorToken" else newSet
            prefs[tagColorsKey] = result
        }
    }

    suspend fun setTimePickerDial(enabled: Boolean) {
        dataStore.edit { it[timePickerDialKey] = enabled }
    }

    suspend fun setDatePickerCalendar(enabled: Boolean) {
        dataStore.edit { it[datePickerCalendarKey] = enabled }
    }

    suspend fun setFirstDayOfWeek(dayOfWeek: Int) {
        // Accepts 0 through 7. Any other value throws IllegalArgumentException before edit runs,
        // so nothing is written.
        require(dayOfWeek in 0 until 8)
        dataStore.edit { it[firstDayOfWeekKey] = dayOfWeek }
    }

    suspend fun setDefaultDueTimeMinutes(minutes: Int) {
        // Minutes since midnight
        require(minutes in 0 until 1440)
        // This line is reached only after the range check passes, so the stored value is 0 to
        // 1439, for example 570 for 9:30.
        dataStore.edit { it[defaultDueTimeMinutesKey] = minutes }
    }

    suspend fun setOverviewLayout(layout: Int) {
        dataStore.edit { it[overviewLayoutKey] = layout }
    }

    /**
     * Adding an id that is already present, or removing one that is absent, leaves the set
     * unchanged. The set is still written back, even when it ends up empty.
     */
    suspend fun setTagCloudHintDismissed(id: String, dismissed: Boolean) {
        dataStore.edit { prefs ->
            val set = prefs[tagCloudHintDismissedKey]?.toMutableSet() ?: mutableSetOf()
            if (dismissed) set.add(id) else set.remove(id)
            prefs[tagCloudHintDismissedKey] = set.toSet()
        }
    }

    suspend fun setFavoriteTags(tags: List<String>) {
        // Duplicates in the list collapse, and the list order is not kept here. Display order
        // comes from setFavoriteTagOrder.
        dataStore.edit { it[favoriteTagsKey] = tags.toSet() }
    }

    suspend fun setFavoriteTagOrder(order: ArrayList<String>) {
        // The order is saved as a JSON array string such as ["b","a"], which
        // getOrderedFavoriteTags decodes.
        dataStore.edit { it[favoriteTagOrderKey] = Json.Default.encodeToString(ListSerializer(String.serializer()), order) }
    }

    // Favorites in their saved order first, then all favorites sorted case-insensitively, without duplicates.
    fun getOrderedFavoriteTags(preferences: Preferences): List<String> {
        val set = preferences[favoriteTagsKey] ?: emptySet()
        // A missing key decodes "[]", and malformed JSON is caught by runCatching. In both cases
        // the order is empty and the result is just the sorted set.
        val order = runCatching {
            Json.Default.decodeFromString<List<String>>(preferences[favoriteTagOrderKey] ?: "[]")
        }.getOrDefault(emptyList())
        // With the set {"b","A","c"} and the order ["c","x","b"], the filter drops "x" to give
        // ["c","b"]. Appending the sorted set gives ["c","b","A","b","c"]. toSet keeps the first
        // occurrences in insertion order, so the result is ["c","b","A"].
        return (order.filter { it in set } + set.sortedWith(String.CASE_INSENSITIVE_ORDER)).toSet().toList()
    }

    suspend fun clearAll() {
        // Removes every key, including tag colors and favorites. Every flow then emits its
        // fallback, and defaultDueTimeMinutes emits -1.
        dataStore.edit { it.clear() }
    }
}
